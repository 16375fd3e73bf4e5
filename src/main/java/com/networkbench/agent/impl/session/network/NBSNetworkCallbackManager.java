/*
 * Holds optional callbacks that may rewrite request and response bodies and headers, and converts
 * headers into Gson JSON objects. Each invoke method passes a URL and the original content through
 * the matching callback. When a callback or input is missing, it falls back to the original body
 * or an empty JSON object. The is...Enabled methods report whether a callback is set and allowed,
 * which needs both the local switch and the agent's network content config to be on. Callbacks and
 * the switch are assigned through setters.
 */
package com.networkbench.agent.impl.session.network;

import com.networkbench.agent.impl.instrumentation.callback.INBSNetworkBody;
import com.networkbench.agent.impl.instrumentation.callback.INBSNetworkHeader;
import com.networkbench.agent.impl.util.AgentConfig;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.Map;

public class NBSNetworkCallbackManager {
    private final static String TAG = "NBSNetworkCallbackManager";
    /**
     * Shared instance, created eagerly when the class loads.
     */
    public static NBSNetworkCallbackManager instance = new NBSNetworkCallbackManager();
    private INBSNetworkBody requestBodyCallback;
    private INBSNetworkHeader requestHeaderCallback;
    private INBSNetworkBody respBodyCallback;
    private INBSNetworkHeader respHeaderCallback;

    private boolean enableNetworkContentRecord = false; // 默认关闭


    /**
     * Entries with a null key or value are dropped, and a null or empty map gives an empty object.
     * For example, Host=a plus X=null becomes {"Host":"a"}.
     */
    public JsonObject headerToJsonObj(Map<String, String> headerMap) {
        JsonObject headerJson = new JsonObject();
        if (headerMap == null || headerMap.isEmpty()) {
            return headerJson;
        }
        Iterator<Map.Entry<String, String>> headerIterator = headerMap.entrySet().iterator();

        while (headerIterator.hasNext()) {
            Map.Entry<String, String> entry = headerIterator.next();

            if (entry.getKey() != null && entry.getValue() != null) {
                headerJson.addProperty(entry.getKey(), entry.getValue());
            }
        }

        return headerJson;
    }

    /**
     * Returns the callback's rewritten body, or the original when the URL or callback is missing.
     * A null body, or a null returned by the callback, becomes an empty string. The enable switch
     * is not checked here, only in isRequestBodyCallbackEnabled.
     */
    public String invokeRequestBodyCallback(String url, String originRequestBody) {
        String requestBody = "";

        if (url == null || originRequestBody == null || requestBodyCallback == null) {
            return originRequestBody == null ? requestBody : originRequestBody;
        }

        if (requestBodyCallback != null) {
            originRequestBody = requestBodyCallback.processBody(url, originRequestBody);
        }

        return originRequestBody == null ? requestBody : originRequestBody;
    }

    /**
     * With no URL, headers or callback, the result is an empty object rather than the original
     * headers. Otherwise the callback's returned map is converted, and a null map from it also
     * gives an empty object.
     */
    public JsonObject invokeRequestHeaderCallback(String url, Map<String, String> originRequestHeader) {

            if (url == null || originRequestHeader == null || requestHeaderCallback == null) {
                return new JsonObject();
            }

            if (requestHeaderCallback != null) {
                originRequestHeader = requestHeaderCallback.processHeaderMap(url, originRequestHeader);
            }

            return headerToJsonObj(originRequestHeader);

    }

    /**
     * Same fallbacks as invokeRequestBodyCallback, but applied through the response body callback.
     */
    public String invokeRespBodyCallback(String url, String originRespBody) {
        String respBody = "";

        if (url == null || originRespBody == null || respBodyCallback == null) {
            return originRespBody == null ? respBody : originRespBody;
        }

        if (respBodyCallback != null) {
            originRespBody = respBodyCallback.processBody(url, originRespBody);
        }

        return originRespBody == null ? respBody : originRespBody;

    }

    /**
     * Same behaviour as invokeRequestHeaderCallback, but applied through the response header
     * callback.
     */
    public JsonObject invokeRespHeaderCallback(String url, Map<String, String> originRespHeader) {
        if (url == null || originRespHeader == null || respHeaderCallback == null) {
            return new JsonObject();
        }

        if (respHeaderCallback != null) {
            originRespHeader = respHeaderCallback.processHeaderMap(url, originRespHeader);
        }

        return headerToJsonObj(originRespHeader);
    }


    /**
     * The local switch alone enables nothing; the agent's network content config must also be on.
     */
    public boolean isEnableNetworkContentRecord() {
        // requestBodyCallback 等对象依赖 enableNetworkContentRecord，以配置为准
        return enableNetworkContentRecord && AgentConfig.getInstance().getNetworkContentConfig().isEnabled();
    }

    public boolean isRequestBodyCallbackEnabled() {
        // requestBodyCallback 等对象依赖 enableNetworkContentRecord，以配置为准
        return requestBodyCallback != null && isEnableNetworkContentRecord();
    }

    public boolean isRequestHeaderCallbackEnabled() {
        // requestHeaderCallback 等对象依赖 enableNetworkContentRecord，以配置为准
        return requestHeaderCallback != null && isEnableNetworkContentRecord();
    }

    public boolean isRespBodyCallbackEnabled() {
        // respBodyCallback 等对象依赖 enableNetworkContentRecord，以配置为准
        return respBodyCallback != null && isEnableNetworkContentRecord();
    }

    public boolean isRespHeaderCallbackEnabled() {
        // respHeaderCallback 等对象依赖 enableNetworkContentRecord，以配置为准
        return respHeaderCallback != null && isEnableNetworkContentRecord();
    }

    /**
     * Off by default. isEnableNetworkContentRecord combines this switch with the agent config.
     */
    public void setEnableNetworkContentRecord(boolean enableNetworkContentRecord) {
        this.enableNetworkContentRecord = enableNetworkContentRecord;
    }

    /**
     * Passing null removes the callback, which makes invokeRequestBodyCallback return its fallback
     * and isRequestBodyCallbackEnabled return false.
     */
    public void setRequestBodyCallback(INBSNetworkBody requestBodyCallback) {
        this.requestBodyCallback = requestBodyCallback;
    }

    public void setRequestHeaderCallback(INBSNetworkHeader requestHeaderCallback) {
        this.requestHeaderCallback = requestHeaderCallback;
    }

    public void setRespBodyCallback(INBSNetworkBody respBodyCallback) {
        this.respBodyCallback = respBodyCallback;
    }

    public void setRespHeaderCallback(INBSNetworkHeader respHeaderCallback) {
        this.respHeaderCallback = respHeaderCallback;
    }
}
