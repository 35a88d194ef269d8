package com.gardafen.members.sdk.data;

/**
 * A link stored in the "links" table, owned by a field or by a field option.
 */
@com.activeandroid.annotation.Table(name = "links")
public final class Link extends com.activeandroid.Model {
    @com.activeandroid.annotation.Column(name = "text")
    public String text;
    @com.activeandroid.annotation.Column(name = "url")
    public String url;

    @com.activeandroid.annotation.Column(name = "field")
    public Field field;
    @com.activeandroid.annotation.Column(name = "fieldOption")
    public FieldOption fieldOption;

    /**
     * The copy keeps this link's text and url, but its owners are the arguments. It is a new row
     * that is not saved here.
     */
    public Link deepCopy(final Field field, final FieldOption fieldOption) {
        final Link copy = new Link();
        copy.text = this.text;
        copy.url = this.url;
        copy.field = field;
        copy.fieldOption = fieldOption;
        return copy;
    }
}
