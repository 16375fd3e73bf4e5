/*
 * Decides whether TingYun monitoring may start, and holds the shared start state that callers
 * coordinate through. validateStart checks manifest meta-data, the debuggable flag, the API level
 * and a consent flag in SharedPreferences, and returns the first failure code or null. Callers
 * hold LOCK while changing state and queuing waiters in pendingResults. flushPendingResults then
 * sets the final state and answers every queued waiter with one outcome string.
 */
package app.monitoring;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;

// In-process TingYun monitoring start protocol and decision rules.
public abstract class MonitoringSupport {
  /**
   * Every read or write of state and pendingResults, from any class, must hold this monitor.
   */
  public static final Object LOCK = new Object();
  /**
   * Raw list; each element is cast to ResultHolder when flushed, so any other element type would
   * throw there.
   */
  public static final ArrayList pendingResults = new ArrayList();
  // 1 = idle, 2 = starting, 3 = started; guarded by LOCK
  public static int state = 1;

  public static void flushPendingResults(String state) {
    ArrayList resultsToReply;
    synchronized (MonitoringSupport.LOCK) {
      // Any outcome other than "started", null included, returns to idle (1), so a later start
      // call may dispatch again.
      MonitoringSupport.state = "started".equals(state) ? 3 : 1;
      // replies are sent after the lock is released.
      resultsToReply = new ArrayList(pendingResults);
      // Clearing inside the lock answers each waiter once; a waiter queued after this waits for
      // the next flush.
      pendingResults.clear();
    }
    for (Object holder : resultsToReply) {
      ((ResultHolder) holder).result.success(state);
    }
  }

  public static String metaString(String key, Bundle metaData) {
    Object value = metaData.get(key);
    // A missing key gives "", and non-string values are stringified, so an Integer 28 becomes
    // "28".
    return value == null ? "" : String.valueOf(value).trim();
  }

  // Returns null when the SDK can start; otherwise returns a stable failure code.
  public static String validateStart(Context context,
                                     String privacyPreferenceKey,
                                     Bundle metaData) {
    // Checks run in a fixed order and the first failure wins, so a disabled build reports
    // "disabled" even when consent is also missing.
    boolean enabled = metaData.getBoolean("CpTingyunMonitoringEnabled", false);
    if (!enabled) {
      return "disabled";
    }
    int flags = context.getApplicationInfo().flags;
    boolean debuggable = (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    boolean allowDebug = metaData.getBoolean("CpTingyunMonitoringAllowDebug", false);
    if (debuggable && !allowDebug) {
      return "disabled";
    }
    int apiLevel = Build.VERSION.SDK_INT;
    // An absent key yields the single token "", which fails to parse and is skipped; with "28, 29"
    // on API 29 the trimmed token matches and "unsupported" is returned.
    String[] excluded = metaString("CpTingyunMonitoringExcludedSdkInts", metaData).split(",");
    for (String value : excluded) {
      try {
        if (Integer.parseInt(value.trim()) == apiLevel) {
          return "unsupported";
        }
      } catch (NumberFormatException ignored) {
        // ignore malformed exclusion tokens
      }
    }
    String consentKey = privacyPreferenceKey;
    // Only a null key falls back to the manifest; an empty string passed in is kept and fails the
    // next check.
    if (consentKey == null) {
      consentKey = metaString("CpTingyunMonitoringPrivacyPreferenceKey", metaData);
    }
    if (consentKey.isEmpty()) {
      return "privacyConsentRequired";
    }
    SharedPreferences preferences =
        context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
    // A missing key reads as false; a stored value that is not a boolean makes getBoolean throw
    // ClassCastException.
    if (!preferences.getBoolean(consentKey, false)) {
      return "privacyConsentRequired";
    }
    if (metaString("CpTingyunMonitoringAppKey", metaData).isEmpty()
        || metaString("CpTingyunMonitoringRedirectHost", metaData).isEmpty()) {
      return "failed";
    }
    return null;
  }

}
