// Stand-in for Flutter's TextInputChannel.Configuration (renamed package channels).
package channels;

/** The configuration of a text input client. */
public final class InputConfiguration {
    /** The autofill settings, or null without autofill. */
    public final Autofill autofill;

    public InputConfiguration(Autofill autofill) {
        this.autofill = autofill;
    }

    /** Autofill settings of a text input client. */
    public static final class Autofill {
        /** The editing state autofill starts from. */
        public final EditingState c;

        public Autofill(EditingState editState) {
            this.c = editState;
        }
    }
}
