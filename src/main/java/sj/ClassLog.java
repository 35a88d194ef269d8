package sj;

import android.util.Log;

/**
 * Logging under the class name of the object (or class) that logs.
 */
public final class ClassLog {
    private ClassLog() {
    }

    public static void warn(final Object source, final String message) {
        // Passing a Class logs under that class's name, as static code needs. The source must not
        // be null.
        final Class<?> type = source instanceof Class ? (Class<?>) source : source.getClass();
        Log.w(type.getSimpleName(), message);
    }
}
