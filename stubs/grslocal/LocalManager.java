// Stand-in for HMS GRS's local route configuration: the service URLs shipped in the app's assets
// (grs_app_global_route_config.json, here read as {service name → {url key → url}}).
package grslocal;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;

import grsclient.GrsManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalManager {
    private static final String CONFIG_FILE = "grs_app_global_route_config.json";
    private static final Map<String, LocalManager> INSTANCES = new ConcurrentHashMap<>();

    private JSONObject config;

    public static LocalManager getInstance(String packageName) {
        return INSTANCES.computeIfAbsent(packageName, name -> new LocalManager());
    }

    /** The URLs of one service from the local file, or null when the file or the service is missing. */
    public synchronized Map getServicesUrls(Context context, GrsManager manager, GrsBaseInfo baseInfo,
            String serviceName, boolean checkCountry) {
        if (config == null) {
            config = load(context);
        }
        JSONObject service = config.optJSONObject(serviceName);
        if (service == null) {
            return null;
        }
        HashMap<String, String> urls = new HashMap<>();
        Iterator<String> keys = service.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            urls.put(key, service.optString(key));
        }
        return urls;
    }

    private static JSONObject load(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return new JSONObject();
        }
    }
}
