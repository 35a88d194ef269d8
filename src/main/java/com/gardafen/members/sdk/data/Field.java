package com.gardafen.members.sdk.data;

import android.view.View;

import com.gardafen.members.sdk.views.l0_2;
import com.gardafen.members.sdk.views.z3_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@o4.b_2(name = "fields")
public final class Field extends com.activeandroid.e_2 {
    public static final String FIELD_DATA_KEY = "field_data";

    @o4.a_2(name = "color")
    public String color = "";

    @o4.a_2(name = "image")
    public String image = "";

    @o4.a_2(name = "name")
    public String name = "";

    @o4.a_2(name = "osController")
    public String osController = "";

    public z3_2 padding = new z3_2();

    @o4.a_2(name = "padding")
    public String dbPadding = "";

    public ArrayList<String> params = new ArrayList<>();

    @o4.a_2(name = "params")
	public String dbParams = "";

    @o4.a_2(name = "placeholder")
	public String placeholder = "";

    @o4.a_2(name = "text")
	public String text = "";
	
	@o4.a_2(name = "textColor")
	public String textColor = "";

    @o4.a_2(name = "requestKey")
    public String requestKey = "";

	@o4.a_2(name = "title")
	public String title = "";
	
	@o4.a_2(name = "type")
	public String type = "";

    @o4.a_2(name = "action")
    public a_2 action;

    @o4.a_2(name = "screen")
    public a0_2 screen;

    @o4.a_2(name = "screenFooter")
    public a0_2 screenFooter;

    @o4.a_2(name = "screenHiddenFields")
    public a0_2 screenHiddenFields;

    @o4.a_2(name = "accessibilityLabel")
    public String accessibilityLabel;
    @o4.a_2(name = "accessibilityHint")
    public String accessibilityHint;

    @o4.a_2(name = "layout")
    public r_2 layout;

    @o4.a_2(name = "conditional")
    public Conditional conditional;

    public List<s_2> links = new ArrayList<>();

    @o4.a_2(name = "data")
    public byte[] dbData;


    public HashMap<String, Object> data = new HashMap<>();

    public List<s_2> dblinks() {
		return getMany(s_2.class, "field");
	}

    public List<FieldOption> dbOptions() {
		return getMany(FieldOption.class, "field");
	}

    public List<y_2> dbRules() {
		return getMany(y_2.class, "field");
	}

    public List<FieldLayout> dbFieldLayouts() {
        return getMany(FieldLayout.class, "field");
    }

	public List<FieldOption> options = new ArrayList<>();
    public List<y_2> rules = new ArrayList<>();
    public List<FieldLayout> fieldLayouts = new ArrayList<>();

    @o4.a_2(name = "fieldLayout")
    public FieldLayout fieldLayout;

    public int topMargin;

    public View view;

    //The fields in which this field is contained.
    public List<Field> fields;

    public boolean addedToRoot;

    public l0_2 clickActionListener;

    public boolean isFooter() {
        return screenFooter != null;
    }

    /**
     * Returns null for a null name or when nothing matches; a null list throws. Uses the first
     * match.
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

    public void setOnActionListener(final l0_2 listener) {
        clickActionListener = listener;
    }

    /**
     * Copies lists and collections so they can be changed separately. padding, view and
     * clickActionListener are shared with the original. The screen, container list and conditional
     * come from the caller, not from this field.
     */
    public Field deepCopy(final List<Field> fieldsArray, final a0_2 screen,
                          final a0_2 screenFooter, final a0_2 screenHiddenFields,
                          final Conditional conditional) {
        final Field copy = new Field();
        copy.color = this.color;
        copy.image = this.image;
        copy.name = this.name;
        copy.osController = this.osController;
        copy.padding = this.padding;
        // A new list, so changing the copy's params leaves the original's unchanged.
        copy.params = new ArrayList<>(this.params);
        copy.placeholder = this.placeholder;
        copy.text = this.text;
        copy.textColor = this.textColor;
        copy.title = this.title;
        copy.type = this.type;
        copy.requestKey = this.requestKey;

        for (final s_2 link : this.links) {
            copy.links.add(link.deepCopy(copy, null));
        }

        for (final FieldOption option: this.options) {
            copy.options.add(option.deepCopy(copy));
        }

        for (final y_2 rule : this.rules) {
            copy.rules.add(rule.deepCopy(copy));
        }

        for (final FieldLayout layout : this.fieldLayouts) {
            copy.fieldLayouts.add(layout.deepCopy(copy));
        }

        copy.action = this.action == null ? null : this.action.deepCopy(screen, copy);
        copy.screen = screen;
        copy.screenFooter = screenFooter;
        copy.screenHiddenFields = screenHiddenFields;
        copy.conditional = conditional;
        copy.accessibilityLabel = this.accessibilityLabel;
        copy.accessibilityHint = this.accessibilityHint;
        copy.addedToRoot = this.addedToRoot;
        // The same View instance is shared, so the copy and the original point to one view.
        copy.view = this.view;
        copy.fields = fieldsArray;
        copy.clickActionListener = this.clickActionListener;
        copy.topMargin = this.topMargin;
        copy.layout = this.layout == null ? null : this.layout.deepCopy(copy, null);
        // A shallow copy: the keys are separate, but the values are shared with the original.
        copy.data = new HashMap<>(this.data);

        return copy;
    }

    @Override
    public String toString() {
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
