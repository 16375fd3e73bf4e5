// Stand-in for Flutter's RenderSurface (obfuscated io.flutter.embedding.android.I_2).
package io.flutter.embedding.android;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

/** A surface a FlutterRenderer paints on. */
public interface I_2 {
    /** Attaches the surface to a renderer. */
    void f(FlutterRenderer renderer);

    /** Detaches the surface from its renderer. */
    void m();

    /** The surface resumes painting. */
    void onResume();

    /** The surface's content was updated. */
    void onUpdate();
}
