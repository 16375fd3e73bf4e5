// Stand-in for a Flutter render surface view (obfuscated io.flutter.embedding.android.J_2).
package io.flutter.embedding.android;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

public class J_2 {
    /** The renderer the surface is attached to, or null. */
    public FlutterRenderer b;
}
