/*
 * Hands out new, unstarted threads that carry a caller-given name, through the single shared
 * INSTANCE.
 */
package ci;

/**
 * Makes the library's named background threads.
 */
public final class NamedThreads {
    public static final NamedThreads INSTANCE = new NamedThreads();

    private NamedThreads() {
    }

    public Thread newThread(final Runnable runnable, final String name) {
        return new Thread(runnable, name);
    }
}
