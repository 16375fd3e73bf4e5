package push.task;

import android.text.TextUtils;

import java.util.Arrays;

/**
 * This class identifies the type of a push. Only the default type is created here, and two
 * objects are equal when their types are equal.
 */
public final class PushType {

    /**
     * The type of push being handled.
     */
    public final String type;

    /**
     * The hash code of the object.
     */
    public final int hash;

    /**
     * Constructs a PushType object with a default payload type.
     */
    public PushType() {
        this.type = "push_type_default";
        // Computed once from the same string as type, so equal objects share a hash. A one-element
        // array hashes to 31 plus the string's hash.
        this.hash = Arrays.hashCode(new Object[]{"push_type_default"});
    }

    /**
     * Returns whether this object equals another object.
     *
     * @param o The object to compare against.
     * @return <code>true</code> if the two objects are equal, <code>false</code> otherwise.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            // Needs an exact class match, not instanceof. TextUtils.equals treats two null types
            // as equal.
            return TextUtils.equals(this.type, ((PushType) o).type);
        }
        return false;
    }

    /**
     * Returns the hash code for this object.
     *
     * @return The hash code for this object.
     */
    @Override
    public final int hashCode() {
        return this.hash;
    }
}
