// Stand-in for the flutter_aliplayer plugin: its method channel drives the player cores and the preloader, its event channel carries their callbacks.
package com.alibaba.fplayer.flutter_aliplayer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aliyun.loader.MediaLoaderV2;
import com.aliyun.loader.OnPreloadListener;
import com.aliyun.loader.PreloadTask;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.internal.PlayerCore;
import com.aliyun.player.source.UrlSource;

import app.billing.callbacks.MultiCallbackHandler;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FlutterAliplayerPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler,
        EventChannel.StreamHandler {
    /** The basic message channel the players' prepared callbacks are sent on. */
    public static final String PREPARED_TAG = "flutter_aliplayer_prepared";

    private FlutterPluginBinding binding;
    private MethodChannel channel;
    private EventChannel eventChannel;
    private EventChannel.EventSink events;
    private Activity activity;
    private final Map<String, PlayerCore> players = new HashMap<>();

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        this.binding = binding;
        channel = new MethodChannel(binding.getBinaryMessenger(), "flutter_aliplayer");
        channel.setMethodCallHandler(this);
        eventChannel = new EventChannel(binding.getBinaryMessenger(), "flutter_aliplayer_event");
        eventChannel.setStreamHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        eventChannel.setStreamHandler(null);
        for (PlayerCore player : players.values()) {
            player.stop();
            player.displayView.detach();
        }
        players.clear();
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        this.events = events;
    }

    @Override
    public void onCancel(Object arguments) {
        events = null;
    }

    private void send(String method, Object... keysAndValues) {
        if (events == null) {
            return;
        }
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("method", method);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            event.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        events.success(event);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String playerId = call.argument("playerId");
        if (call.method.equals("createAliPlayer")) {
            result.success(createPlayer(playerId));
            return;
        }
        if (call.method.endsWith("PreloadTask")) {
            preload(call, result);
            return;
        }
        PlayerCore player = players.get(playerId);
        if (player == null) {
            result.error(null, "NO_PLAYER", "no player " + playerId);
            return;
        }
        switch (call.method) {
            case "setUrl":
                player.setDataSource(call.argument("url"), ((Number) call.argument("duration")).longValue());
                break;
            case "setAutoPlay":
                player.autoPlay = Boolean.TRUE.equals(call.argument("autoPlay"));
                break;
            case "prepare":
                player.prepare();
                break;
            case "play":
                player.start();
                break;
            case "pause":
                player.pause();
                break;
            case "stop":
                player.stop();
                break;
            case "seekTo":
                player.seekTo(((Number) call.argument("position")).longValue(),
                        Boolean.TRUE.equals(call.argument("accurate")) ? IPlayer.SeekMode.Accurate : IPlayer.SeekMode.Inaccurate);
                break;
            case "setVideoSize":
                player.changeVideoSize(call.argument("width"), call.argument("height"));
                break;
            case "setMirrorMode":
                player.displayView.mirror(IPlayer.MirrorMode.values()[(Integer) call.argument("mode")]);
                break;
            case "setRotateMode":
                player.displayView.rotate(IPlayer.RotateMode.values()[(Integer) call.argument("mode") / 90]);
                break;
            case "snapshot":
                snapshot(player, call.argument("path"), result);
                return;
            case "destroy":
                player.stop();
                player.displayView.detach();
                players.remove(playerId);
                break;
            default:
                // Any call outside this short list gets notImplemented here, where the
                // flutter_aliplayer plugin handles many more player settings.
                result.notImplemented();
                return;
        }
        result.success(null);
    }

    private String createPlayer(String playerId) {
        FrameLayout container = new FrameLayout(activity != null ? activity : binding.getApplicationContext());
        if (activity != null) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container);
        }
        PlayerCore player = new PlayerCore(container.getContext(), container, true);
        x_2 wrapper = new x_2(binding, playerId);
        player.preparedListener = new MultiCallbackHandler(0, wrapper, PREPARED_TAG);
        player.firstFrameRenderListener = () -> send("onRenderingStart", "playerId", playerId);
        player.videoSizeChangedListener = (width, height) ->
                send("onVideoSizeChanged", "playerId", playerId, "width", width, "height", height);
        player.seekStatusListener = inCache -> send("onSeekComplete", "playerId", playerId);
        player.loadStatusListener = new com.aliyun.player.ApasaraExternalPlayer.OnLoadStatusListener() {
            @Override
            public void onLoadingStart() {
                send("onLoadingBegin", "playerId", playerId);
            }

            @Override
            public void onLoadingEnd() {
                send("onLoadingEnd", "playerId", playerId);
            }
        };
        player.completionListener = () -> send("onCompletion", "playerId", playerId);
        player.errorListener = (code, msg) -> send("onError", "playerId", playerId, "errorCode", code, "errorMsg", msg);
        player.statusChangedListener = status -> send("onStateChanged", "playerId", playerId, "newState", status);
        player.positionListener = position -> send("onCurrentPositionUpdate", "playerId", playerId, "position", position);
        player.bufferPositionListener = position ->
                send("onBufferedPositionUpdate", "playerId", playerId, "position", position);
        players.put(playerId, player);
        return playerId;
    }

    private void snapshot(PlayerCore player, String path, MethodChannel.Result result) {
        Bitmap bitmap = player.displayView.snapshot();
        if (bitmap == null) {
            result.error(null, "NO_FRAME", "nothing rendered yet");
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            result.error(null, "IO", e.getMessage());
            return;
        }
        Map<String, Object> shot = new LinkedHashMap<>();
        shot.put("path", path);
        shot.put("width", bitmap.getWidth());
        shot.put("height", bitmap.getHeight());
        result.success(shot);
    }

    private void preload(MethodCall call, MethodChannel.Result result) {
        MediaLoaderV2 loader = MediaLoaderV2.getInstance();
        String taskId = call.argument("taskId");
        switch (call.method) {
            case "addPreloadTask": {
                UrlSource source = new UrlSource();
                source.setUri(call.argument("url"));
                result.success(loader.addTask(new PreloadTask(source), new OnPreloadListener() {
                    @Override
                    public void onInfo(InfoBean infoBean) {
                        send("onPreloadInfo", "code", infoBean.getCode().name(), "value", infoBean.getExtraValue());
                    }

                    @Override
                    public void onCompleted(String vid, String url) {
                        send("onPreloadCompleted", "taskId", vid, "url", url);
                    }

                    @Override
                    public void onCanceled(String vid, String url) {
                        send("onPreloadCanceled", "taskId", vid, "url", url);
                    }

                    @Override
                    public void onError(String vid, String url, ErrorInfo errorInfo) {
                        send("onPreloadError", "taskId", vid, "url", url, "code", errorInfo.getCode().name(),
                                "msg", errorInfo.getMsg());
                    }
                }));
                return;
            }
            case "pausePreloadTask":
                loader.pauseTask(taskId);
                break;
            case "resumePreloadTask":
                loader.resumeTask(taskId);
                break;
            case "cancelPreloadTask":
                loader.cancelTask(taskId);
                break;
            default:
                result.notImplemented();
                return;
        }
        result.success(null);
    }
}
