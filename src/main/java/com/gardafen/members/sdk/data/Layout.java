/*
 * Holds the layout row of a field or field option, and copies it when its owner is copied.
 */
package com.gardafen.members.sdk.data;

/**
 * The layout of a field (or of a field option), stored in the "layouts" table.
 */
@com.activeandroid.annotation.Table(name = "layouts")
public final class Layout extends com.activeandroid.Model {
    @com.activeandroid.annotation.Column(name = "width")
    public String width;
    @com.activeandroid.annotation.Column(name = "height")
    public String height;
    @com.activeandroid.annotation.Column(name = "alignment")
    public String alignment;

    @com.activeandroid.annotation.Column(name = "field")
    public Field field;
    @com.activeandroid.annotation.Column(name = "fieldOption")
    public FieldOption fieldOption;

    /**
     * Copies width, height and alignment, and takes both owner links from the caller, so the copy
     * never points at the original field or option.
     */
    public Layout deepCopy(final Field field, final FieldOption fieldOption) {
        final Layout copy = new Layout();
        copy.width = this.width;
        copy.height = this.height;
        copy.alignment = this.alignment;
        copy.field = field;
        copy.fieldOption = fieldOption;
        return copy;
    }
}
