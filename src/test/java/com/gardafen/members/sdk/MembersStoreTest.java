package com.gardafen.members.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Conditional;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldLayout;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.Link;
import com.gardafen.members.sdk.data.Rule;
import com.gardafen.members.sdk.data.a0_2;
import com.gardafen.members.sdk.data.r_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MembersStoreTest {

    @Before
    public void setUp() {
        MembersTestSupport.reset();
    }

    @Test
    public void topLevelScreensLoadBackAndRemovingOneDeletesOnlyItsRows() {
        final MembersStore store = new MembersStore();
        final a0_2 child = new a0_2();
        child.name = "child";
        store.A(Arrays.asList(MembersTestSupport.screen("home"), MembersTestSupport.screen("news")));
        child.parentScreen = new Select().from(a0_2.class).where("name = ?", "home").executeSingle();
        child.save();
        ActiveAndroid.clearCache();

        final a0_2 screen = store.q().get(0);

        assertEquals("home", screen.name);
        assertEquals(2, store.q().size());

        store.f(screen);

        assertEquals(1, new Select().from(a0_2.class).execute().size());
        assertEquals(5, new Select().from(Field.class).execute().size());
        assertEquals(2, new Select().from(Action.class).execute().size());
        for (final Class<? extends com.activeandroid.Model> type : Arrays.asList(Link.class,
                r_2.class, FieldOption.class, Rule.class, FieldLayout.class, Conditional.class)) {
            assertEquals(type.getSimpleName(), 1, new Select().from(type).execute().size());
        }

        store.c();
        store.d();
        store.e();
        assertTrue(store.q().isEmpty());
        assertTrue(new Select().from(Field.class).execute().isEmpty());
        assertTrue(new Select().from(Action.class).execute().isEmpty());
    }
}
