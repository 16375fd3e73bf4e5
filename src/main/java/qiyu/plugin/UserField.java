/*
 * Holds one caller-supplied user-info entry, which handleMethodCall keeps only when key, label and
 * value were read as non-null and index is a non-negative number; buildField later writes it out.
 * Equality and hashing cover all four fields.
 */
package qiyu.plugin;

import kotlin.jvm.internal.Intrinsics;
import util.ErrorReporter;

public final class UserField {
    public final int index;
    public final String key;
    public final String label;
    public final String value;

    /**
     * The parameters come as key, label, index and value, unlike the field order, which puts index
     * first.
     */
    public UserField(String key, String label, int index, String value) {
        this.key = key;
        this.label = label;
        this.index = index;
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserField)) {
            return false;
        }
        UserField userField = (UserField) other;
        return Intrinsics.areEqual(this.key, userField.key) && Intrinsics.areEqual(this.label, userField.label) && this.index == userField.index && Intrinsics.areEqual(this.value, userField.value);
    }

    @Override
    public final int hashCode() {
        // Builds the hash from key, label, index and value in that order, passing a factor of 31
        // between steps.
        return this.value.hashCode() + ((Integer.hashCode(this.index) + ErrorReporter.hashStep(this.key.hashCode() * 31, 31, this.label)) * 31);
    }

    @Override
    public final String toString() {
        return ErrorReporter.builderOf("QiyuUserField(key=", this.key, ", label=", this.label, ", index=").append(this.index).append(", value=").append(this.value).append(")").toString();
    }
}
