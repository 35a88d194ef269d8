package sj;

/**
 * The no-database mode: when the app turns it on, nothing is stored in or read from the database.
 */
public final class NoDatabaseMode {
    /**
     * Volatile, so that a change made on one thread is seen by the others at once.
     */
    public static volatile boolean noDatabase;

    private NoDatabaseMode() {
    }

    public static boolean isOn() {
        return noDatabase;
    }
}
