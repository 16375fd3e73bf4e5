package app.beauty;

import runtime.ParameterChecks;

import plugins.EngineBinding;
import plugins.EnginePlugin;

/**
 * Attach and detach only require a non-null binding and change no state.
 */
public final class PluginListener implements EnginePlugin {
  @Override
  public void onAttachedToEngine(EngineBinding binding) {
    ParameterChecks.requireNonNullParameter(binding, "binding");
  }

  @Override
  public void onDetachedFromEngine(EngineBinding binding) {
    ParameterChecks.requireNonNullParameter(binding, "binding");
  }
}
