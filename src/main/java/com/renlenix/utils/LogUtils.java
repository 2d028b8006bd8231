/*
 * Sends app log calls to Firebase crash reporting and, when enabled, also to a logback file log.
 * configure sets the shared enabled flag and rebuilds logback: when enabled, a rolling file
 * appender under the app's external files directory with the root level at ALL; otherwise the root
 * level is OFF. Each log method reports to Firebase whatever the flag, and writes to logback only
 * while the flag is on.
 */
package com.renlenix.utils;

import android.content.Context;
import android.util.Log;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;
import ch.qos.logback.core.util.StatusPrinter;

import com.google.firebase.crash.FirebaseCrash;

import org.slf4j.LoggerFactory;

public class LogUtils {
    /**
     * Read by every log method; stays false until configure is called with true.
     */
    private static boolean enabled = false;

    private LogUtils(){};


    public static String getTag(Class caller) {
        return  caller.getSimpleName();
    }


    private static String formatMessage(String message) {
        return (message);
    }


    public static void logException(String tag, String message, Throwable t) {
        // Send to Firebase crash reporting
        FirebaseCrash.report(t);

        // The throwable reaches Firebase even when file logging is off; the message goes only to
        // the file log, at debug level with the stack trace.
        if (isEnabled()) {
            Logger logger = (Logger) LoggerFactory.getLogger(tag);
            logger.debug(message, t);
        }
    }


    /**
     * Logs a debug message tagged with the simple class name of the given object.
     */
    public static void logDebugForObject(Object object, String message) {
        // Send to Firebase crash reporting
        FirebaseCrash.logcat(Log.DEBUG, object.getClass().getSimpleName(), message);

        if (isEnabled()) {
            Logger logger = (Logger) LoggerFactory.getLogger(object.getClass().getSimpleName());
            logger.debug(formatMessage(message));
        }
    }

    public static void logDebug(String tag, String message) {
        // Send to Firebase crash reporting
        FirebaseCrash.logcat(Log.DEBUG, tag, message);

        if (isEnabled()) {
            Logger logger = (Logger) LoggerFactory.getLogger(tag);
            logger.debug(formatMessage(message));
        }
    }

    public static void logError(String tag, String message) {
        // A null message is turned into an empty one before Firebase and logback see it.
        if (message == null) {
            message = "";
        }
        // Send to Firebase crash reporting
        FirebaseCrash.logcat(Log.ERROR, tag, message);

        if (isEnabled()) {
            Logger logger = (Logger) LoggerFactory.getLogger(tag);
            logger.error(formatMessage(message));
        }
    }


    private static boolean isEnabled() {
        return enabled;
    }


    /**
     * Safe to call again to switch logging on or off, because reset drops appenders and levels
     * left from any earlier call before the new setup is built.
     */
    public static void configure(Context context, boolean enable) {
        enabled = enable;

        LoggerContext loggerContext = (LoggerContext)LoggerFactory.getILoggerFactory();

        loggerContext.reset();

        // Get the root logger
        Logger rootLogger = (Logger)LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);

        if (enable) {
            String destinationDir = context.getExternalFilesDir(null) + "/WM_Logs";

            RollingFileAppender<ILoggingEvent> rollingFileAppender = new RollingFileAppender<ILoggingEvent>();
            rollingFileAppender.setAppend(true);
            rollingFileAppender.setContext(loggerContext);

            // The live file is WM_Logs/log.txt; on rollover it is renamed to log.<date>.txt by the
            // policy below.
            String logFilePattern = destinationDir + "/log.txt";
            rollingFileAppender.setFile(logFilePattern);

            TimeBasedRollingPolicy<ILoggingEvent> rollingPolicy =
                new TimeBasedRollingPolicy<ILoggingEvent>();
            // A %d with no format rolls over once a day, and a max history of 7 keeps up to seven
            // rolled files.
            rollingPolicy.setFileNamePattern(destinationDir + "/log.%d.txt");
            rollingPolicy.setMaxHistory(7);
            rollingPolicy.setParent(rollingFileAppender);
            rollingPolicy.setContext(loggerContext);
            rollingPolicy.start();

            rollingFileAppender.setRollingPolicy(rollingPolicy);

            PatternLayoutEncoder patternLayoutEncoder = new PatternLayoutEncoder();
            patternLayoutEncoder.setPattern("%d{yyyy-MM-dd HH:mm:ss.SSS} %-5level %logger - %msg%n");
            patternLayoutEncoder.setContext(loggerContext);
            patternLayoutEncoder.start();

            rollingFileAppender.setEncoder(patternLayoutEncoder);
            rollingFileAppender.start();

            rootLogger.addAppender(rollingFileAppender);
        }
        // ALL lets every level through to the appender; OFF silences logback entirely, on top of
        // the enabled check in each log method.
        rootLogger.setLevel(enable ? Level.ALL : Level.OFF);

        // print any status messages (warnings, etc) encountered in logback config
        StatusPrinter.print(loggerContext);
    }
}
