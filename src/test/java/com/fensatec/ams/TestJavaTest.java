/*
 * Captures what TestJava.main prints by swapping System.out for a buffer. The finally block
 * restores the real stream even if main throws. The output is then split on spaces, and the test
 * checks the count and the first and last numbers.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class TestJavaTest {
    @Test
    public void mainPrintsEveryWellOrderedNumberOfEightDigits() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer));
        try {
            TestJava.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String[] numbers = buffer.toString().trim().split(" ");
        assertEquals(3003, numbers.length); // 8 of the digits 1..14
        assertEquals("12345678", numbers[0]);
        assertEquals("12345679", numbers[1]);
        // 7,8,9,10,11,12,13,14: the two-digit ones carry into the places above
        assertEquals("79012344", numbers[numbers.length - 1]);
    }
}
