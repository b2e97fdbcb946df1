/*
 * Writes to Android's log under one tag, filling each "{}" in the message with the next argument
 * in turn.
 */
package za.co.immedia.alchemy.utils;

import android.util.Log;

/**
 * Logging with SLF4J-style "{}" placeholders; a Throwable given as the last argument is logged with
 * its stack trace.
 */
public class FileLog {

    private static final String TAG = "Alchemy";

    public static void d(String message, Object... args) {
        Log.d(TAG, format(message, args), throwable(args));
    }

    public static void e(String message, Object... args) {
        Log.e(TAG, format(message, args), throwable(args));
    }

    public static void e(Throwable throwable) {
        // A throwable without a message is logged with the text "null".
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    /**
     * Example: ("{} of {}", 3) gives "3 of {}". Placeholders left over stay as text, and arguments
     * beyond the last placeholder are dropped from the text. A Throwable that reaches a
     * placeholder is also written into the text.
     */
    private static String format(String message, Object[] args) {
        if (message == null) {
            return "null";
        }
        StringBuilder out = new StringBuilder();
        int from = 0;
        for (Object arg : args) {
            int at = message.indexOf("{}", from);
            if (at < 0) {
                break;
            }
            out.append(message, from, at).append(arg);
            from = at + 2;
        }
        return out.append(message.substring(from)).toString();
    }

    private static Throwable throwable(Object[] args) {
        // Only the last argument is checked; a Throwable anywhere else is only text.
        return args.length > 0 && args[args.length - 1] instanceof Throwable ? (Throwable) args[args.length - 1] : null;
    }
}
