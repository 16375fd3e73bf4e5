// Stand-in for the Tingyun APM agent entry com.networkbench.agent.impl.NBSAppAgent.
package com.networkbench.agent.impl;

import android.app.Application;

/**
 * Configured through a builder chain started by setLicenseKey; startInApplication starts the agent
 * once. The stand-in keeps the configuration and the started state; it reports nothing.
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
    }

    public static boolean isStarted() {
        return started;
    }

    private static volatile String userIdentifier;

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static String getUserIdentifier() {
        return userIdentifier;
    }

    /** Breadcrumbs kept in order, as the agent attaches them to the next report. */
    public static final java.util.List<String> breadcrumbs = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static void leaveBreadcrumb(String breadcrumb) {
        breadcrumbs.add(breadcrumb);
    }

    /** Flutter errors handed to the agent: {message, context, stackTrace, type}. */
    public static final java.util.List<Object[]> flutterErrors = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static void reportErrorFlutter(String message, java.util.Map<String, Object> context, String stackTrace, int type) {
        flutterErrors.add(new Object[]{message, context, stackTrace, type});
    }
}
