// Stand-in for the Tingyun agent core com.networkbench.agent.impl.NBSAgent.
package com.networkbench.agent.impl;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.networkbench.agent.impl.crash.appexit.AppExitReasonCollector;
import com.networkbench.agent.impl.crash.appexit.AppExitSnapshot;
import com.networkbench.agent.impl.crash.appexit.AppExitTraceUploader;
import com.networkbench.agent.impl.crash.appexit.ExitFingerprintStore;
import com.networkbench.agent.impl.harvest.ConfigurationName;
import com.networkbench.agent.impl.harvest.DeviceInformation;
import com.networkbench.agent.impl.harvest.HarvestConfiguration;
import com.networkbench.agent.impl.harvest.HarvestConnection;
import com.networkbench.agent.impl.log.LogFacade;
import com.networkbench.agent.impl.session.screen.NBSBitmapBeansControl;
import com.networkbench.agent.impl.trace.StackTraceTask;
import com.networkbench.agent.impl.trace.TraceData;
import com.networkbench.agent.impl.trace.TraceRegistry;
import com.networkbench.agent.impl.trace.sample.StackSample;
import com.networkbench.agent.impl.trace.sample.StackSampler;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentConfigValues;
import com.networkbench.agent.impl.util.concurrent.AsyncTaskRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Future;

/**
 * The running agent: its start records the session, collects past exits and starts the ANR watch,
 * and each harvest (one at start, then one per harvest interval) uploads what was collected.
 */
public final class NBSAgent {
    private static volatile NBSAgent impl;
    private static final DeviceInformation deviceInformation = new DeviceInformation();

    private final HarvestConfiguration harvestConfiguration = new HarvestConfiguration();
    private final HarvestConnection connection;
    private final Handler handler = new Handler(Looper.getMainLooper());
    public final String sessionUuid = UUID.randomUUID().toString();

    private NBSAgent(HarvestConnection connection) {
        this.connection = connection;
    }

    public static NBSAgent getImpl() {
        return impl;
    }

    public static DeviceInformation getDeviceInformation() {
        return deviceInformation;
    }

    public HarvestConfiguration getHarvestConfiguration() {
        return harvestConfiguration;
    }

    static synchronized void start(Application application, String licenseKey, String redirectHost) {
        AgentConfig.getInstance().start(application, licenseKey, deviceId(application));
        ConfigurationName.processName = Application.getProcessName();
        LogFacade.setPrinter(new LogcatPrintSink());
        NBSAgent agent = new NBSAgent(new HarvestConnection(redirectHost, licenseKey));
        impl = agent;
        ExitFingerprintStore.upsertSession(application, agent.sessionUuid, android.os.Process.myPid(),
                System.currentTimeMillis(), NBSBitmapBeansControl.getBootUUID());
        AppExitSnapshot.refreshSnapshot();
        AppExitReasonCollector.collectAfterInit(application);
        agent.harvest();
        agent.scheduleHarvest();
        agent.watchMainThread();
    }

    /** Queues one harvest behind the work already handed to the agent's worker. */
    public Future<?> harvest() {
        return AsyncTaskRunner.getInstance().execute(() -> {
            AppExitTraceUploader.upload(connection);
            com.google.gson.JsonObject data = NBSAppAgent.takeHarvestData();
            if (data.size() > 0) {
                data.addProperty("device_id", AgentConfig.getInstance().getDeviceId());
                connection.sendData(data.toString());
            }
        });
    }

    /**
     * The ANR watch: the sampler keeps the main thread's latest stacks, and a tick the main thread
     * has not run within the ANR timeout turns them into a trace.
     */
    private void watchMainThread() {
        StackSampler sampler;
        try {
            sampler = new StackSampler(-1, Looper.getMainLooper().getThread(), 0);
        } catch (Exception e) {
            return;
        }
        sampler.start();
        Runnable tick = () -> { };
        Thread watchdog = new Thread(() -> {
            long posted = 0;
            boolean traced = false;
            while (impl == this) {
                long now = System.currentTimeMillis();
                if (!handler.hasCallbacks(tick)) {
                    handler.post(tick);
                    posted = now;
                    traced = false;
                } else if (!traced && now - posted >= AgentConfigValues.getAnrTimeout()) {
                    traced = true;
                    TraceData trace = new TraceData(UUID.randomUUID().toString());
                    StackTraceTask task = new StackTraceTask(trace, sampler);
                    AsyncTaskRunner.getInstance().execute(() -> {
                        task.run();
                        record(trace);
                    });
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
            sampler.stop();
        }, "NBSAnrWatchdog");
        watchdog.setDaemon(true);
        watchdog.start();
    }

    /** A trace the task wrote (its samples passed the frame filter) goes to the next harvest. */
    private static void record(TraceData trace) {
        if (!TraceRegistry.getInstance().sessions.containsKey(trace.getId())) {
            return;
        }
        List<Map<String, Object>> samples = new ArrayList<>();
        for (StackSample sample : trace.getStackSamples()) {
            List<String> frames = new ArrayList<>();
            for (StackTraceElement element : sample.getStackTrace()) {
                frames.add(element.toString());
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("timestamp", sample.getTimestamp());
            json.put("stack", frames);
            samples.add(json);
        }
        Map<String, Object> anr = new LinkedHashMap<>();
        anr.put("fingerprint", trace.getFingerprint());
        anr.put("samples", samples);
        NBSAppAgent.record("anrs", anr);
    }

    private void scheduleHarvest() {
        handler.postDelayed(() -> {
            if (impl == this) {
                harvest();
                scheduleHarvest();
            }
        }, AgentConfig.getInstance().getHarvestInterval() * 1000L);
    }

    /** One id per installation, kept in the agent's preferences. */
    private static String deviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("nbs_agent", Context.MODE_PRIVATE);
        String id = preferences.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", id).commit();
        }
        return id;
    }
}
