/*
 * Bridges a Flutter method channel to the TingYun agent. onMethodCall sends start down a
 * validate-then-dispatch path. It forwards setUserIdentifier, leaveBreadcrumb and reportError
 * straight to NBSAppAgent, replying null to each. start reads manifest meta-data and gets a
 * failure code from MonitoringSupport.validateStart. Then, under MonitoringSupport.LOCK, it
 * answers "alreadyStarted", queues the caller, or queues it and posts a DispatchTask to the main
 * looper after the configured delay.
 */
package app.monitoring;

import app.callbacks.DispatchTask;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.networkbench.agent.impl.NBSAppAgent;

import java.util.HashMap;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.Result;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;

// Flutter plugin: method channel bridge for TingYun monitoring. Start decisions
// and waiter queueing live in MonitoringSupport.
public final class TingyunMonitoringPlugin implements FlutterPlugin, MethodCallHandler {
  public MethodChannel channel;
  public FlutterPluginBinding binding;

  @Override
  public void onAttachedToEngine(FlutterPluginBinding binding) {
    this.binding = binding;
    channel = new MethodChannel(binding.getBinaryMessenger(), "client_platform/tingyun_monitoring");
    // Until detach clears the handler, every call on this channel reaches onMethodCall.
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
    channel = null;
    this.binding = null;
  }

  @Override
  public void onMethodCall(MethodCall call, Result result) {
    switch (call.method) {
      case "start":
        start(call, result);
        break;
      case "setUserIdentifier":
        {
          String identifier = call.argument("identifier");
          // Missing or blank values are skipped, but the call is still answered so the Dart future
          // completes.
          if (identifier != null && !identifier.trim().isEmpty()) {
            NBSAppAgent.setUserIdentifier(identifier.trim());
          }
          result.success(null);
          break;
        }
      case "leaveBreadcrumb":
        {
          String breadcrumb = call.argument("breadcrumb");
          if (breadcrumb != null && !breadcrumb.trim().isEmpty()) {
            NBSAppAgent.leaveBreadcrumb(breadcrumb.trim());
          }
          result.success(null);
          break;
        }
      case "reportError":
        {
          String message = call.argument("message");
          String stackTrace = call.argument("stackTrace");
          // Both message and stackTrace are required; source is optional and enters the context
          // map only when given.
          if (message != null && stackTrace != null) {
            HashMap<String, Object> context = new HashMap<>();
            String source = call.argument("source");
            if (source != null) {
              context.put("source", source);
            }
            NBSAppAgent.reportErrorFlutter(message, context, stackTrace, 2);
          }
          result.success(null);
          break;
        }
      default:
        result.notImplemented();
    }
  }

  private void start(MethodCall call, Result result) {
    Object privacyKey = call.argument("privacyPreferenceKey");
    // An absent argument leaves privacyKey null and falls back to the manifest key, but a present
    // non-string, explicit null included, is answered "privacyConsentRequired" at once.
    if (call.hasArgument("privacyPreferenceKey") && !(privacyKey instanceof String)) {
      result.success("privacyConsentRequired");
      return;
    }

    // The shared state makes exactly one platform start and resolves every waiter.
    Context appContext = binding.getApplicationContext().getApplicationContext();
    ResultHolder holder = new ResultHolder(result);
    Bundle metaData = readMetaData(appContext);
    String error = MonitoringSupport.validateStart(
        appContext, (String) privacyKey, metaData);
    // Validation failures reply at once and leave the shared state alone, so they never join a
    // pending start.
    if (error != null) {
      holder.result.success(error);
      return;
    }
    boolean shouldDispatch;
    synchronized (MonitoringSupport.LOCK) {
      if (MonitoringSupport.state == 3) {
        holder.result.success("alreadyStarted");
        return;
      }
      MonitoringSupport.pendingResults.add(holder);
      // Only the call that finds idle (1) moves state to starting (2) and dispatches. If two calls
      // arrive while idle, the first queues and posts, and the second sees 2 and just queues. Both
      // get the outcome from flushPendingResults.
      shouldDispatch = MonitoringSupport.state != 2;
      if (shouldDispatch) {
        MonitoringSupport.state = 2;
      }
    }
    // These callers return without replying; their Result stays queued until flushed.
    if (!shouldDispatch) {
      return;
    }

    long delayMillis = metaLong("CpTingyunMonitoringStartDelayMillis", metaData);
    // A missing, unparsable or negative delay becomes 0, so the task runs on the next main-loop
    // turn.
    if (delayMillis < 0L) {
      delayMillis = 0L;
    }
    // The SDK start runs on the main thread after the configured delay.
    new Handler(Looper.getMainLooper())
        .postDelayed(
            new DispatchTask(appContext, metaData, (String) privacyKey, 7),
            delayMillis);
  }

  private static Bundle readMetaData(Context context) {
    try {
      PackageManager packageManager = context.getPackageManager();
      ApplicationInfo appInfo = packageManager.getApplicationInfo(
          context.getPackageName(), PackageManager.GET_META_DATA);
      Bundle metaData = appInfo.metaData;
      // With no meta-data the bundle is empty, so validateStart reads the enabled flag as false
      // and returns "disabled".
      return metaData != null ? metaData : Bundle.EMPTY;
    } catch (PackageManager.NameNotFoundException e) {
      return Bundle.EMPTY;
    }
  }

  // Reads a number or numeric string; anything else counts as 0.
  private static long metaLong(String key, Bundle metaData) {
    Object value = metaData.get(key);
    if (value instanceof Number) {
      return ((Number) value).longValue();
    }
    if (value instanceof String) {
      try {
        // Strings are not trimmed, so " 1500" fails to parse and gives 0; a Float 2.9 above
        // truncates to 2.
        return Long.parseLong((String) value);
      } catch (NumberFormatException e) {
        return 0L;
      }
    }
    return 0L;
  }

}
