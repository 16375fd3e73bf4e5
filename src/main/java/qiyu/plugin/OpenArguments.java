/*
 * Holds the openSession parameters once they have passed validation in QiyuPlugin, and gives them
 * value equality, hashing and a readable dump. equals and hashCode cover all ten fields, so two
 * instances built from the same call arguments compare equal.
 */
package qiyu.plugin;

import kotlin.jvm.internal.Intrinsics;
import util.ErrorReporter;

import java.util.List;

public final class OpenArguments {
    public final String appKey;
    public final String appName;
    public final String closeButtonLabel;
    /**
     * Either null or a positive number, because handleMethodCall rejects zero, negative and
     * non-numeric template ids before building this object.
     */
    public final Long commonQuestionTemplateId;
    /**
     * Never null when built by handleMethodCall: a missing displayName becomes an empty string,
     * and a given one is trimmed.
     */
    public final String displayName;
    public final boolean isGuest;
    public final String sourceId;
    public final String title;
    public final String userId;
    /**
     * Declared as Object but filled from the constructor's List; handleMethodCall passes a list of
     * UserField, which is empty when the caller sent no fields list.
     */
    public final Object userFields;

    /**
     * The argument order differs from the field order: title and sourceId come right after
     * closeButtonLabel, so callers must pass them in this sequence.
     */
    public OpenArguments(String appKey, String appName, String closeButtonLabel, String title, String sourceId, Long commonQuestionTemplateId, String userId, String displayName, boolean isGuest, List userFields) {
        this.appKey = appKey;
        this.appName = appName;
        this.closeButtonLabel = closeButtonLabel;
        this.title = title;
        this.sourceId = sourceId;
        this.commonQuestionTemplateId = commonQuestionTemplateId;
        this.userId = userId;
        this.displayName = displayName;
        this.isGuest = isGuest;
        this.userFields = userFields;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OpenArguments)) {
            return false;
        }
        OpenArguments openArguments = (OpenArguments) other;
        // The template id is compared with Intrinsics.areEqual, which treats two nulls as equal;
        // the other reference fields are compared by calling equals on this instance's value.
        return this.appKey.equals(openArguments.appKey) && this.appName.equals(openArguments.appName) && this.closeButtonLabel.equals(openArguments.closeButtonLabel) && this.title.equals(openArguments.title) && this.sourceId.equals(openArguments.sourceId) && Intrinsics.areEqual(this.commonQuestionTemplateId, openArguments.commonQuestionTemplateId) && this.userId.equals(openArguments.userId) && this.displayName.equals(openArguments.displayName) && this.isGuest == openArguments.isGuest && this.userFields.equals(openArguments.userFields);
    }

    @Override
    public final int hashCode() {
        // Combines the fields in constructor order, passing 31 to each step; the nullable template
        // id adds 0 when absent, and userFields is added last.
        int hash = ErrorReporter.hashStep(ErrorReporter.hashStep(ErrorReporter.hashStep(ErrorReporter.hashStep(this.appKey.hashCode() * 31, 31, this.appName), 31, this.closeButtonLabel), 31, this.title), 31, this.sourceId);
        Long l = this.commonQuestionTemplateId;
        return this.userFields.hashCode() + ((Boolean.hashCode(this.isGuest) + ErrorReporter.hashStep(ErrorReporter.hashStep((hash + (l == null ? 0 : l.hashCode())) * 31, 31, this.userId), 31, this.displayName)) * 31);
    }

    @Override
    public final String toString() {
        // Prints the fields in constructor order under the QiyuOpenArguments name; a null template
        // id prints as null.
        StringBuilder builder = ErrorReporter.builderOf("QiyuOpenArguments(appKey=", this.appKey, ", appName=", this.appName, ", closeButtonLabel=");
        builder.append(this.closeButtonLabel);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", sourceId=");
        builder.append(this.sourceId);
        builder.append(", commonQuestionTemplateId=");
        builder.append(this.commonQuestionTemplateId);
        builder.append(", userId=");
        builder.append(this.userId);
        builder.append(", displayName=");
        builder.append(this.displayName);
        builder.append(", isGuest=");
        builder.append(this.isGuest);
        builder.append(", userFields=");
        builder.append(this.userFields);
        builder.append(")");
        return builder.toString();
    }
}
