/*
 * Deprecated logger whose instances each write to Android's Log under a class-name tag and also
 * append a level-tagged copy to one static StringBuilder shared by all loggers. The shared buffer
 * is read through getBuffer and tail, replaced by createNewBuffer, and trimmed from the front once
 * it reaches MAX_BUFFER_SIZE. isEnabled always returns false, but none of the logging methods
 * consult it.
 */
package com.obvinor.obvinor_sdk.common;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * The internal logging.
 */

@Deprecated
public abstract class Logger {
    private static final boolean DEBUG = false;
    /**
     * This is a soft cap: trimming starts only once the length reaches it, so the buffer can
     * exceed it by up to one entry. For example, at 999,990 chars a 100-char entry is appended
     * whole, giving 1,000,090, and each later entry drops as many chars as it adds.
     */
    private static final int MAX_BUFFER_SIZE = 1_000_000;
    private static StringBuilder buffer = new StringBuilder();

    /**
     * Swaps in an empty builder; a builder obtained earlier from getBuffer keeps its contents and
     * no longer receives entries.
     */
    public static void createNewBuffer() {
        Logger.buffer = new StringBuilder();
    }

    /**
     * Returns the live shared builder, not a copy, so later appends show up in it.
     */
    public static StringBuilder getBuffer() {
        return buffer;
    }

    public static Logger getLogger(Class clazz) {
        return new LoggerImpl(clazz.getName());
    }

    /**
     * Example: with 10 chars buffered, tail(4) returns chars 6 to 9. Any n at or above the length
     * returns everything, while a negative n makes substring throw.
     */
    public static String tail(int n) {
        int len = buffer.length();
        if (len > n) {
            return buffer.substring(len - n);
        }
        return buffer.toString();
    }

    public abstract boolean isEnabled();

    public abstract void debug(String msg);

    public abstract void debug(String msg, Throwable thr);

    public abstract void info(String msg);

    public abstract void info(String msg, Throwable thr);

    public abstract void warn(String msg);

    public abstract void warn(String msg, Throwable thr);

    public abstract void error(String msg);

    public abstract void error(String msg, Throwable thr);

    public static class LoggerImpl extends Logger {
        protected String name;

        public LoggerImpl(String name) {
            this.name = name;
        }

        /**
         * Synchronized on the Logger class, so appends from different loggers do not
         * interleave.
         */
        private void appendToBuffer(String log) {
            synchronized (Logger.class) {
                // once the buffer is full, drop as many of the oldest chars as are appended
                if (buffer.length() >= MAX_BUFFER_SIZE) {
                    buffer.delete(0, Math.min(log.length(), buffer.length()));
                }
                buffer.append(log);
            }
        }

        /**
         * msg is written, followed by the stack trace of thr if present. The trailing newline comes from println, and
         * the empty-string concatenation turns a null msg into "null".
         */
        private String createLogString(String msg, Throwable thr) {
            try {
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                // The charset-name form of this constructor declares UnsupportedEncodingException,
                // which is why the catch exists; in that case the method returns an empty string.
                PrintStream ps = new PrintStream(bs, true, "utf-8");
                ps.println(msg + "");
                if (thr != null) {
                    thr.printStackTrace(ps);
                }
                return new String(bs.toByteArray(), StandardCharsets.UTF_8);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return "";
        }

        private String getShortName() {
            // For example, "com.obvinor.obvinor_sdk.KeyStoreUtility" gives "KeyStoreUtility"; a
            // name with no dot is used whole.
            int i = name.lastIndexOf(".");
            if (i < 0) {
                return name;
            }
            return name.substring(i + 1);
        }

        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public void debug(String msg) {
            debug(msg, null);
        }

        @Override
        public void debug(String msg, Throwable thr) {
            String log = createLogString(msg, thr);

            Log.d(name, log);
            appendToBuffer("D [" + getShortName() + "]: " + log);
        }

        @Override
        public void info(String msg) {
            info(msg, null);
        }

        @Override
        public void info(String msg, Throwable thr) {
            String log = createLogString(msg, thr);

            Log.i(name, log);
            appendToBuffer("I [" + getShortName() + "]: " + log);
        }

        @Override
        public void warn(String msg) {
            warn(msg, null);
        }

        @Override
        public void warn(String msg, Throwable thr) {
            String log = createLogString(msg, thr);

            Log.w(name, log);
            appendToBuffer("W [" + getShortName() + "]: " + log);
        }

        @Override
        public void error(String msg) {
            error(msg, null);
        }

        @Override
        public void error(String msg, Throwable thr) {
            String log = createLogString(msg, thr);

            Log.e(name, log);
            appendToBuffer("E [" + getShortName() + "]: " + log);
        }
    }
}
