/*
 * Registers as a Flutter plugin. Attaching and detaching only check that the binding is non-null
 * and set up nothing else.
 */
package app.beauty;

import kotlin.jvm.internal.Intrinsics;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;

public final class PluginListener implements FlutterPlugin {
  @Override
  public void onAttachedToEngine(FlutterPluginBinding binding) {
    Intrinsics.checkNotNullParameter(binding, "binding");
  }

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {
    Intrinsics.checkNotNullParameter(binding, "binding");
  }
}
