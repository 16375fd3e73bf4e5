// Stand-in for Flutter's FlutterShellArgs: the engine's switches.
package io.flutter.embedding.engine;

import java.util.HashSet;

public final class FlutterShellArgs {
    public final HashSet<String> a = new HashSet<>();
}
