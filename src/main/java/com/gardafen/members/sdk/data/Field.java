/*
 * Describes one form field as a row in the fields table plus in-memory state used while it is
 * shown. Links, options, rules and field layouts exist both as in-memory lists and as db* queries
 * that load rows whose column points back to this field, and padding, params and data sit beside
 * the dbPadding, dbParams and dbData columns. deepCopy rebuilds the whole subtree for a new owner,
 * passing the new field down so each child copy points at it.
 */
package com.gardafen.members.sdk.data;

import android.view.View;

import com.gardafen.members.sdk.views.ClickActionListener;
import com.gardafen.members.sdk.views.Padding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@com.activeandroid.annotation.Table(name = "fields")
public final class Field extends com.activeandroid.Model {
    public static final String FIELD_DATA_KEY = "field_data";

    @com.activeandroid.annotation.Column(name = "color")
    public String color = "";

    @com.activeandroid.annotation.Column(name = "image")
    public String image = "";

    @com.activeandroid.annotation.Column(name = "name")
    public String name = "";

    @com.activeandroid.annotation.Column(name = "osController")
    public String osController = "";

    public Padding padding = new Padding();

    @com.activeandroid.annotation.Column(name = "padding")
    public String dbPadding = "";

    public ArrayList<String> params = new ArrayList<>();

    @com.activeandroid.annotation.Column(name = "params")
	public String dbParams = "";

    @com.activeandroid.annotation.Column(name = "placeholder")
	public String placeholder = "";

    @com.activeandroid.annotation.Column(name = "text")
	public String text = "";
	
	@com.activeandroid.annotation.Column(name = "textColor")
	public String textColor = "";

    @com.activeandroid.annotation.Column(name = "requestKey")
    public String requestKey = "";

	@com.activeandroid.annotation.Column(name = "title")
	public String title = "";
	
	@com.activeandroid.annotation.Column(name = "type")
	public String type = "";

    @com.activeandroid.annotation.Column(name = "action")
    public Action action;

    @com.activeandroid.annotation.Column(name = "screen")
    public Screen screen;

    @com.activeandroid.annotation.Column(name = "screenFooter")
    public Screen screenFooter;

    @com.activeandroid.annotation.Column(name = "screenHiddenFields")
    public Screen screenHiddenFields;

    @com.activeandroid.annotation.Column(name = "accessibilityLabel")
    public String accessibilityLabel;
    @com.activeandroid.annotation.Column(name = "accessibilityHint")
    public String accessibilityHint;

    @com.activeandroid.annotation.Column(name = "layout")
    public Layout layout;

    @com.activeandroid.annotation.Column(name = "conditional")
    public Conditional conditional;

    public List<Link> links = new ArrayList<>();

    @com.activeandroid.annotation.Column(name = "data")
    public byte[] dbData;


    /**
     * In-memory map, not a column; deepCopy gives the copy its own map holding the same values.
     */
    public HashMap<String, Object> data = new HashMap<>();

    public List<Link> dblinks() {
		return getMany(Link.class, "field");
	}

    public List<FieldOption> dbOptions() {
		return getMany(FieldOption.class, "field");
	}

    public List<Rule> dbRules() {
		return getMany(Rule.class, "field");
	}

    public List<FieldLayout> dbFieldLayouts() {
        return getMany(FieldLayout.class, "field");
    }

	public List<FieldOption> options = new ArrayList<>();
    public List<Rule> rules = new ArrayList<>();
    public List<FieldLayout> fieldLayouts = new ArrayList<>();

    @com.activeandroid.annotation.Column(name = "fieldLayout")
    public FieldLayout fieldLayout;

    public int topMargin;

    public View view;

    //The fields in which this field is contained.
    public List<Field> fields;

    public boolean addedToRoot;

    public ClickActionListener clickActionListener;

    /**
     * A field counts as a footer only when it carries a screenFooter owner.
     */
    public boolean isFooter() {
        return screenFooter != null;
    }

    /**
     * Returns the first field in list order whose name equals the given one, or null for a null
     * name or no match; two fields both named "dob" yield the earlier one.
     */
    public static Field getFieldByName(final List<Field> fields, final String name) {
        if (name == null) {
            return null;
        }

        for (final Field field : fields)
        {
            if (field.name.equals(name))
            {
                return field;
            }
        }

        return null;
    }

    public void setOnActionListener(final ClickActionListener listener) {
        clickActionListener = listener;
    }

    /**
     * Builds a new unsaved Field: scalar columns are copied, owner references (screen, footer
     * screen, hidden-fields screen, conditional, containing list) come from the arguments, and
     * children are copied with the new field as their parent.
     */
    public Field deepCopy(final List<Field> fieldsArray, final Screen screen,
                          final Screen screenFooter, final Screen screenHiddenFields,
                          final Conditional conditional) {
        final Field copy = new Field();
        copy.color = this.color;
        copy.image = this.image;
        copy.name = this.name;
        copy.osController = this.osController;
        // The Padding object itself is shared with the original, while params gets a new list
        // holding the same strings.
        copy.padding = this.padding;
        copy.params = new ArrayList<>(this.params);
        copy.placeholder = this.placeholder;
        copy.text = this.text;
        copy.textColor = this.textColor;
        copy.title = this.title;
        copy.type = this.type;
        copy.requestKey = this.requestKey;
        // Set before the options are copied: their action copies read the field's screen.
        copy.screen = screen;

        // Links get the new field as owner and a null option.
        for (final Link link : this.links) {
            copy.links.add(link.deepCopy(copy, null));
        }

        for (final FieldOption option: this.options) {
            copy.options.add(option.deepCopy(copy));
        }

        for (final Rule rule : this.rules) {
            copy.rules.add(rule.deepCopy(copy));
        }

        for (final FieldLayout layout : this.fieldLayouts) {
            copy.fieldLayouts.add(layout.deepCopy(copy));
        }

        // Action and layout are copied only when present, and each copy is given the new field.
        copy.action = this.action == null ? null : this.action.deepCopy(screen, copy);
        copy.screenFooter = screenFooter;
        copy.screenHiddenFields = screenHiddenFields;
        copy.conditional = conditional;
        copy.accessibilityLabel = this.accessibilityLabel;
        copy.accessibilityHint = this.accessibilityHint;
        copy.addedToRoot = this.addedToRoot;
        // The View, click listener and added flag are shared rather than rebuilt, so the copy
        // refers to the same on-screen view as the original.
        copy.view = this.view;
        // fieldsArray is the list the caller adds this copy to; the copy is not added to it here.
        copy.fields = fieldsArray;
        copy.clickActionListener = this.clickActionListener;
        copy.topMargin = this.topMargin;
        copy.layout = this.layout == null ? null : this.layout.deepCopy(copy, null);
        copy.data = new HashMap<>(this.data);

        // dbPadding, dbParams, dbData and fieldLayout are not set here and keep their defaults;
        // FieldLayout.deepCopy sets fieldLayout on the copies it makes.
        return copy;
    }

    @Override
    public String toString() {
        // Lists only the text, style, params, action and data values; owners and children are left
        // out.
        return "Field{" +
                "color='" + color + '\'' +
                ", image='" + image + '\'' +
                ", name='" + name + '\'' +
                ", params=" + params +
                ", placeholder='" + placeholder + '\'' +
                ", text='" + text + '\'' +
                ", textColor='" + textColor + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", action=" + action +
                ", data=" + data +
                '}';
    }
}
