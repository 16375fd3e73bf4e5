// Stand-in for Flutter's TextInputChannel.TextEditState (renamed package channels).
package channels;

/** The text of an input field and its composing region (-1 when there is none). */
public final class EditingState {
    public final String text;
    public final int composingStart;
    public final int composingEnd;

    public EditingState(String text, int composingStart, int composingEnd) {
        this.text = text;
        this.composingStart = composingStart;
        this.composingEnd = composingEnd;
    }

    /** Reads the state Dart sends ({text, composingBase, composingExtent}); a missing text throws. */
    public static EditingState fromJson(org.json.JSONObject json) throws org.json.JSONException {
        return new EditingState(json.getString("text"), json.optInt("composingBase", -1), json.optInt("composingExtent", -1));
    }
}
