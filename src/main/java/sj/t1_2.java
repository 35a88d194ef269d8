package sj;

import android.util.Log;

/**
 * Logging under the class name of the object (or class) that logs.
 */
public final class t1_2 {
    private t1_2() {
    }

    public static void b(final Object source, final String message) {
        final Class<?> type = source instanceof Class ? (Class<?>) source : source.getClass();
        Log.w(type.getSimpleName(), message);
    }
}
