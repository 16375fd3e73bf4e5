// Stand-in for a Flutter embedding lambda in FlutterLoader (obfuscated b_2, the step R8 made static).
package io.flutter.embedding.engine.loader;

public final class b_2 {
    /** The loader's post-initialisation step; the stand-in engine has no native loader to finish. */
    public static void a(b_2 step) {
    }
}
