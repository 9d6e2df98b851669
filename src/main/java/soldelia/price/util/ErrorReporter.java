/*
 * Forwards to CrashLogger.logError, so a throwable is logged at error level and null is ignored.
 */
package soldelia.price.util;

/**
 * Reports caught errors of the WeChat sharing code to the crash log.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void logError(Throwable throwable) {
        CrashLogger.logError(throwable);
    }
}
