/*
 * Checks that Screen.deepCopy builds a new tree whose fields, options, layouts, footer, hidden and
 * conditional fields point back to the copy rather than the original. The copy keeps the
 * identifier and takes the given parent. Its lists are separate from the original's, so changing
 * them leaves the original untouched.
 */
package com.gardafen.members.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.gardafen.members.sdk.MembersTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenCopyTest {

    @Test
    public void deepCopyGivesIndependentCopiesOwnedByTheCopy() {
        final Screen parent = new Screen();
        final Screen screen = MembersTestSupport.screen("home");
        final Screen copy = screen.deepCopy(parent);

        assertSame(parent, copy.parentScreen);
        assertEquals("home-id", copy.identifier);
        final Field body = copy.fields.get(0);
        assertNotSame(screen.fields.get(0), body);
        assertSame(copy, body.screen);
        // The body field shares the copy's own fields list object rather than keeping the
        // original's.
        assertSame(copy.fields, body.fields);
        assertSame(copy, body.action.screen);
        assertSame(body, body.action.field);
        assertSame(body, body.layout.field);
        assertEquals("full", body.layout.width);
        assertSame(body, body.links.get(0).field);
        assertSame(body, body.rules.get(0).getField());

        final FieldOption option = body.options.get(0);
        assertSame(body, option.field);
        assertSame(copy, option.action.screen);
        assertSame(body, option.action.field);

        final FieldLayout layout = body.fieldLayouts.get(0);
        assertSame(body, layout.field);
        final Field inner = layout.containerFields.get(0);
        assertSame(layout, inner.fieldLayout);
        // A field inside a container layout belongs to that layout, so its screen reference stays
        // null.
        assertNull(inner.screen);

        assertSame(copy, copy.footerFields.get(0).screenFooter);
        // Footer and hidden fields point to the copy through screenFooter and screenHiddenFields.
        // Their screen reference stays null.
        assertNull(copy.footerFields.get(0).screen);
        assertSame(copy, copy.hiddenFields.get(0).screenHiddenFields);
        final Conditional conditional = copy.conditionals.get(0);
        assertSame(copy, conditional.screen);
        assertSame(conditional, conditional.fields.get(0).conditional);
        assertSame(copy, conditional.fields.get(0).screen);

        // Adding p3 and q3 to the copy leaves the original at two entries each, which shows that
        // params and questions lists were copied, not shared.
        body.params.add("p3");
        body.rules.get(0).getQuestions().add("q3");
        assertEquals(2, screen.fields.get(0).params.size());
        assertEquals(2, screen.fields.get(0).rules.get(0).getQuestions().size());
    }
}
