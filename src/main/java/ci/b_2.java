package ci;

/**
 * Makes the library's named background threads.
 */
public final class b_2 {
    public static final b_2 a = new b_2();

    private b_2() {
    }

    public Thread a(final Runnable runnable, final String name) {
        return new Thread(runnable, name);
    }
}
