/*
 * Sends one tracking event as an HTTP GET whose query string carries every field. run URL-encodes
 * fixed SDK and device fields, the reporter's ids and app info, the current connection type, the
 * event code and name, a send-time timestamp and optional business arguments through
 * UploadReporter.appendParam. It then opens the connection and reads only the response code. Every
 * exception, from building the body to the request itself, is swallowed, so a failed report sends
 * nothing and never reaches the caller. Instances are created by UploadReporter.postEvent and run
 * on its single-thread executor.
 */
package com.alibaba.sdk.android.vod.upload.v2.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public class TrackingTask implements Runnable{
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final UploadReporter reporter;

    final int eventCode;
    /**
     * Measured when the event was posted, while the "t" field is read when this task runs, so a
     * backlog on the executor makes the two drift apart.
     */
    final long elapsedMs;
    final String ut;
    final Map args;

    public TrackingTask(UploadReporter reporter, int eventCode, long elapsedMs, String ut, Map args) {
        this.reporter = reporter;
        this.eventCode = eventCode;
        this.elapsedMs = elapsedMs;
        this.ut = ut;
        this.args = args;
    }

    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            StringBuilder body = new StringBuilder();
            // Per UploadReporter.eventName these are upload_failed, part_failed and auth_fail;
            // only they are logged at level "error", and every other code at "info".
            boolean isError =
                    eventCode == 20004
                            || eventCode == 20006
                            || eventCode == 20012;

            String logLevel = isError ? "error" : "info";

            // ── Fixed context fields ────────────────────────────
            UploadReporter.appendParam(reporter, body, "pd", "upload");
            UploadReporter.appendParam(reporter, body, "md", "uploader");
            UploadReporter.appendParam(reporter, body, "sm", "upload");
            UploadReporter.appendParam(reporter, body, "os", "Android");
            UploadReporter.appendParam(reporter, body, "ov", String.valueOf(Build.VERSION.SDK_INT));
            UploadReporter.appendParam(reporter, body, "dm", Build.MODEL);
            UploadReporter.appendParam(reporter, body, "tt", "phone");
            UploadReporter.appendParam(reporter, body, "lv", "2.0.0");
            UploadReporter.appendParam(reporter, body, "tv", "2");
            UploadReporter.appendParam(reporter, body, "ll", logLevel);

            // ── Correlation ID ──────────────────────────────────
            UploadReporter.appendParam(reporter, body, "ri", reporter.requestId);
            UploadReporter.appendParam(reporter, body, "uuid", reporter.deviceUuid);

            // ── App / SDK info ──────────────────────────────────
            UploadReporter.appendParam(reporter, body, "av", "2.0.0");
            UploadReporter.appendParam(reporter, body, "appver", reporter.appVersion);

            // ── Network type ────────────────────────────────────
            String network = "";
            // network stays "" if the connectivity service is missing or the lookup throws, and
            // becomes "no network" when no active network is connected.
            try {
                ConnectivityManager cm =
                        (ConnectivityManager)
                                reporter.context.getSystemService(
                                        Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        int type = info.getType();
                        if (type
                                == ConnectivityManager
                                .TYPE_WIFI) {
                            network = "wifi";
                        } else if (type
                                == ConnectivityManager
                                .TYPE_MOBILE) {
                            // Mobile data sends the subtype name, for example "LTE", instead of a
                            // fixed label; other types send the platform's type name.
                            network = info.getSubtypeName();
                        } else {
                            network = info.getTypeName();
                        }
                    } else {
                        network = "no network";
                    }
                }
            } catch (Exception e) {
                /* ignore */
            }
            UploadReporter.appendParam(reporter, body, "co", network);

            // ── Session ─────────────────────────────────────────
            UploadReporter.appendParam(reporter, body, "sid", reporter.sessionId);

            // ── elapsed_ms ──────────────────────────────
            UploadReporter.appendParam(reporter, body, "elapsed_ms", String.valueOf(elapsedMs));

            // ── Target user ─────────────────────────────────────

            if (ut != null) {
                // ut is omitted entirely when null, whereas other null values are sent as empty
                // strings by appendParam.
                UploadReporter.appendParam(reporter, body, "ut", ut);
            }

            // ── Event identification ────────────────────────────
            UploadReporter.appendParam(reporter, body, "e", String.valueOf(eventCode));
            UploadReporter.appendParam(reporter, body, "en", UploadReporter.eventName(eventCode));
            UploadReporter.appendParam(reporter, body, "t", String.valueOf(System.currentTimeMillis()));

            // ── App info ───────────────────────────────────────
            UploadReporter.appendParam(reporter, body, "app_id", reporter.packageName);
            UploadReporter.appendParam(reporter, body, "app_n", reporter.appName);

            // ── Business args ───────────────────────────────────
            if (args != null && !args.isEmpty()) {
                // Pairs are joined raw with & and = in the map's iteration order, then the whole
                // string is encoded once as the args value. So {duration_ms=1200,
                // failed_phase=part} is sent as args=duration_ms%3D1200%26failed_phase%3Dpart.
                // Keys and values are cast to String, and any other type throws, so the outer
                // catch drops the whole event.
                StringBuilder argsBuilder = new StringBuilder();
                Iterator<Map.Entry> iterator =
                        args.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = iterator.next();
                    if (argsBuilder.length() > 0) {
                        argsBuilder.append("&");
                    }
                    argsBuilder.append((String) entry.getKey());
                    argsBuilder.append("=");
                    argsBuilder.append((String) entry.getValue());
                }
                UploadReporter.appendParam(
                        reporter,
                        body,
                        "args",
                        argsBuilder.toString());
            }

            // ── Send ────────────────────────────────────────────
            // The wanqia.vod.trackingUrl system property, when set, replaces the log endpoint.
            String endpoint =
                    System.getProperty("wanqia.vod.trackingUrl", "https://videocloud.cn-hangzhou.log.aliyuncs.com/logstores/upload/track")
                            + "?APIVersion=0.6.0&" + body.toString();

            HttpURLConnection conn =
                    (HttpURLConnection)
                            NBSInstrumentation.openConnection(new URL(endpoint).openConnection());
            try {
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                // Reading the response code makes the request go out; the code is never checked,
                // so a server error is treated like success.
                conn.getResponseCode();
            } finally {
                // Runs in finally, so the connection is released even when the 5 s read timeout
                // fires.
                conn.disconnect();
            }

        } catch (Exception e) {
            /* Reporting failures are ignored */
        }
        // Placed after the catch, so this post-run hook always pairs with preRunMethod, whether or
        // not the report succeeded.
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

}
