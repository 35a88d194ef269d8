/*
 * Moves the user's name, member ID, username and top-level secure screens between this object's
 * fields and maps and the database store. migrateToMemory pulls them out of Members.user and
 * Members.store, and migrateToDbAsync pushes them back on a named background thread. dataInMemory
 * records which side holds them, and both calls return early when it already matches or
 * NoDatabaseMode.isOn() is true; User's getters read the fields here while they are set.
 */
package com.gardafen.members.sdk.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Semaphore;

import com.gardafen.members.sdk.Members;

import sj.NoDatabaseMode;

/**
 * Keeps the user's memberID, firstName, lastName and username and the secure screens either in
 * working memory or in the database.
 */
public final class DataManager {
    public static DataManager instance;

    /**
     * Both maps hold the same screen objects, keyed by identifier and by name; a later screen with
     * an equal key replaces the earlier one.
     */
    public final HashMap<String, Screen> secureScreenByIdentifiers = new HashMap<>();
    public final HashMap<String, Screen> secureScreenByNames = new HashMap<>();

    public String firstName;
    public String lastName;
    public String memberID;
    public String username;

    /**
     * True while the user fields and screens live here instead of in the database; each migration
     * flips it before the copying starts, not after it ends.
     */
    public boolean dataInMemory = false;

    /**
     * Held from migrateToDbAsync until its background migration ends, so migrateToMemory waits
     * for it instead of changing the same maps and user fields at once.
     */
    private final Semaphore migration = new Semaphore(1);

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
        Members.store.open();

        if (Members.user != null) {
            Members.user.setFirstName(firstName);
            // Each field is cleared right after it is handed to the User, so User's name and
            // username getters fall back to the row's own value.
            firstName = null;

            Members.user.setLastName(lastName);
            lastName = null;

            Members.user.setMemberID(memberID);
            memberID = null;

            Members.user.setUsername(username);
            username = null;

            Members.user.save();

        }

        final ArrayList<Screen> secureScreensCopy = new ArrayList<>();

        final Iterator<Map.Entry<String, Screen>> iterator = secureScreenByIdentifiers.entrySet().iterator();

        while(iterator.hasNext()) {
            final Screen screen = iterator.next().getValue();
            // Removing through the iterator empties the map while it is walked, and the name map
            // is cleared entry by entry alongside it.
            iterator.remove();
            secureScreenByNames.remove(screen.name);
            secureScreensCopy.add(screen.deepCopy(null));
        }

        Members.store.saveScreens(secureScreensCopy);
    }

    public void migrateToDbAsync(final CompletionListener listener) {
        // Completes at once when the data is already in the database or when NoDatabaseMode.isOn()
        // is true.
        if (!dataInMemory || NoDatabaseMode.isOn()) {
            if (listener != null) {
                listener.complete();
            }
            return;
        }

        dataInMemory = false;

        // Acquired on the calling thread rather than inside the new thread, so a migrateToMemory
        // that follows this call is sure to wait for it.
        migration.acquireUninterruptibly();
        ci.NamedThreads.INSTANCE.newThread(new Runnable() {
            @Override
            public void run() {
                try {
                    migrateToDb();
                } finally {
                    migration.release();
                }
                // Runs on the background thread after the permit is released; an exception from
                // migrateToDb skips it.
                if (listener != null) {
                    listener.complete();
                }
            }
        }, "DataManager migrateToDbAsync").start();
    }

    public void migrateToMemory() {
        if (dataInMemory || NoDatabaseMode.isOn()) {
            return;
        }

        dataInMemory = true;

        // Waits for a migration to the database that is still running.
        migration.acquireUninterruptibly();
        migration.release();

        Members.store.open();

        // The user and every stored screen are loaded in one transaction; if a step throws,
        // endTransaction runs without setTransactionSuccessful and the database writes are not
        // committed.
        com.activeandroid.ActiveAndroid.beginTransaction();
        try {
            saveUserToMemory(Members.user);

            for (final Screen screen : Members.store.loadScreens())
            {
                saveScreenToMemory(screen);
            }

            com.activeandroid.ActiveAndroid.setTransactionSuccessful();
        }
        finally {
            com.activeandroid.ActiveAndroid.endTransaction();
        }
    }

    public void saveScreenToMemory(final Screen screen) {
        // Only top-level screens are kept: null screens and screens with a parentScreen are
        // ignored.
        if (screen == null) {
            return;
        }

        if (screen.parentScreen != null) {
            return;
        }

        Members.store.removeScreen(screen);

        Screen screenToAdd = screen;
        // When bk.ScreenRows.isStored reports the screen, a deep copy made with a null argument
        // goes into the maps instead of the object itself.
        if (bk.ScreenRows.isStored(screen)) {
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
        // Each value is copied here and then cleared on the User, and the save at the end writes
        // the cleared columns to its row.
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
