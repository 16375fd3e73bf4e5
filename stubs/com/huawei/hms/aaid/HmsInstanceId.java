// Stand-in for HMS push's com.huawei.hms.aaid.HmsInstanceId (the push token request).
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.huawei.hms.common.ApiException;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class HmsInstanceId {
    /** HMS's status code for a call without its arguments. */
    static final int ARGUMENTS_INVALID = 907135000;

    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context.getApplicationContext());
    }

    /**
     * The push token of the app id the manifest names (meta-data com.huawei.hms.client.appid,
     * "appid=<id>"), derived from it and the package; fails with ARGUMENTS_INVALID without one.
     */
    public String getToken() throws ApiException {
        String appId = null;
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get("com.huawei.hms.client.appid");
            appId = value == null ? null : String.valueOf(value).replaceFirst("^appid=", "").trim();
        } catch (PackageManager.NameNotFoundException e) {
            // No package info: no app id.
        }
        if (appId == null || appId.isEmpty()) {
            throw new ApiException(ARGUMENTS_INVALID, "app id missing");
        }
        String seed = appId + "/" + context.getPackageName();
        return "HMS_" + UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
