package com.gardafen.members.sdk.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen stored in the "screens" table, with its body, footer and hidden fields and its
 * conditionals. A screen with a parent is a child screen of it.
 */
@com.activeandroid.annotation.Table(name = "screens")
public final class Screen extends com.activeandroid.Model {
    @com.activeandroid.annotation.Column(name = "name")
    public String name;
    @com.activeandroid.annotation.Column(name = "identifier")
    public String identifier;
    @com.activeandroid.annotation.Column(name = "parentScreen")
    public Screen parentScreen;

    /**
     * These lists live only in memory; the db methods read the stored rows instead.
     */
    public List<Field> fields = new ArrayList<>();
    public List<Field> footerFields = new ArrayList<>();
    public List<Field> hiddenFields = new ArrayList<>();
    public List<Conditional> conditionals = new ArrayList<>();

    /**
     * The body fields; the fields of the screen's conditionals also point at the screen and are
     * left out.
     */
    public List<Field> dbFields() {
        // Removing through the iterator keeps the loop from throwing
        // ConcurrentModificationException.
        final List<Field> fields = getMany(Field.class, "screen");
        for (final java.util.Iterator<Field> it = fields.iterator(); it.hasNext(); ) {
            if (it.next().conditional != null) {
                it.remove();
            }
        }
        return fields;
    }

    public List<Field> dbFooterFields() {
        return getMany(Field.class, "screenFooter");
    }

    public List<Field> dbHiddenFields() {
        return getMany(Field.class, "screenHiddenFields");
    }

    public List<Conditional> dbConditionals() {
        return getMany(Conditional.class, "screen");
    }

    /**
     * The copy gets the given parent; each field list gets copies that point at the copy in the
     * role the original had.
     */
    public Screen deepCopy(final Screen parent) {
        // The new screen is not saved here.
        final Screen copy = new Screen();
        copy.name = this.name;
        copy.identifier = this.identifier;
        copy.parentScreen = parent;

        for (final Field field : this.fields) {
            // The screen copy goes in the body slot. The footer and hidden-field loops below put
            // it in their own slots, so each copied field keeps the role its original had.
            copy.fields.add(field.deepCopy(copy.fields, copy, null, null, null));
        }
        for (final Field field : this.footerFields) {
            copy.footerFields.add(field.deepCopy(copy.footerFields, null, copy, null, null));
        }
        for (final Field field : this.hiddenFields) {
            copy.hiddenFields.add(field.deepCopy(copy.hiddenFields, null, null, copy, null));
        }
        for (final Conditional conditional : this.conditionals) {
            // Each conditional copy points at the screen copy, not at this screen.
            copy.conditionals.add(conditional.deepCopy(copy));
        }

        return copy;
    }
}
