package com.gardafen.members.sdk;

/**
 * The session: the ids of the person and of the dependent the app works for (-1 = none).
 */
public final class g_2 {
    public static final Holder c = new Holder();

    public int personId = -1;
    public int dependentId = -1;

    private g_2() {
    }

    public void R(final int personId) {
        this.personId = personId;
    }

    public void Q(final int dependentId) {
        this.dependentId = dependentId;
    }

    public static final class Holder {
        private final g_2 session = new g_2();

        private Holder() {
        }

        public g_2 a() {
            return session;
        }
    }
}
