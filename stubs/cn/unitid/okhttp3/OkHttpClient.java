// Stand-in for cn.unitid.okhttp3.OkHttpClient, the vendor's repackaged OkHttp: calls run on the real okhttp3.
package cn.unitid.okhttp3;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The interceptors run on the calling thread, the last one handing the request to a real OkHttp
 * call; the real call's events reach the listener the factory made for this call.
 */
public class OkHttpClient {
    final List<Interceptor> interceptors;
    final EventListener.Factory eventListenerFactory;
    private final okhttp3.OkHttpClient real;

    public OkHttpClient() {
        this(new Builder());
    }

    /**
     * Unlike the library, only interceptors and a listener factory carry over, and the okhttp3
     * client underneath keeps its default settings. Its event factory finds the wrapper call
     * through the request tag that proceed sets.
     */
    OkHttpClient(Builder builder) {
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
        this.eventListenerFactory = builder.eventListenerFactory;
        okhttp3.OkHttpClient.Builder realBuilder = new okhttp3.OkHttpClient.Builder();
        if (eventListenerFactory != null) {
            realBuilder.eventListenerFactory(realCall -> {
                UnitidCall call = realCall.request().tag(UnitidCall.class);
                return call == null || call.listener == null ? okhttp3.EventListener.NONE : new ListenerBridge(call);
            });
        }
        this.real = realBuilder.build();
    }

    public Call newCall(Request request) {
        return new UnitidCall(this, request);
    }

    public static final class Builder {
        final List<Interceptor> interceptors = new ArrayList<>();
        private EventListener.Factory eventListenerFactory;

        public Builder() {
        }

        /** The builder's own list: changes to it change the client built next. */
        public List<Interceptor> interceptors() {
            return interceptors;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(Objects.requireNonNull(interceptor, "interceptor == null"));
            return this;
        }

        public Builder eventListenerFactory(EventListener.Factory eventListenerFactory) {
            this.eventListenerFactory = Objects.requireNonNull(eventListenerFactory, "eventListenerFactory == null");
            return this;
        }

        public OkHttpClient build() {
            return new OkHttpClient(this);
        }
    }

    static final class UnitidCall implements Call {
        private final OkHttpClient client;
        private final Request request;
        final EventListener listener;

        UnitidCall(OkHttpClient client, Request request) {
            this.client = client;
            this.request = request;
            this.listener = client.eventListenerFactory == null ? null : client.eventListenerFactory.create(this);
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Response execute() throws IOException {
            // Unlike the library, a call can run more than once here. No event fires until the
            // last interceptor proceeds, so an interceptor that answers on its own reports no
            // callStart or callEnd.
            return new Chain(0, request).proceed(request);
        }

        private final class Chain implements Interceptor.Chain {
            private final int index;
            private final Request request;

            Chain(int index, Request request) {
                this.index = index;
                this.request = request;
            }

            @Override
            public Request request() {
                return request;
            }

            @Override
            public Response proceed(Request request) throws IOException {
                if (index < client.interceptors.size()) {
                    return client.interceptors.get(index).intercept(new Chain(index + 1, request));
                }
                okhttp3.Request tagged = request.real.newBuilder().tag(UnitidCall.class, UnitidCall.this).build();
                return Response.of(client.real.newCall(tagged).execute());
            }
        }
    }

    /** Hands each event of the real call on to the listener of the call it runs for. */
    private static final class ListenerBridge extends okhttp3.EventListener {
        private final UnitidCall call;
        private final EventListener listener;

        ListenerBridge(UnitidCall call) {
            this.call = call;
            this.listener = call.listener;
        }

        @Override
        public void callStart(okhttp3.Call c) {
            listener.callStart(call);
        }

        @Override
        public void dnsStart(okhttp3.Call c, String domainName) {
            listener.dnsStart(call, domainName);
        }

        @Override
        public void dnsEnd(okhttp3.Call c, String domainName, List<InetAddress> inetAddressList) {
            listener.dnsEnd(call, domainName, inetAddressList);
        }

        @Override
        public void connectStart(okhttp3.Call c, InetSocketAddress inetSocketAddress, Proxy proxy) {
            listener.connectStart(call, inetSocketAddress, proxy);
        }

        @Override
        public void secureConnectStart(okhttp3.Call c) {
            listener.secureConnectStart(call);
        }

        @Override
        public void secureConnectEnd(okhttp3.Call c, okhttp3.Handshake handshake) {
            listener.secureConnectEnd(call, handshake == null ? null : new Handshake(handshake));
        }

        @Override
        public void connectEnd(okhttp3.Call c, InetSocketAddress inetSocketAddress, Proxy proxy, okhttp3.Protocol protocol) {
            listener.connectEnd(call, inetSocketAddress, proxy, Protocol.of(protocol));
        }

        @Override
        public void connectFailed(okhttp3.Call c, InetSocketAddress inetSocketAddress, Proxy proxy, okhttp3.Protocol protocol,
                IOException ioe) {
            listener.connectFailed(call, inetSocketAddress, proxy, Protocol.of(protocol), ioe);
        }

        @Override
        public void connectionAcquired(okhttp3.Call c, okhttp3.Connection connection) {
            // Each connection event gets a new empty Connection that carries nothing of the real
            // connection, unlike the library, which passes the connection itself.
            listener.connectionAcquired(call, new Connection() {
            });
        }

        @Override
        public void connectionReleased(okhttp3.Call c, okhttp3.Connection connection) {
            listener.connectionReleased(call, new Connection() {
            });
        }

        @Override
        public void requestHeadersStart(okhttp3.Call c) {
            listener.requestHeadersStart(call);
        }

        @Override
        public void requestHeadersEnd(okhttp3.Call c, okhttp3.Request request) {
            listener.requestHeadersEnd(call, new Request(request));
        }

        @Override
        public void requestBodyStart(okhttp3.Call c) {
            listener.requestBodyStart(call);
        }

        @Override
        public void requestBodyEnd(okhttp3.Call c, long byteCount) {
            listener.requestBodyEnd(call, byteCount);
        }

        @Override
        public void responseHeadersStart(okhttp3.Call c) {
            listener.responseHeadersStart(call);
        }

        @Override
        public void responseHeadersEnd(okhttp3.Call c, okhttp3.Response response) {
            listener.responseHeadersEnd(call, new Response(response, null));
        }

        @Override
        public void responseBodyStart(okhttp3.Call c) {
            listener.responseBodyStart(call);
        }

        @Override
        public void responseBodyEnd(okhttp3.Call c, long byteCount) {
            listener.responseBodyEnd(call, byteCount);
        }

        @Override
        public void callEnd(okhttp3.Call c) {
            listener.callEnd(call);
        }

        @Override
        public void callFailed(okhttp3.Call c, IOException ioe) {
            listener.callFailed(call, ioe);
        }
    }
}
