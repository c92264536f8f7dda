/*
 * Checks that SendMail delivers a screen's error report through the SMTP settings that the home
 * screen saves from the logged-in user's UserInfo, with a local GreenMail server as the receiver.
 * The home screen must load first so that the host setting is saved. The test then sends a stack
 * trace and reads back the single received message's subject, sender, recipient and body.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensatec.common.Application;
import com.fensatec.smtp_mail.SendMail;
import com.google.common.base.Throwables;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** M14 SendMail: a screen's error report mailed with the SMTP settings of UserInfo. */
@RunWith(RobolectricTestRunner.class)
public class ConveyanceErrorMailTest {
    /**
     * The mail server from Backend.mail, emptied before each test so that the count of received
     * messages starts at zero.
     */
    private GreenMail smtp;

    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    @Before
    public void start() throws Exception {
        Session.reset();
        smtp = Backend.mail();
        smtp.purgeEmailFromAllMailboxes();
    }

    @Test
    public void anErrorReportIsMailedWithTheSmtpSettingsOfUserInfo() throws Exception {
        Session.login("asha@corp.example", "Asha@123");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // SendMail works from saved settings, so the test waits until the host key is non-empty
        // before sending.
        Ui.waitFor("the mail settings of UserInfo", () -> !Application.getSaveString(Application.key_host_server, home).isEmpty());

        String trace = Throwables.getStackTraceAsString(new IllegalStateException("upload failed"));
        // The second argument ends up in the body and the third is appended to the subject after
        // "App error report - ".
        new SendMail(home, trace, "upload conveyance api").execute();
        Ui.waitFor("the mail", () -> smtp.getReceivedMessages().length == 1);
        MimeMessage mail = smtp.getReceivedMessages()[0];
        assertEquals("App error report - upload conveyance api", mail.getSubject());
        assertEquals("alerts@corp.example", mail.getFrom()[0].toString());
        assertEquals("support@corp.example", mail.getAllRecipients()[0].toString());
        assertTrue(GreenMailUtil.getBody(mail).contains("java.lang.IllegalStateException: upload failed"));
    }
}
