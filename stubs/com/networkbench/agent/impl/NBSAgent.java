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
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.concurrent.AsyncTaskRunner;

import java.util.UUID;
import java.util.concurrent.Future;

/**
 * The running agent: its start records the session and collects past exits, and each harvest
 * (one at start, then one per harvest interval) uploads what was collected.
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
    }

    /** Queues one harvest behind the work already handed to the agent's worker. */
    public Future<?> harvest() {
        return AsyncTaskRunner.getInstance().execute(() -> AppExitTraceUploader.upload(connection));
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
