package app.flutter;

import android.content.Context;
import android.view.WindowManager;

import com.networkbench.agent.impl.NBSAppAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import o4.b_2;
import o4.c_2;

import org.json.JSONException;
import org.json.JSONObject;

import u4.r_2;

import v4.m_2;
import v4.n_2;
import v4.o_2;
import v4.p_2;

/**
 * Maps Flutter method calls on one channel to NBSAppAgent. Names are matched in order, and
 * unmatched names reach handleFlutterMethod as JSON.
 */
public class NewLensPlugin implements c_2, n_2 {
    public p_2 channel;
    public Context context;

    @Override
    public final void onAttachedToEngine(b_2 flutterPluginBinding) {
        this.channel = new p_2(flutterPluginBinding.c, "tingyun_flutter_plugin/newlens");
        this.channel.b(this);
        this.context = flutterPluginBinding.a;
    }

    @Override
    public final void onDetachedFromEngine(b_2 flutterPluginBinding) {
        // Only the handler is cleared. channel and context keep their values.
        this.channel.b(null);
    }

    @Override
    public final void onMethodCall(m_2 methodCall, o_2 result) {
        String method = methodCall.a;
        if (method.equals("getAutoStartConfiguration")) {
            ((r_2) result).a(NBSAppAgent.getSwitchConfig());
            return;
        }
        // Accepted with no action and no reply sent.
        if (method.equals("reportCrash")) {
            return;
        }
        if (method.equals("reportError")) {
            NBSAppAgent.reportErrorFlutter(
                    (String) methodCall.a("reason"),
                    (Map) methodCall.a("props"),
                    (String) methodCall.a("stacktrace"),
                    (Integer) methodCall.a("type"));
            return;
        }
        if (method.equals("reportDone")) {
            return;
        }
        if (method.equals("enterAction")) {
            // When type is present, the cast requires it to be an Integer. Its value is not used
            // here.
            if (methodCall.a("type") != null) {
                ((Integer) methodCall.a("type")).getClass();
            }
            NBSAppAgent.enterActionFlutter(
                    (String) methodCall.a("name"),
                    (Integer) methodCall.a("key"),
                    (String) methodCall.a("enterTime"));
            return;
        }
        if (method.equals("leaveAction")) {
            // type is required here, because a missing value throws NullPointerException when
            // unboxed. Type 1 keeps key boxed, while the other branch unboxes it, so key must be
            // present there.
            if (((Integer) methodCall.a("type")).intValue() == 1) {
                NBSAppAgent.leaveActionFlutterPage(
                        (Integer) methodCall.a("key"),
                        (String) methodCall.a("leaveTime"),
                        (String) methodCall.a("tag"),
                        (Map) methodCall.a("props"));
                return;
            } else {
                NBSAppAgent.leaveAction(
                        ((Integer) methodCall.a("key")).intValue(),
                        (String) methodCall.a("leaveTime"),
                        (String) methodCall.a("tag"),
                        (Map) methodCall.a("props"));
                return;
            }
        }
        if (method.equals("setUserIdentifier")) {
            NBSAppAgent.setUserIdentifier((String) methodCall.a("user"));
            return;
        }
        if (method.equals("leaveBreadcrumb")) {
            NBSAppAgent.leaveBreadcrumb((String) methodCall.a("breadCrumb"));
            return;
        }
        if (method.equals("setUserCrashMessage")) {
            NBSAppAgent.setUserCrashMessage(
                    (String) methodCall.a("key"), (String) methodCall.a("value"));
            return;
        }
        if (method.equals("onEvent")) {
            NBSAppAgent.onEvent(
                    (String) methodCall.a("eventId"),
                    (String) methodCall.a("tag"),
                    (Map) methodCall.a("props"));
            return;
        }
        if (method.equals("getRequestTagForInterceptor")) {
            ((r_2) result).a(NBSAppAgent.getExtraHeaderToRequest());
            return;
        }
        if (method.equals("getApmsToRequest")) {
            ((r_2) result).a(NBSAppAgent.getApmsHeaderToRequest());
            return;
        }
        if (method.equals("retriveResponseHeader")) {
            ((r_2) result).a(NBSAppAgent.retriveResponseHeader());
            return;
        }
        if (method.equals("startWebRequestTiming")) {
            HashMap<String, Object> config = new HashMap<>();
            config.put("requestTag", (String) methodCall.a("requestTag"));
            config.put("url", (String) methodCall.a("url"));
            Long startTime = (Long) methodCall.a("startTime");
            // getClass() throws NullPointerException when startTime is absent, so the field is
            // required.
            startTime.getClass();
            config.put("startTime", startTime);
            NBSAppAgent.startWebRequestTiming(config);
            return;
        }
        if (method.equals("stopWebRequestTiming")) {
            HashMap<String, Object> config = new HashMap<>();
            config.put("requestTag", (String) methodCall.a("requestTag"));
            Integer responseCode = (Integer) methodCall.a("responseCode");
            // Each Integer or Long read with getClass() is required, so a missing one throws
            // before the agent is called. ip may be null.
            responseCode.getClass();
            config.put("responseCode", responseCode);
            Long endTimeMillis = (Long) methodCall.a("endTime");
            endTimeMillis.getClass();
            config.put("endTime", endTimeMillis);
            Integer dns = (Integer) methodCall.a("dns");
            dns.getClass();
            config.put("dns", dns);
            config.put("ip", (String) methodCall.a("ip"));
            Integer ssl = (Integer) methodCall.a("ssl");
            ssl.getClass();
            config.put("ssl", ssl);
            Integer firstPackage = (Integer) methodCall.a("firstPackage");
            firstPackage.getClass();
            config.put("firstPackage", firstPackage);
            Integer remainPackage = (Integer) methodCall.a("remainPackage");
            remainPackage.getClass();
            config.put("remainPackage", remainPackage);
            Integer connect = (Integer) methodCall.a("connect");
            connect.getClass();
            config.put("connect", connect);
            // The header and apm maps may be null. responseHeader is passed as its own argument
            // and is not put into config. Missing bodies become empty strings.
            Map<String, String> responseHeader = (Map<String, String>) methodCall.a("responseHeader");
            Map<String, String> requestHeader = (Map<String, String>) methodCall.a("requestHeader");
            Map<String, String> apmExistInfo = (Map<String, String>) methodCall.a("apmExistInfo");
            Map<String, String> apmNotExistInfo = (Map<String, String>) methodCall.a("apmNotExistInfo");
            String requestBodyString = methodCall.a("requestBody") != null ? (String) methodCall.a("requestBody") : "";
            config.put("requestHeader", requestHeader);
            config.put("requestBody", requestBodyString);
            config.put("responseBody", methodCall.a("responseBody") != null ? (String) methodCall.a("responseBody") : "");
            NBSAppAgent.stopWebRequestTiming(config, responseHeader, apmExistInfo, apmNotExistInfo);
            return;
        }
        if (method.equals("getRequestTag")) {
            ((r_2) result).a(UUID.randomUUID().toString());
            return;
        }
        if (method.equals("setCustomOnResumeEndIns")) {
            NBSAppAgent.setCustomOnResumeEndIns((String) methodCall.a("className"));
            return;
        }
        if (method.equals("getRefreshRate")) {
            // Any failure while reading the display rate is answered with null rather than an
            // error.
            try {
                ((r_2) result).a(Float.valueOf(((WindowManager) this.context.getSystemService("window")).getDefaultDisplay().getRefreshRate()));
                return;
            } catch (Exception e) {
                ((r_2) result).a(null);
                return;
            }
        }
        if (method.equals("flutterFpsInfo")) {
            // Agent errors are printed and swallowed, and no result is sent.
            try {
                NBSAppAgent.flutterFpsInfo((String) methodCall.a("fpsInfo"));
                return;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return;
            }
        }
        // Any other method is handed to the agent as a JSON request.
        Object arguments = methodCall.b;
        if (!(arguments instanceof Map)) {
            arguments = new HashMap<>();
        }
        JSONObject payload = new JSONObject();
        try {
            payload.put("method", method);
            payload.put("args", new JSONObject((Map) arguments));
        } catch (JSONException e) {
            String message = e.getMessage();
            ((r_2) result).c(null, "JSON_ERROR", message);
            return;
        }
        try {
            String handleFlutterMethod = NBSAppAgent.handleFlutterMethod(payload.toString());
            // A null or empty agent reply sends nothing back, and a thrown error is only printed.
            if (handleFlutterMethod == null || handleFlutterMethod.isEmpty()) {
                return;
            }
            ((r_2) result).a(handleFlutterMethod);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
