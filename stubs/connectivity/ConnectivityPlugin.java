// Stand-in for the connectivity_plus plugin (ConnectivityPlugin: the check method and the status stream).
package connectivity;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.sdk.android.vod.upload.v2.core.NetworkCallbackImpl;
import com.alibaba.sdk.android.vod.upload.v2.core.b_2;
import com.netease.nertcflutter.OnceResultCallback;

import app.adapter.ClientAdapter;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;

import java.util.concurrent.atomic.AtomicReference;

/**
 * While the status stream is listened to, a NetworkCallbackImpl (kind 1) is registered as the
 * default network callback: changes reach the holder's listener, and 500 ms after a loss the
 * holder's callback gets the then-current transports. Both send on the status channel through
 * the stream's event sink (an OnceResultCallback), wrapped to deliver on the main thread.
 */
public final class ConnectivityPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
    static final String METHOD_CHANNEL = "dev.fluttercommunity.plus/connectivity";
    static final String STATUS_CHANNEL = "dev.fluttercommunity.plus/connectivity_status";

    private BinaryMessenger messenger;
    private MethodChannel methodChannel;
    private EventChannel eventChannel;
    private ConnectivityHolder holder;
    private NetworkCallbackImpl networkCallback;
    private AtomicReference<Object> activeSink;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        messenger = binding.getBinaryMessenger();
        ConnectivityManager manager = (ConnectivityManager) binding.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        holder = new ConnectivityHolder(new Connectivity(manager));
        methodChannel = new MethodChannel(messenger, METHOD_CHANNEL);
        methodChannel.setMethodCallHandler(this);
        eventChannel = new EventChannel(messenger, STATUS_CHANNEL);
        eventChannel.setStreamHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        methodChannel.setMethodCallHandler(null);
        eventChannel.setStreamHandler(null);
        onCancel(null);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("check")) {
            ConnectivityManager manager = holder.wrapper.manager;
            result.success(ClientAdapter.getNetworkTypes(manager.getNetworkCapabilities(manager.getActiveNetwork())));
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        b_2 channel = new b_2();
        channel.b = STATUS_CHANNEL;
        channel.c = messenger;
        channel.d = StandardMethodCodec.INSTANCE;
        b_2 stream = new b_2();
        activeSink = new AtomicReference<>();
        stream.c = activeSink;
        stream.d = channel;
        OnceResultCallback sink = new OnceResultCallback(stream);
        activeSink.set(sink);
        holder.callback = new OnceResultCallback(sink);
        holder.listener = types -> holder.callback.completeWithResult(types);
        networkCallback = new NetworkCallbackImpl(holder, 1);
        // Registers the default network callback on every API level, while connectivity_plus does
        // this only from Android N and below that listens for the CONNECTIVITY_ACTION broadcast
        // instead.
        holder.wrapper.manager.registerDefaultNetworkCallback(networkCallback);
    }

    @Override
    public void onCancel(Object arguments) {
        if (networkCallback != null) {
            holder.wrapper.manager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
            activeSink.set(null);
        }
    }
}
