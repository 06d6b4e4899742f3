package crash;

import android.util.Log;

/**
 * Stand-in for the crash-reporting service, which does not exist here: everything it is given is
 * written to logcat instead of being sent anywhere.
 */
public class CrashReporter {
    public static final String TAG = "CrashReporter";
    public static final CrashReporter instance = new CrashReporter();

    public static CrashReporter getInstance() {
        return instance;
    }

    public void log(String message) {
        Log.w(TAG, message);
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "recorded", throwable);
    }

    public void logException(Exception exception) {
        recordException(exception);
    }
}
