// Stand-in for the Tingyun agent's common info line com.networkbench.agent.impl.harvest.info.CommonInfoCollector.
package com.networkbench.agent.impl.harvest.info;

import com.google.gson.JsonObject;
import com.networkbench.agent.impl.PrivacyDataType;
import com.networkbench.agent.impl.core.CoreCallback;
import com.networkbench.agent.impl.harvest.DeviceInformation;
import com.networkbench.agent.impl.util.AgentConfig;

/** Builds the "common" snapshot line of device and user. */
public class CommonInfoCollector {
    private final JsonObject info = new JsonObject();

    public void collect(AgentConfig config, DeviceInformation device) {
        info.addProperty("device_id", config.getDeviceId());
        info.addProperty("user_id", config.getUserId());
        info.addProperty("manufacturer", CoreCallback.getPrivacyData(PrivacyDataType.PrivacyDataManufacturer));
        info.addProperty("manufacturer_model", CoreCallback.getPrivacyData(PrivacyDataType.PrivacyDataManufacturerModel));
        info.addProperty("os_name", device == null ? "Android" : device.getOsName());
    }

    public String formatInfo() {
        return "common" + info + "\n";
    }
}
