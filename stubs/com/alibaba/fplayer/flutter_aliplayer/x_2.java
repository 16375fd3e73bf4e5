// Stand-in for flutter_aliplayer's player wrapper (obfuscated name x_2).
package com.alibaba.fplayer.flutter_aliplayer;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class x_2 {
    /** The plugin binding the player's channels use. */
    public FlutterPlugin.FlutterPluginBinding k;
    /** The player id sent with each event. */
    public String b;

    public x_2(FlutterPlugin.FlutterPluginBinding binding, String playerId) {
        this.k = binding;
        this.b = playerId;
    }
}
