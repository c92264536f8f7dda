/*
 * Gives out log4j loggers by name and sets log4j up once through LogConfigurator. getLogger always
 * calls configure before Logger.getLogger, so callers need no setup step of their own.
 */
package com.fensatec.common;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import java.io.File;

import de.mindpipe.android.logging.log4j.LogConfigurator;

/**
 * Hands out log4j loggers. The first call after Application.onCreate configures log4j once: a
 * rolling file "AMS_Log.log" in the app's files folder (Application.getParentFile) plus logcat.
 * Before onCreate (a class loaded early, e.g. in a test) there is no folder yet, so the logger is
 * returned as it is and configuration waits for a later call.
 */
public class Log4jHelper {

    private static final String LOG_FILE_NAME = "AMS_Log.log";
    private static boolean configured = false;

    public static Logger getLogger(String name) {
        configure();
        return Logger.getLogger(name);
    }

    private static synchronized void configure() {
        if (configured || Application._appContext == null) {
            return;
        }
        // The flag is set before the setup runs and is never reset, so a setup that throws is
        // printed once and not tried again.
        configured = true;
        try {
            LogConfigurator logConfigurator = new LogConfigurator();
            logConfigurator.setFileName(new File(Application.getParentFile(Application._appContext), LOG_FILE_NAME).getPath());
            logConfigurator.setRootLevel(Level.DEBUG);
            logConfigurator.setFilePattern("%d - [%p::%c::%C] - %m%n");
            // Files roll at 1024 * 1024 bytes (1 MiB) with 2 backups kept, so the log uses about 3
            // MiB at most.
            logConfigurator.setMaxFileSize(1024 * 1024);
            logConfigurator.setMaxBackupSize(2);
            logConfigurator.setImmediateFlush(true);
            logConfigurator.configure();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
