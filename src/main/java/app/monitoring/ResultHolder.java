package app.monitoring;

import io.flutter.plugin.common.MethodChannel.Result;

// Holds the reply of one Dart start call that awaits the start outcome.
public final class ResultHolder {
  public final Result result;

  public ResultHolder(Result result) {
    this.result = result;
  }
}
