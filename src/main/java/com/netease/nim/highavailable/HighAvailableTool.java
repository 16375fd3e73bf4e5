/*
 * Wraps a native high-availability layer for HTTP requests and host-to-IP lookups, and adds static
 * helpers that choose an address family and an IP. A HavHttpRequest carries a request into
 * postHttpRequest, and its callbacks take HttpRequestCheckParam and HttpRequestCompleteParam. Each
 * public instance method reaches HighAvailableNative through one of the private native* methods.
 * queryHostIPSync blocks a thread on the async lookup path until a DnsResult arrives or a time
 * limit passes. getAddrFamily and pickIpFromList turn device support and a DnsResult into a family
 * code and a single address string.
 */
package com.netease.nim.highavailable;

import Y4.h_2;

import java.util.concurrent.TimeoutException;

public class HighAvailableTool {
    /**
     * Passed, with environmentHandle, as the first two arguments of every nativeQueryHostIPAsync
     * call in this class; both are set once in the constructor and never changed.
     */
    private final long nativePtr;
    private final int environmentHandle;

    public HighAvailableTool(long nativePtr, int environmentHandle) {
        this.nativePtr = nativePtr;
        this.environmentHandle = environmentHandle;
    }

    /**
     * Read-only view of a finished request, delivered to HttpRequestCompleteCallback; it declares
     * getters and toString but no setters or constructor.
     */
    public static class HttpRequestCompleteParam {
        private String body;
        private HttpResponseCode code;
        private String head;
        private long id;

        public String getBody() {
            return this.body;
        }

        public HttpResponseCode getCode() {
            return this.code;
        }

        public String getHead() {
            return this.head;
        }

        public long getId() {
            return this.id;
        }

        /**
         * Renders id, code, head and body in that order. The code prints through
         * HttpResponseCode.toString. The body and the closing text are passed to h_2.n together
         * with the builder.
         */
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("HttpRequestCompleteParam{id=");
            sb.append(this.id);
            sb.append(", code=");
            sb.append(this.code);
            sb.append(", head='");
            sb.append(this.head);
            sb.append("', body='");
            return h_2.n(this.body, sb, "'}");
        }

        public static class HttpResponseCode {
            private int errorCode;
            private String errorMessage;

            public int getErrorCode() {
                return this.errorCode;
            }

            public String getErrorMessage() {
                return this.errorMessage;
            }

