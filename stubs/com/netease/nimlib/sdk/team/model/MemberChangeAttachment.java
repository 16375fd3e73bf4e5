// Stand-in for the NIM SDK's com.netease.nimlib.sdk.team.model.MemberChangeAttachment.
package com.netease.nimlib.sdk.team.model;

import java.util.ArrayList;
import java.util.Map;

/** The attachment of a team member-change notification: the members it names. */
public class MemberChangeAttachment {
    private final ArrayList<String> targets;
    private final Map<String, Object> extension;

    public MemberChangeAttachment(ArrayList<String> targets, Map<String, Object> extension) {
        this.targets = targets;
        this.extension = extension;
    }

    public ArrayList<String> getTargets() {
        return targets;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
