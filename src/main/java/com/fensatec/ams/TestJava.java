/*
 * Recursively prints, separated by spaces, every value built from 8 steps j, each greater than the
 * one before and below 15, folded in as i*10+j.
 */
package com.fensatec.ams;

public class TestJava{
    static void printWellOrdered(int i, int start, int len){
        if(len == 0){
            System.out.print(i+" ");
            return;
        }
        for(int j=start+1;j<15;j++){
            printWellOrdered(i*10+j, j, len-1);
        }
    }

    static void generateWellOrdered(int len){
        printWellOrdered(0,0,len);
    }

    public static void main(String[] args){
        // Input number of digits
        generateWellOrdered(8);
    }
}
