package com.netease.nertcflutter;

import java.util.ArrayList;

/**
 * A pigeon data class of nertc_core_platform_interface whose field names the app does not use:
 * its fields travel positionally, in the order of the Dart definition, as pigeon writes them.
 */
public abstract class PigeonMessage {
    public ArrayList<Object> fields = new ArrayList<>();

    /** The positional form VersionedMessageCodec writes after the class's type byte. */
    public final ArrayList toList() {
        return new ArrayList<>(fields);
    }
}
