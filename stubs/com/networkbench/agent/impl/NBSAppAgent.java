// Stand-in for the Tingyun APM agent entry com.networkbench.agent.impl.NBSAppAgent.
package com.networkbench.agent.impl;

import android.app.Application;

/**
 * Configured through a builder chain started by setLicenseKey; startInApplication starts the agent
 * once. What the app reports is kept until the agent's next harvest uploads it.
 */
public class NBSAppAgent {
    private static NBSAppAgent agent;
    private static boolean cellCollectEnabled;
    private static volatile boolean started;

    public final String licenseKey;
    public String redirectHost;
    public boolean httpEnabled;
    public int startOption;
    public boolean operatorCollect;
    public String ignoredScheme;
    public boolean hookWebChromeClient;

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public static void setCellCollectEnabled(boolean enabled) {
        cellCollectEnabled = enabled;
    }

    public static synchronized NBSAppAgent setLicenseKey(String licenseKey) {
        agent = new NBSAppAgent(licenseKey);
        return agent;
    }

    public NBSAppAgent setRedirectHost(String host) {
        this.redirectHost = host;
        return this;
    }

    public NBSAppAgent setHttpEnabled(boolean enabled) {
        this.httpEnabled = enabled;
        return this;
    }

    public NBSAppAgent setStartOption(int option) {
        this.startOption = option;
        return this;
    }

    public NBSAppAgent isOperatorCollect(boolean enabled) {
        this.operatorCollect = enabled;
        return this;
    }

    public NBSAppAgent setIngoreScheme(String scheme) {
        this.ignoredScheme = scheme;
        return this;
    }

    public NBSAppAgent isHookWebChromeClient(boolean enabled) {
        this.hookWebChromeClient = enabled;
        return this;
    }

    /** Starts the agent; an empty licence key or host is refused. */
    public void startInApplication(Application application) {
        if (application == null || licenseKey == null || licenseKey.isEmpty() || redirectHost == null || redirectHost.isEmpty()) {
            throw new IllegalStateException("Tingyun agent: licence key and redirect host are required");
        }
        started = true;
        NBSAgent.start(application, licenseKey, redirectHost);
    }

    public static boolean isStarted() {
        return started;
    }