            public String toString() {
                StringBuilder sb = new StringBuilder();
                sb.append("HttpResponseCode{errorCode=");
                sb.append(this.errorCode);
                sb.append(", errorMessage='");
                return h_2.n(this.errorMessage, sb, "'}");
            }
        }
    }

    /**
     * Request snapshot given to HttpRequestCheckCallback, which receives it with a boolean result
     * and returns a boolean of its own.
     */
    public static class HttpRequestCheckParam {
        private String body;
        private int code;
        private String head;
        private long id;
        private int index;
        private String url;

        public String getBody() {
            return this.body;
        }

        public int getCode() {
            return this.code;
        }

        public String getHead() {
            return this.head;
        }

        public long getId() {
            return this.id;
        }

        public int getIndex() {
            return this.index;
        }

        public String getUrl() {
            return this.url;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("HttpRequestCheckParam{url='");
            sb.append(this.url);
            sb.append("', id=");
            sb.append(this.id);
            sb.append(", index=");
            sb.append(this.index);
            sb.append(", code=");
            sb.append(this.code);
            sb.append(", head='");
            sb.append(this.head);
            sb.append("', body='");
            return h_2.n(this.body, sb, "'}");
        }
    }

    /**
     * Mutable request description passed to postHttpRequest. Boxed fields start as null to mean
     * not set, and their int getters report that as -1, so a caller can tell unset from any real
     * value. requestScene is a plain int and so defaults to 0.
     */
    public static class HavHttpRequest {
        private Integer addrFamily;
        private String body;
        private HttpRequestCheckCallback checkCallback;
        private HttpRequestCompleteCallback completeCallback;
        private String head;
        private String host;
        private long id;
        private Integer method;
        private Integer multipleTimeout;
        private String preflightErrorJson;
        private Integer timeout;
        private String url;
        private Boolean useHttpDnsIfFail;
        private int requestScene = 0;

        /**
         * Returns -1 when unset; after setAddrFamily(getAddrFamily(false, true)) it returns 2, the
         * IPv6 code.
         */
        public int getAddrFamily() {
            Integer value = this.addrFamily;
            return value == null ? -1 : value.intValue();
        }

        public String getBody() {
            return this.body;
        }

        public HttpRequestCheckCallback getCheckCallback() {
            return this.checkCallback;
        }

        public HttpRequestCompleteCallback getCompleteCallback() {
            return this.completeCallback;
        }

        public String getHead() {
            return this.head;
        }

        public String getHost() {
            return this.host;
        }

        public long getId() {
            return this.id;
        }

        public int getMethod() {
            Integer value = this.method;
            return value == null ? -1 : value.intValue();
        }

        public int getMultipleTimeout() {
            Integer value = this.multipleTimeout;
            return value == null ? -1 : value.intValue();
        }

        public String getPreflightErrorJson() {
            return this.preflightErrorJson;
        }

        public int getRequestScene() {
            return this.requestScene;
        }

        public int getTimeout() {
            Integer value = this.timeout;
            return value == null ? -1 : value.intValue();
        }

        public String getUrl() {
            return this.url;
        }

        /**
         * Tri-state as an int: -1 when never set, 1 after setUseHttpDnsIfFail(true), and 0 after
         * setUseHttpDnsIfFail(false).
         */
        public int isUseHttpDnsIfFail() {
            Boolean value = this.useHttpDnsIfFail;
            return value == null ? -1 : value.booleanValue() ? 1 : 0;
        }

        public void setAddrFamily(int addrFamily) {
            this.addrFamily = Integer.valueOf(addrFamily);
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setCheckCallback(HttpRequestCheckCallback httpRequestCheckCallback) {
            this.checkCallback = httpRequestCheckCallback;
        }

        public void setCompleteCallback(HttpRequestCompleteCallback httpRequestCompleteCallback) {
            this.completeCallback = httpRequestCompleteCallback;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setId(long id) {
            this.id = id;
        }

        /**
         * Unlike the other boxed setters this one takes an Integer, so passing null returns the
         * field to unset and makes getMethod report -1 again.
         */
        public void setMethod(Integer method) {
            this.method = method;
        }

        public void setMultipleTimeout(int multipleTimeout) {
            this.multipleTimeout = Integer.valueOf(multipleTimeout);
        }

        public void setPreflightErrorJson(String preflightErrorJson) {
            this.preflightErrorJson = preflightErrorJson;
        }

        public void setRequestScene(int requestScene) {
            this.requestScene = requestScene;
        }

        public void setTimeout(int timeout) {
            this.timeout = Integer.valueOf(timeout);
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUseHttpDnsIfFail(boolean useHttpDnsIfFail) {
            this.useHttpDnsIfFail = Boolean.valueOf(useHttpDnsIfFail);
        }
    }

    public interface HttpRequestCheckCallback {
        boolean onHttpRequestCheck(HttpRequestCheckParam httpRequestCheckParam, boolean result);
    }

    public interface HttpRequestCompleteCallback {
        void onHttpRequestComplete(HttpRequestCompleteParam httpRequestCompleteParam);
    }

    public interface QueryHostIPCallback {
        void onQueryHostIPResult(String host, int code, String address);
    }

    /**
     * Immutable pairing of a host with its IPv4 and IPv6 lookup results. queryHostIPSync builds it
     * from the async callback's arguments, and pickIpFromList reads it.
     */
    public static final class DnsResult {
        public final String host;
        public final HighAvailableProtocolResult ipv4;
        public final HighAvailableProtocolResult ipv6;

        public DnsResult(String host, HighAvailableProtocolResult ipv4, HighAvailableProtocolResult ipv6) {
            this.host = host;
            this.ipv4 = ipv4;
            this.ipv6 = ipv6;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("DnsResult{host='");
            sb.append(host);
            sb.append("', ipv4=");
            sb.append(ipv4);
            sb.append(", ipv6=");
            sb.append(ipv6);
            sb.append("}");
            return sb.toString();
        }
    }
            
    /**
     * Link type used by the no-argument isIpv6Win.
     */
    private static final String DEFAULT_LINK_TYPE = "TCP";

    /**
     * Address family codes used across this class: getAddrFamily yields 1, 2 or 3, and
     * getCustomDnsAddrFamily always yields 3.
     */
    public static final int EMAddressFamily_IPv4 = 1;
    public static final int EMAddressFamily_IPv6 = 2;
    public static final int EMAddressFamily_Unspecified = 3;
    public static final int EMAddressFamily_Unknown = 0;
    // The native library does not load here: these calls go to its stand-in.
    private boolean nativePostHttpRequest(HavHttpRequest param) { return HighAvailableNative.postHttpRequest(param); }
     private void nativeCancelHttpRequest(long id) { HighAvailableNative.cancelHttpRequest(id); }
    private boolean nativeQueryHostIP(String host, int family, QueryHostIPCallback callback) { return HighAvailableNative.queryHostIP(host, family, callback); }
    private void nativeQueryHostIPAsync(
        long tool,
        int environmentScheme,
        String host,
        int family,
        int timeoutMs,
        int maxRetry,
            HighAvailableQueryHostIPAsyncCallback callback
    ) { HighAvailableNative.queryHostIPAsync(host, family, timeoutMs, maxRetry, callback); }

    /**
     * Maps device support to a family code: (true, false) gives 1 and (false, true) gives 2. Both
     * true or both false fall to the else branch and give 3, so a device that reports no support
     * is treated the same as a dual-stack one.
     */
    public static int getAddrFamily(boolean hasIpv4, boolean hasIpv6){
        int addrFamily;
        if (hasIpv4 && !hasIpv6){
            addrFamily = EMAddressFamily_IPv4;
        } else if (!hasIpv4 && hasIpv6){
            addrFamily = EMAddressFamily_IPv6;
        } else {
            addrFamily = EMAddressFamily_Unspecified;
        }
        return addrFamily;
    }

    public void cancelHttpRequest(long id){
        nativeCancelHttpRequest(id);
    }

    /**
     * Returns the native call's boolean unchanged; the request's callbacks travel inside the
     * HavHttpRequest object itself.
     */
    public boolean postHttpRequest(HavHttpRequest request){
        return nativePostHttpRequest(request);
    }

    public boolean queryHostIP(String host, int family, QueryHostIPCallback callback){
        return nativeQueryHostIP(host, family, callback);
    }

        /**
         * Derives the family from the device before querying: index 0 of getIpSupport is passed as
         * IPv4 support and index 1 as IPv6 support. An IPv4-only device therefore queries with
         * family 1, and a dual-stack device with 3.
         */
        public void queryHostIPAsync(final String host, final int timeoutMs, final int maxRetry, final HighAvailableQueryHostIPAsyncCallback callback){
        boolean[] ipSupport = HighAvailableRuntime.getIpSupport(HighAvailableObject.getContext());
        int addrFamily = getAddrFamily(ipSupport[0], ipSupport[1]);
        queryHostIPAsync(host, addrFamily, timeoutMs, maxRetry, callback);
    }

    /**
     * Unlike the overload above, the caller chooses the family here; nativePtr and
     * environmentHandle are added from the instance.
     */
    public void queryHostIPAsync(final String host, final int addressFamily, final int timeoutMs, final int maxRetry, final HighAvailableQueryHostIPAsyncCallback callback){
        nativeQueryHostIPAsync(nativePtr,environmentHandle,host,addressFamily,timeoutMs,maxRetry,callback);
    }

        /**
         * Turns the async lookup into a blocking call: the callback stores a DnsResult and
         * releases a one-count latch, and this thread waits on that latch. It throws
         * TimeoutException if the wait runs out and InterruptedException if the thread is
         * interrupted while waiting. It throws IllegalStateException if the latch opened with no
         * result stored.
         */
        public DnsResult queryHostIPSync(
        final String host,
        final int addrFamily,
        final int timeoutMs,
        final int maxRetry
    ) throws InterruptedException, TimeoutException {
        final java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
        final java.util.concurrent.atomic.AtomicReference<DnsResult> result =
                new java.util.concurrent.atomic.AtomicReference<>();

        nativeQueryHostIPAsync(
                nativePtr,
                environmentHandle,
                host,
                addrFamily,
                timeoutMs,
                maxRetry,
                new HighAvailableQueryHostIPAsyncCallback() {
                    @Override
                    public void onQueryHostIPResult(String host, HighAvailableProtocolResult ipv4, HighAvailableProtocolResult ipv6) {
                        // The result is stored before countDown, so once await returns true, the
                        // get below sees it.
                        result.set(new DnsResult(host, ipv4, ipv6));
                        latch.countDown();
                    }
                });


        // The limit is timeoutMs times maxRetry times 5, computed in long so large inputs do not
        // wrap as int; for example, 2000 ms and 3 retries give 30000 ms. If either input is 0 the
        // limit is 0, and await succeeds only if the callback has already fired.
        long waitMillis = (long) timeoutMs * maxRetry * 5;

        if (!latch.await(waitMillis, java.util.concurrent.TimeUnit.MILLISECONDS)) {
            throw new TimeoutException("queryHostIP timeout after " + waitMillis + " ms");
        }

        DnsResult r = result.get();
        if (r == null) {
            throw new IllegalStateException("Result is null after completion");
        }
        return r;
    }

    public static boolean isCustomDnsNetworkConnected() {
        return HighAvailableRuntime.isNetworkConnected(HighAvailableObject.getContext());
    }

    public static boolean isIpv6Win(String linkType) {
        return HighAvailableRuntime.isIpv6Win(linkType);
    }

    public static boolean isIpv6Win() {
       return isIpv6Win(DEFAULT_LINK_TYPE);
    }

    /**
     * Returns 3 whatever the device supports, unlike getAddrFamily(), which checks the device.
     */
    public static int getCustomDnsAddrFamily(){
        return HighAvailableTool.EMAddressFamily_Unspecified;
    }

    /**
     * Performs the same device check as the three-argument queryHostIPAsync, but returns the
     * family code instead of starting a query.
     */
    public static   int getAddrFamily(){
        boolean[] ipSupport = HighAvailableRuntime.getIpSupport(HighAvailableObject.getContext());
        return getAddrFamily(ipSupport[0], ipSupport[1]);
    }

        /**
         * Returns null when results is null. A family's address counts only when getAddressFirst
         * gives a non-null value, and the preferred family wins when present. With preferV6 true,
         * no IPv6 and an IPv4 present, the v4 check returns the IPv4. With preferV6 false and no
         * IPv4, control reaches the last line and returns the IPv6, which is null when neither
         * family has an address.
         */
        public static String pickIpFromList(final DnsResult results, final boolean preferV6) {
        if (results == null) {
            return null;
        }
        final HighAvailableProtocolResult r6 = results.ipv6;
        final HighAvailableProtocolResult r4 = results.ipv4;
        final String v6 = HighAvailableProtocolResult.getAddressFirst(r6);
        final String v4 = HighAvailableProtocolResult.getAddressFirst(r4);

        if (preferV6 && v6 != null) {
            return v6;
        }
        if ((!preferV6)  && v4 != null) {
            return v4;
        }

        if (v4 != null) {
            return v4;
        }

        return v6;
    }

}
