package app.monitoring;

import results.ChannelResult;

// Holds the reply of one Dart start call that awaits the start outcome.
public final class ResultHolder {
  public final ChannelResult result;

  public ResultHolder(ChannelResult result) {
    this.result = result;
  }
}
