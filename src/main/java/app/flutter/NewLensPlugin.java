/*
 * Bridges a Flutter method channel to the monitoring agent's static API. onAttachedToEngine
 * creates the channel, registers this handler and stores the application context, which only
 * getRefreshRate later reads. onDetachedFromEngine only removes the handler. onMethodCall matches
 * the method name against a fixed chain of names, unpacks named arguments with casts, and either
 * forwards them to the agent or answers with a value. Unmatched names are wrapped as JSON and
 * passed to the agent's generic handler.
 */
package app.flutter;

import android.content.Context;
import android.view.WindowManager;

import com.networkbench.agent.impl.NBSAppAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import org.json.JSONException;
import org.json.JSONObject;

public class NewLensPlugin implements FlutterPlugin, MethodCallHandler {
    public MethodChannel channel;
    public Context context;

    @Override
    public final void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        // The channel name must match the one the Dart side uses, or no calls reach this handler.
        this.channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "tingyun_flutter_plugin/newlens");
        this.channel.setMethodCallHandler(this);
        this.context = flutterPluginBinding.getApplicationContext();
    }

    @Override
    public final void onDetachedFromEngine(FlutterPluginBinding flutterPluginBinding) {
        // The channel field is kept; a later attach replaces it with a new one.
        this.channel.setMethodCallHandler(null);
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, Result result) {
        String method = methodCall.method;
        if (method.equals("getAutoStartConfiguration")) {
            result.success(NBSAppAgent.getSwitchConfig());
            return;
        }
        // reportCrash and reportDone are accepted and do nothing, which keeps them out of the
        // generic JSON path at the end.
        if (method.equals("reportCrash")) {
            return;
        }
        if (method.equals("reportError")) {
            NBSAppAgent.reportErrorFlutter(
                    (String) methodCall.argument("reason"),
                    (Map) methodCall.argument("props"),
                    (String) methodCall.argument("stacktrace"),
                    (Integer) methodCall.argument("type"));
            return;
        }
        if (method.equals("reportDone")) {
            return;
        }
        if (method.equals("enterAction")) {
            // type is only cast when present, so a non-Integer value throws ClassCastException.
            // Its value is not forwarded to the agent.
            if (methodCall.argument("type") != null) {
                ((Integer) methodCall.argument("type")).getClass();
            }
            NBSAppAgent.enterActionFlutter(
                    (String) methodCall.argument("name"),
                    (Integer) methodCall.argument("key"),
                    (String) methodCall.argument("enterTime"));
            return;
        }
        if (method.equals("leaveAction")) {
            // Here type is required, and a missing one throws NullPointerException on unboxing.
            // Type 1 ends a page using the boxed key. Any other type unboxes key, so a missing key
            // also throws.
            if (((Integer) methodCall.argument("type")).intValue() == 1) {
                NBSAppAgent.leaveActionFlutterPage(
                        (Integer) methodCall.argument("key"),
                        (String) methodCall.argument("leaveTime"),
                        (String) methodCall.argument("tag"),
                        (Map) methodCall.argument("props"));
                return;
            } else {
                NBSAppAgent.leaveAction(
                        ((Integer) methodCall.argument("key")).intValue(),
                        (String) methodCall.argument("leaveTime"),
                        (String) methodCall.argument("tag"),
                        (Map) methodCall.argument("props"));
                return;
            }
        }
        if (method.equals("setUserIdentifier")) {
            NBSAppAgent.setUserIdentifier((String) methodCall.argument("user"));
            return;
        }
        if (method.equals("leaveBreadcrumb")) {
            NBSAppAgent.leaveBreadcrumb((String) methodCall.argument("breadCrumb"));
            return;
        }
        if (method.equals("setUserCrashMessage")) {
            NBSAppAgent.setUserCrashMessage(
                    (String) methodCall.argument("key"), (String) methodCall.argument("value"));
            return;
        }
        if (method.equals("onEvent")) {
            NBSAppAgent.onEvent(
                    (String) methodCall.argument("eventId"),
                    (String) methodCall.argument("tag"),
                    (Map) methodCall.argument("props"));
            return;
        }
        if (method.equals("getRequestTagForInterceptor")) {
            result.success(NBSAppAgent.getExtraHeaderToRequest());
            return;
        }
        if (method.equals("getApmsToRequest")) {
            result.success(NBSAppAgent.getApmsHeaderToRequest());
            return;
        }
        if (method.equals("retriveResponseHeader")) {
            result.success(NBSAppAgent.retriveResponseHeader());
            return;
        }
        if (method.equals("startWebRequestTiming")) {
            // Collects requestTag, url and startTime into the map the agent reads.
            HashMap<String, Object> config = new HashMap<>();
            config.put("requestTag", (String) methodCall.argument("requestTag"));
            config.put("url", (String) methodCall.argument("url"));
            Long startTime = (Long) methodCall.argument("startTime");
            // Calling getClass on the boxed value acts as a null check: a missing startTime throws
            // NullPointerException before the agent is called. Missing strings go into the map as
            // null.
            startTime.getClass();
            config.put("startTime", startTime);
            NBSAppAgent.startWebRequestTiming(config);
            return;
        }
        if (method.equals("stopWebRequestTiming")) {
            // Each numeric field below is null-checked the same way. A missing responseCode,
            // endTime, dns, ssl, firstPackage, remainPackage or connect aborts the call, while ip
            // and the header maps may be null.
            HashMap<String, Object> config = new HashMap<>();
            config.put("requestTag", (String) methodCall.argument("requestTag"));
            Integer responseCode = (Integer) methodCall.argument("responseCode");
            responseCode.getClass();
            config.put("responseCode", responseCode);
            Long endTimeMillis = (Long) methodCall.argument("endTime");
            endTimeMillis.getClass();
            config.put("endTime", endTimeMillis);
            Integer dns = (Integer) methodCall.argument("dns");
            dns.getClass();
            config.put("dns", dns);
            config.put("ip", (String) methodCall.argument("ip"));
            Integer ssl = (Integer) methodCall.argument("ssl");
            ssl.getClass();
            config.put("ssl", ssl);
            Integer firstPackage = (Integer) methodCall.argument("firstPackage");
            firstPackage.getClass();
            config.put("firstPackage", firstPackage);
            Integer remainPackage = (Integer) methodCall.argument("remainPackage");
            remainPackage.getClass();
            config.put("remainPackage", remainPackage);
            Integer connect = (Integer) methodCall.argument("connect");
            connect.getClass();
            config.put("connect", connect);
            Map<String, String> responseHeader = (Map<String, String>) methodCall.argument("responseHeader");
            Map<String, String> requestHeader = (Map<String, String>) methodCall.argument("requestHeader");
            Map<String, String> apmExistInfo = (Map<String, String>) methodCall.argument("apmExistInfo");
            Map<String, String> apmNotExistInfo = (Map<String, String>) methodCall.argument("apmNotExistInfo");
            // Absent bodies become empty strings. requestHeader goes into config, while
            // responseHeader and the two apm maps are passed as separate arguments.
            String requestBodyString = methodCall.argument("requestBody") != null ? (String) methodCall.argument("requestBody") : "";
            config.put("requestHeader", requestHeader);
            config.put("requestBody", requestBodyString);
            config.put("responseBody", methodCall.argument("responseBody") != null ? (String) methodCall.argument("responseBody") : "");
            NBSAppAgent.stopWebRequestTiming(config, responseHeader, apmExistInfo, apmNotExistInfo);
            return;
        }
        if (method.equals("getRequestTag")) {
            // Each call answers a fresh random UUID string, 36 characters in the 8-4-4-4-12 hex
            // form, that the Dart side can use to tag a request.
            result.success(UUID.randomUUID().toString());
            return;
        }
        if (method.equals("setCustomOnResumeEndIns")) {
            NBSAppAgent.setCustomOnResumeEndIns((String) methodCall.argument("className"));
            return;
        }
        if (method.equals("getRefreshRate")) {
            try {
                // Answers the default display's refresh rate boxed as a Float, for example 60.0.
                // Any exception answers null instead of an error.
                result.success(Float.valueOf(((WindowManager) this.context.getSystemService("window")).getDefaultDisplay().getRefreshRate()));
                return;
            } catch (Exception e) {
                result.success(null);
                return;
            }
        }
        if (method.equals("flutterFpsInfo")) {
            try {
                // Throwables from the agent are printed and swallowed, so the channel call itself
                // does not fail.
                NBSAppAgent.flutterFpsInfo((String) methodCall.argument("fpsInfo"));
                return;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return;
            }
        }
        // Any other method is handed to the agent as a JSON request.
        Object arguments = methodCall.arguments;
        // Arguments that are not a Map, including null or a list, become an empty map. For
        // example, a call named foo with arguments [1,2] sends {"method":"foo","args":{}}.
        if (!(arguments instanceof Map)) {
            arguments = new HashMap<>();
        }
        JSONObject payload = new JSONObject();
        try {
            payload.put("method", method);
            payload.put("args", new JSONObject((Map) arguments));
        } catch (JSONException e) {
            String message = e.getMessage();
            result.error(null, "JSON_ERROR", message);
            return;
        }
        try {
            String handleFlutterMethod = NBSAppAgent.handleFlutterMethod(payload.toString());
            // A null or empty reply leaves the call unanswered; only a non-empty string is
            // returned to Dart. Any throwable is printed rather than sent back as an error.
            if (handleFlutterMethod == null || handleFlutterMethod.isEmpty()) {
                return;
            }
            result.success(handleFlutterMethod);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
