package com.gardafen.members.sdk;

/**
 * The session: the ids of the person and of the dependent the app works for (-1 = none).
 */
public final class Session {
    /**
     * This is the one Session, shared by every caller of HOLDER.get(). Both ids start at -1,
     * meaning none.
     */
    public static final Holder HOLDER = new Holder();

    public int personId = -1;
    public int dependentId = -1;

    private Session() {
    }

    public void setPersonId(final int personId) {
        this.personId = personId;
    }

    public void setDependentId(final int dependentId) {
        this.dependentId = dependentId;
    }

    public static final class Holder {
        private final Session session = new Session();

        /**
         * The constructor is private so that HOLDER stays the only holder, and so only one Session
         * exists.
         */
        private Holder() {
        }

        public Session get() {
            return session;
        }
    }
}
