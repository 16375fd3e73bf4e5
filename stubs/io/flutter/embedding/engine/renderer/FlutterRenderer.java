// Stand-in for Flutter's io.flutter.embedding.engine.renderer.FlutterRenderer.
package io.flutter.embedding.engine.renderer;

/** Paints Flutter's UI onto a render surface. */
public class FlutterRenderer {
}