    private static volatile String userIdentifier;

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
        com.networkbench.agent.impl.util.AgentConfig.getInstance().setUserId(identifier);
        if (started) {
            com.networkbench.agent.impl.crash.appexit.AppExitSnapshot.refreshSnapshot();
        }
    }

    public static String getUserIdentifier() {
        return userIdentifier;
    }

    /** Breadcrumbs kept in order, as the agent attaches them to the next report. */
    public static final java.util.List<String> breadcrumbs = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static void leaveBreadcrumb(String breadcrumb) {
        breadcrumbs.add(breadcrumb);
        android.content.Context context = com.networkbench.agent.impl.util.AgentConfig.getInstance().getContext();
        if (started && context != null) {
            // The boot's trail of breadcrumbs, which a later exit of this process is reported with.
            com.google.gson.JsonArray trail = new com.google.gson.JsonArray();
            for (String crumb : breadcrumbs) {
                trail.add(crumb);
            }
            com.networkbench.agent.impl.crash.appexit.ExitFingerprintStore.upsertCurrentBootTrail(context, android.os.Process.myPid(),
                    System.currentTimeMillis(), com.networkbench.agent.impl.session.screen.NBSBitmapBeansControl.getBootUUID(), trail);
        }
    }

    private static final com.google.gson.Gson GSON = new com.google.gson.GsonBuilder().serializeNulls().create();
    /** Reports since the last harvest, by kind: errors, actions, events, webRequests, fps, anrs. */
    private static com.google.gson.JsonObject harvestData = new com.google.gson.JsonObject();

    static synchronized void record(String kind, Object report) {
        if (!harvestData.has(kind)) {
            harvestData.add(kind, new com.google.gson.JsonArray());
        }
        harvestData.getAsJsonArray(kind).add(GSON.toJsonTree(report));
    }

    /** Hands the reports to a harvest; later ones wait for the next. */
    static synchronized com.google.gson.JsonObject takeHarvestData() {
        com.google.gson.JsonObject data = harvestData;
        harvestData = new com.google.gson.JsonObject();
        return data;
    }

    /** A Flutter error, with the user id, breadcrumbs and crash messages of this moment. */
    public static void reportErrorFlutter(String message, java.util.Map<String, Object> context, String stackTrace, int type) {
        com.google.gson.JsonObject error = new com.google.gson.JsonObject();
        error.addProperty("message", message);
        error.addProperty("stackTrace", stackTrace);
        error.add("context", GSON.toJsonTree(context));
        error.addProperty("type", type);
        error.addProperty("userId", userIdentifier);
        error.add("breadcrumbs", GSON.toJsonTree(breadcrumbs));
        error.add("crashMessages", GSON.toJsonTree(userCrashMessages));
        record("errors", error);
    }

    /** Spans the instrumentation started and finished, oldest first. */
    public static final java.util.List<com.networkbench.agent.impl.session.Span> finishedSpans = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** HTTP transactions the instrumentation timed, oldest first. */
    public static final java.util.List<com.networkbench.agent.impl.instrumentation.NBSTransactionState> finishedTransactions = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** A recording span while the agent runs; otherwise one that records nothing. */
    public static com.networkbench.agent.impl.session.ISpan startSpan(String name, String operation) {
        if (!started) {
            return new com.networkbench.agent.impl.session.NullSpan();
        }
        return new com.networkbench.agent.impl.session.Span(name, operation, finishedSpans);
    }

    /** The switches the agent runs with, as the Flutter side reads them. */
    public static java.util.HashMap<String, Object> getSwitchConfig() {
        java.util.HashMap<String, Object> config = new java.util.HashMap<>();
        NBSAppAgent current = agent;
        config.put("enabled", started);
        config.put("httpEnabled", current != null && current.httpEnabled);
        config.put("startOption", current == null ? 0 : current.startOption);
        return config;
    }

    /** A user action (page or custom action) between enter and leave. */
    public static final class Action {
        public final String name;
        public final String enterTime;
        public volatile String leaveTime;
        public volatile String tag;
        public volatile java.util.Map props;

        Action(String name, String enterTime) {
            this.name = name;
            this.enterTime = enterTime;
        }
    }

    /** Open actions by key; a finished one goes to the harvest. */
    public static final java.util.Map<Integer, Action> openActions = new java.util.concurrent.ConcurrentHashMap<>();

    public static void enterActionFlutter(String name, Integer key, String enterTime) {
        if (name != null && key != null) {
            openActions.put(key, new Action(name, enterTime));
        }
    }

    public static void leaveActionFlutterPage(Integer key, String leaveTime, String tag, java.util.Map props) {
        if (key != null) {
            leaveAction(key, leaveTime, tag, props);
        }
    }

    /** Ends the action entered under key; a key never entered is ignored. */
    public static void leaveAction(int key, String leaveTime, String tag, java.util.Map props) {
        Action action = openActions.remove(key);
        if (action != null) {
            action.leaveTime = leaveTime;
            action.tag = tag;
            action.props = props;
            record("actions", action);
        }
    }

    /** Key/value pairs attached to the next crash report. */
    public static final java.util.Map<String, String> userCrashMessages = new java.util.concurrent.ConcurrentHashMap<>();

    public static void setUserCrashMessage(String key, String value) {
        if (key != null && value != null) {
            userCrashMessages.put(key, value);
        }
    }

    /** A custom event: {eventId, tag, props}. */
    public static void onEvent(String eventId, String tag, java.util.Map props) {
        if (eventId != null) {
            java.util.Map<String, Object> event = new java.util.LinkedHashMap<>();
            event.put("eventId", eventId);
            event.put("tag", tag);
            event.put("props", props);
            record("events", event);
        }
    }

    /** The request header that carries the request tag to the server. */
    public static String getExtraHeaderToRequest() {
        return "X-Tingyun-Id";
    }

    /** Headers the Flutter side adds to each request it times. */
    public static java.util.HashMap<String, String> getApmsHeaderToRequest() {
        java.util.HashMap<String, String> headers = new java.util.HashMap<>();
        NBSAppAgent current = agent;
        if (started && current != null) {
            headers.put("X-Tingyun", "c=A|" + current.licenseKey);
        }
        return headers;
    }

    /** The response header the agent reads the server's timing from. */
    public static String retriveResponseHeader() {
        return "X-Tingyun-Data";
    }

    /** Web requests by request tag while they run; a finished one, with both halves of the config, goes to the harvest. */
    public static final java.util.Map<String, java.util.HashMap<String, Object>> runningWebRequests = new java.util.concurrent.ConcurrentHashMap<>();

    public static void startWebRequestTiming(java.util.HashMap<String, Object> config) {
        Object tag = config.get("requestTag");
        if (tag != null) {
            runningWebRequests.put(String.valueOf(tag), config);
        }
    }

    /** Ends the timing started under the same request tag; an unknown tag is ignored. */
    public static void stopWebRequestTiming(java.util.HashMap<String, Object> config, java.util.Map<String, String> responseHeader,
                                            java.util.Map<String, String> apmExistInfo, java.util.Map<String, String> apmNotExistInfo) {
        Object tag = config.get("requestTag");
        java.util.HashMap<String, Object> started = tag == null ? null : runningWebRequests.remove(String.valueOf(tag));
        if (started == null) {
            return;
        }
        java.util.HashMap<String, Object> request = new java.util.HashMap<>(started);
        request.putAll(config);
        request.put("responseHeader", responseHeader);
        request.put("duration", ((Number) config.get("endTime")).longValue() - ((Number) started.get("startTime")).longValue());
        record("webRequests", request);
    }

    public static volatile String customOnResumeEndClass;

    public static void setCustomOnResumeEndIns(String className) {
        customOnResumeEndClass = className;
    }

    /** A frame-rate report from the Flutter side, as a JSON text. */
    public static void flutterFpsInfo(String fpsInfo) {
        if (fpsInfo == null || fpsInfo.isEmpty()) {
            throw new IllegalArgumentException("fpsInfo is empty");
        }
        record("fps", com.google.gson.JsonParser.parseString(fpsInfo));
    }

    /**
     * A Flutter method the plugin does not name, as {"method","args"} JSON; the answer as a JSON
     * text, or null for a method the agent does not serve.
     */
    public static String handleFlutterMethod(String request) {
        try {
            org.json.JSONObject json = new org.json.JSONObject(request);
            org.json.JSONObject answer = new org.json.JSONObject();
            switch (json.getString("method")) {
                case "getDeviceId":
                    answer.put("deviceId", com.networkbench.agent.impl.util.AgentConfig.getInstance().getDeviceId());
                    return answer.toString();
                case "getUserIdentifier":
                    answer.put("userIdentifier", userIdentifier == null ? org.json.JSONObject.NULL : userIdentifier);
                    return answer.toString();
                case "isStarted":
                    answer.put("started", started);
                    return answer.toString();
                default:
                    return null;
            }
        } catch (org.json.JSONException e) {
            return null;
        }
    }
}
