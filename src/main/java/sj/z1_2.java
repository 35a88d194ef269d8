package sj;

/**
 * The no-database mode: when the app turns it on, nothing is stored in or read from the database.
 */
public final class z1_2 {
    public static volatile boolean noDatabase;

    private z1_2() {
    }

    public static boolean a0() {
        return noDatabase;
    }
}
