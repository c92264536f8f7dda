/*
 * Sends one error report by SMTP on an AsyncTask background thread. The constructor only keeps the
 * context, body and subject. doInBackground reads the server, account and addresses from the app's
 * saved settings at send time, builds a JavaMail session that authenticates with them over
 * STARTTLS, and sends a single plain-text message. Any failure is logged and swallowed, so the
 * caller never sees an error.
 */
package com.fensatec.smtp_mail;

import android.content.Context;
import android.os.AsyncTask;

import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;

import org.apache.log4j.Logger;

import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.util.ByteArrayDataSource;

/**
 * Mails an error report: the body is a stack trace and the subject names where it happened. The
 * SMTP server, its account and the recipient are the ones MainActivity saves from User/UserInfo's
 * AppModel (smtpServer, Port, Username, password, fromemail, emailto, and name as the subject's
 * prefix).
 */
public class SendMail extends AsyncTask<Void, Void, Void> {
    /**
     * The context is kept only to read saved settings in doInBackground. The message becomes the
     * body, and the subject is appended after the saved subject prefix.
     */
    private Context context;
    private String message;
    private String subject;
    Logger log = Log4jHelper.getLogger("");

    public SendMail(Context context, String message, String subject) {
        this.context = context;
        this.message = message;
        this.subject = subject;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // These are final because the anonymous Authenticator below captures them. They are read
        // on each run, so a changed account takes effect with the next report.
        final String userName = Application.getSaveString(Application.key_user_name, context);
        final String password = Application.getSaveString(Application.key_password_sender_email, context);

        Properties props = new Properties();
        props.put("mail.smtp.host", Application.getSaveString(Application.key_host_server, context));
        props.put("mail.smtp.port", Application.getSaveString(Application.key_port_number, context));
        // With auth on, JavaMail asks the Authenticator for the credentials. STARTTLS upgrades the
        // connection when the server offers it.
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.starttls.enable", "true");
        // execute() runs AsyncTasks one after another, so a mail server that does not answer must
        // not hold up the app's other tasks for long; 10 s as for the backend.
        props.put("mail.smtp.connectiontimeout", "10000");
        props.put("mail.smtp.timeout", "10000");

        // Session.getInstance builds a new session on each call instead of sharing a default one,
        // so the properties above are always the ones used.
        Session session = Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(userName, password);
            }
        });

        try {
            MimeMessage mm = new MimeMessage(session);
            mm.setFrom(new InternetAddress(Application.getSaveString(Application.key_sender_email, context)));
            mm.addRecipient(Message.RecipientType.TO, new InternetAddress(Application.getSaveString(Application.key_reciever_email, context)));
            // The saved prefix and this subject are joined with a dash, so prefix P and subject
            // Login give "P - Login".
            mm.setSubject(Application.getSaveString(Application.key_subject, context) + " - " + subject);
            // The body goes in as a data source, which JavaMail writes out as it is. (setText would
            // need JavaMail's text handler, and android-mail's cannot be loaded by a desktop JVM,
            // e.g. under Robolectric.)
            mm.setDataHandler(new DataHandler(new ByteArrayDataSource(message, "text/plain; charset=UTF-8")));
            // This call blocks while it connects, authenticates, sends and closes, which is why it
            // runs in doInBackground. Bad addresses and auth or network errors all land in the
            // catch below.
            Transport.send(mm);
            log.info("Error mail sent: " + subject);
        } catch (Exception e) {
            // A report that cannot be mailed is only logged; the screen that failed goes on.
            log.error("Error mail not sent: " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }
}
