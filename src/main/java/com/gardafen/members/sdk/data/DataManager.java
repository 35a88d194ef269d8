package com.gardafen.members.sdk.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Semaphore;

import com.gardafen.members.sdk.c_2;

import sj.z1_2;

/**
 * Keeps the user's memberID, firstName, lastName and username and the secure screens either in
 * working memory or in the database.
 */
public final class DataManager {
    public static DataManager instance;

    public final HashMap<String, a0_2> secureScreenByIdentifiers = new HashMap<>();
    public final HashMap<String, a0_2> secureScreenByNames = new HashMap<>();

    public String firstName;
    public String lastName;
    public String memberID;
    public String username;

    public boolean dataInMemory = false;

    /**
     * Held from migrateToDbAsync until its background migration ends, so migrateToMemory waits
     * for it instead of changing the same maps and user fields at once.
     */
    private final Semaphore migration = new Semaphore(1);

    /**
     * Synchronized so that two threads cannot create two instances.
     */
    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }

        return instance;
    }

    public interface CompletionListener {
        void complete();
    }

    //Only run in background thread
    private void migrateToDb() {
        c_2.c.a();

        if (c_2.u != null) {
            c_2.u.setFirstName(firstName);
            firstName = null;

            c_2.u.setLastName(lastName);
            lastName = null;

            c_2.u.setMemberID(memberID);
            memberID = null;

            c_2.u.setUsername(username);
            username = null;

            c_2.u.save();

        }

        final ArrayList<a0_2> secureScreensCopy = new ArrayList<>();

        final Iterator<Map.Entry<String, a0_2>> iterator = secureScreenByIdentifiers.entrySet().iterator();

        while(iterator.hasNext()) {
            final a0_2 screen = iterator.next().getValue();
            // Removing through the iterator avoids a ConcurrentModificationException while both
            // maps are emptied.
            iterator.remove();
            secureScreenByNames.remove(screen.name);
            // Deep copies with a null argument, so the database receives objects separate from the
            // ones that were in memory.
            secureScreensCopy.add(screen.deepCopy(null));
        }

        c_2.c.A(secureScreensCopy);
    }

    public void migrateToDbAsync(final CompletionListener listener) {
        // Completes at once when the data is already in the database or when z1_2.a0() is true.
        if (!dataInMemory || z1_2.a0()) {
            if (listener != null) {
                listener.complete();
            }
            return;
        }

        // Cleared before the thread starts, so a second call returns early and the user getters
        // stop reading memory right away.
        dataInMemory = false;

        migration.acquireUninterruptibly();
        ci.b_2.a.a(new Runnable() {
            @Override
            public void run() {
                try {
                    migrateToDb();
                } finally {
                    migration.release();
                }
                if (listener != null) {
                    listener.complete();
                }
            }
        }, "DataManager migrateToDbAsync").start();
    }

    public void migrateToMemory() {
        if (dataInMemory || z1_2.a0()) {
            return;
        }

        // Set before loading, so a repeated call returns early.
        dataInMemory = true;

        // Waits for a migration to the database that is still running.
        migration.acquireUninterruptibly();
        migration.release();

        c_2.c.a();

        // The user and screen writes commit together; an exception rolls all of them back.
        com.activeandroid.ActiveAndroid.beginTransaction();
        try {
            saveUserToMemory(c_2.u);

            for (final a0_2 screen : c_2.c.q())
            {
                saveScreenToMemory(screen);
            }

            com.activeandroid.ActiveAndroid.setTransactionSuccessful();
        }
        finally {
            com.activeandroid.ActiveAndroid.endTransaction();
        }
    }

    public void saveScreenToMemory(final a0_2 screen) {
        if (screen == null) {
            return;
        }

        // Only top-level screens are kept; child screens are skipped.
        if (screen.parentScreen != null) {
            return;
        }

        c_2.c.f(screen);

        a0_2 screenToAdd = screen;
        if (bk.p_2.f(screen)) {
            screenToAdd = screen.deepCopy(null);
        }

        secureScreenByIdentifiers.put(screen.identifier, screenToAdd);
        secureScreenByNames.put(screen.name, screenToAdd);
    }

    public void saveUserToMemory(final User user) {
        if (user == null) {
            return;
        }

        firstName = user.getFirstNameDirect();
        // The column is cleared as soon as the value is moved into memory, so the database no
        // longer holds it.
        user.setFirstName(null);

        lastName = user.getLastNameDirect();
        user.setLastName(null);

        memberID = user.getMemberIDDirect();
        user.setMemberID(null);

        username = user.getUsernameDirect();
        user.setUsername(null);

        user.save();
    }
}
