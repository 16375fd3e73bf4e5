// Stand-in for Flutter's TextInputChannel.Configuration (renamed package channels).
package channels;

/** The configuration of a text input client. */
public final class InputConfiguration {
    /** The autofill settings, or null without autofill. */
    public final Autofill autofill;
    /** The keyboard type. */
    public final InputType inputType;

    public InputConfiguration(Autofill autofill) {
        this(autofill, new InputType(0));
    }

    public InputConfiguration(Autofill autofill, InputType inputType) {
        this.autofill = autofill;
        this.inputType = inputType;
    }

    /** Flutter's keyboard type names, in the order their indexes stand for (11 is none: no keyboard). */
    private static final java.util.List<String> TYPE_NAMES = java.util.Arrays.asList("TextInputType.text", "TextInputType.datetime",
            "TextInputType.name", "TextInputType.address", "TextInputType.number", "TextInputType.phone", "TextInputType.multiline",
            "TextInputType.emailAddress", "TextInputType.url", "TextInputType.visiblePassword", "TextInputType.webSearch", "TextInputType.none");

    /**
     * Reads the configuration Dart sends with TextInput.setClient: inputType {name} and an optional
     * autofill {uniqueIdentifier, editingValue}. An unknown type name throws NoSuchFieldException.
     */
    public static InputConfiguration fromJson(org.json.JSONObject json) throws org.json.JSONException, NoSuchFieldException {
        String typeName = json.getJSONObject("inputType").getString("name");
        int type = TYPE_NAMES.indexOf(typeName);
        if (type < 0) {
            throw new NoSuchFieldException("No such TextInputType: " + typeName);
        }
        Autofill autofill = null;
        if (!json.isNull("autofill")) {
            org.json.JSONObject autofillJson = json.getJSONObject("autofill");
            autofill = new Autofill(autofillJson.getString("uniqueIdentifier"), EditingState.fromJson(autofillJson.getJSONObject("editingValue")));
        }
        return new InputConfiguration(autofill, new InputType(type));
    }

    /** A keyboard type: its index in Flutter's TextInputType list. */
    public static final class InputType {
        public final int type;

        public InputType(int type) {
            this.type = type;
        }
    }

    /** Autofill settings of a text input client. */
    public static final class Autofill {
        /** The editing state autofill starts from. */
        public final EditingState c;
        /** The id autofill knows the field by. */
        public final String uniqueIdentifier;

        public Autofill(EditingState editState) {
            this(null, editState);
        }

        public Autofill(String uniqueIdentifier, EditingState editState) {
            this.uniqueIdentifier = uniqueIdentifier;
            this.c = editState;
        }
    }
}
