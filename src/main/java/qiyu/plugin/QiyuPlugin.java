/*
 * Serves the openSession and resetUser calls of a Flutter method channel on Android by driving the
 * Unicorn customer-service SDK, and watches every activity of the application to track the SDK's
 * ServiceMessageActivity page. openSession validates the nested argument maps into OpenArguments,
 * needs an attached activity and a stored privacy consent, and sets the SDK up for one app key. It
 * then builds the user-info JSON and passes the reply to UserInfoCallback. resetUser posts a task
 * to the tracked page, clears the session flags and, if the SDK is initialized, logs it out. The
 * call handler and the lifecycle callbacks share the session flags and the weak page reference,
 * and page tracking works only after onAttachedToEngine has registered the callbacks.
 */
package qiyu.plugin;

import setup.SdkInitCallback;
import tasks.DelayedTask;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;
import com.xiaomi.mipush.sdk.J_2;
import com.xiaomi.push.service.S_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QiyuPlugin implements FlutterPlugin, ActivityAware, MethodCallHandler, Application.ActivityLifecycleCallbacks {
    /**
     * Created in onAttachedToEngine; onDetachedFromEngine throws if it was never set.
     */
    public MethodChannel channel;
    /**
     * Null when the engine's application context is not an Application; in that case no lifecycle
     * callbacks are registered and openSession fails with PRESENTATION_FAILED.
     */
    public Application application;
    /**
     * The activity Flutter is attached to; it is cleared on every detach, so an openSession made
     * between a detach and a reattach fails with PRESENTATION_FAILED.
     */
    public Activity lifecycleActivity;
    /**
     * The key recorded on the first successful setup or adoption of the SDK in this plugin
     * instance; once set, an openSession with another key fails with INITIALIZATION_FAILED instead
     * of setting the SDK up again.
     */
    public String appKey;
    /**
     * Set before the asynchronous user-info call so that a second openSession answers
     * SESSION_BUSY; in this class only resetUser sets it back to false.
     */
    public boolean sessionOpen;
    /**
     * True from the creation of a tracked service page until its destruction or a resetUser;
     * openSession refuses with ALREADY_OPEN while it is set.
     */
    public boolean serviceActivityShown;
    // set by resetUser so that a service page created afterwards is closed right away
    public boolean closePending;
    /**
     * Weak, so holding the page here does not keep a destroyed activity in memory; get() may
     * return null at any time.
     */
    public WeakReference serviceActivityRef = new WeakReference<>(null);

    /**
     * Builds one user-info entry with index, key, label and value; for example, buildField(10002,
     * "system_version", ...) yields an object with exactly those four keys.
     */
    public static JSONObject buildField(int index, String key, String label, String value) throws JSONException {
        JSONObject put = new JSONObject().put("index", index).put("key", key).put("label", label).put("value", value);
        Intrinsics.checkNotNullExpressionValue(put, "put(...)");
        return put;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Only the SDK's ServiceMessageActivity is tracked; all other activities pass through
        // untouched.
        if (activity instanceof ServiceMessageActivity) {
            this.serviceActivityRef = new WeakReference<>(activity);
            this.serviceActivityShown = true;
            // A page created after resetUser is still recorded and then finished at once; the
            // flags it set are cleared again when its destroy callback arrives.
            if (this.closePending) {
                this.closePending = false;
                activity.finish();
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Matching on the tracked instance keeps the destroy of an older page from clearing the
        // state of a newer one created in the meantime.
        if (!(activity instanceof ServiceMessageActivity) || this.serviceActivityRef.get() != activity) {
            return;
        }
        this.serviceActivityRef.clear();
        this.serviceActivityShown = false;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override // io.flutter.embedding.engine.plugins.activity.ActivityAware
    public final void onAttachedToActivity(ActivityPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // Kept so that openSession has an activity to pass to UserInfoCallback.
        this.lifecycleActivity = binding.getActivity();
    }

    @Override // io.flutter.embedding.engine.plugins.FlutterPlugin
    public final void onAttachedToEngine(FlutterPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.channel = new MethodChannel(binding.getBinaryMessenger(), "client_platform/customer_service/qiyu");
        // This plugin receives every call on the channel, and handleMethodCall dispatches by
        // method name.
        this.channel.setMethodCallHandler(this);
        Context context = binding.getApplicationContext();
        // Lifecycle callbacks can only be registered on an Application, so any other context
        // leaves page tracking off.
        Application application = context instanceof Application ? (Application) context : null;
        this.application = application;
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    @Override // io.flutter.embedding.engine.plugins.activity.ActivityAware
    public final void onDetachedFromActivity() {
        this.lifecycleActivity = null;
    }

    @Override // io.flutter.embedding.engine.plugins.activity.ActivityAware
    public final void onDetachedFromActivityForConfigChanges() {
        this.lifecycleActivity = null;
    }

    @Override // io.flutter.embedding.engine.plugins.FlutterPlugin
    public final void onDetachedFromEngine(FlutterPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        MethodChannel channel = this.channel;
        if (channel == null) {
            // Detaching before attaching leaves the channel unset, and the call ends here with an
            // exception.
            Intrinsics.throwUninitializedPropertyAccessException("channel");
            throw null;
        }
        channel.setMethodCallHandler(null);
        Application application = this.application;
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        this.application = null;
        this.lifecycleActivity = null;
        // Only the page reference is dropped; sessionOpen, serviceActivityShown and closePending
        // keep their values.
        this.serviceActivityRef.clear();
    }

    @Override // io.flutter.plugin.common.MethodChannel.MethodCallHandler
    public final void onMethodCall(MethodCall call, Result reply) {
        try {
            handleMethodCall(call, reply);
        } catch (JSONException e) {
            // Only the user-info JSON can throw here, and its keys are all non-null.
            throw new IllegalStateException(e);
        }
    }

    public final void handleMethodCall(MethodCall call, Result reply) throws JSONException {
        Intrinsics.checkNotNullParameter(call, "call");
        String method = call.method;
        // The checks run in a fixed order, and each one answers with its own error code and
        // returns: SESSION_BUSY, ALREADY_OPEN, INVALID_CONFIGURATION, PRESENTATION_FAILED,
        // PRIVACY_REQUIRED and INITIALIZATION_FAILED. Only after all of them pass is the reply
        // handed on.
        if (Intrinsics.areEqual(method, "openSession")) {
            if (!this.sessionOpen) {
                // Two checks guard against a second page: the flag kept by the lifecycle
                // callbacks, and a still-live page behind the weak reference that is not already
                // finishing.
                if (this.serviceActivityShown) {
                    reply.error(null, "ALREADY_OPEN", "客服页面已经展示。");
                    return;
                }
                ServiceMessageActivity currentServiceActivity = (ServiceMessageActivity) this.serviceActivityRef.get();
                if (currentServiceActivity != null && !currentServiceActivity.isFinishing()) {
                    reply.error(null, "ALREADY_OPEN", "客服页面已经展示。");
                    return;
                }
                // A null result for the top-level map, or for any of config, entry and user,
                // rejects the whole call.
                LinkedHashMap argumentMap = J_2.J(call.arguments);
                OpenArguments arguments;
                // Every break out of the invalid block leaves arguments null, which becomes
                // INVALID_CONFIGURATION below; break parsed skips that assignment.
                parsed:
                {
                    invalid:
                    {
                        if (argumentMap == null) {
                            break invalid;
                        }
                        LinkedHashMap configMap = J_2.J(argumentMap.get("config"));
                        if (configMap == null) {
                            break invalid;
                        }
                        LinkedHashMap entryMap = J_2.J(argumentMap.get("entry"));
                        if (entryMap == null) {
                            break invalid;
                        }
                        LinkedHashMap userMap = J_2.J(argumentMap.get("user"));
                        if (userMap == null) {
                            break invalid;
                        }
                        // a template id, when given, must be a positive number
                        Object templateIdValue = entryMap.get("commonQuestionTemplateId");
                        Long templateId;
                        if (templateIdValue == null) {
                            templateId = null;
                        } else {
                            if (!(templateIdValue instanceof Number)) {
                                break invalid;
                            }
                            // Any Number is accepted and truncated, so 12.7 becomes 12, while 0,
                            // 0.5, -3 or the text "5" reject the call.
                            long longValue = ((Number) templateIdValue).longValue();
                            if (longValue <= 0L) {
                                break invalid;
                            }
                            templateId = longValue;
                        }
                        Object fieldsValue = userMap.get("fields");
                        List userFields;
                        // A missing or non-list fields value is not an error and simply gives an
                        // empty list.
                        if (fieldsValue instanceof List) {
                            ArrayList parsedFields = new ArrayList<>();
                            // incomplete fields and fields with a negative index are skipped
                            for (Object item : (List) fieldsValue) {
                                LinkedHashMap fieldMap = J_2.J(item);
                                if (fieldMap == null) {
                                    continue;
                                }
                                String key = J_2.G(fieldMap, "key");
                                if (key == null) {
                                    continue;
                                }
                                String label = J_2.G(fieldMap, "label");
                                if (label == null) {
                                    continue;
                                }
                                Object indexValue = fieldMap.get("index");
                                if (!(indexValue instanceof Number)) {
                                    continue;
                                }
                                // Fractional indices are truncated toward zero, so 2.9 becomes 2,
                                // and -0.5 becomes 0 and is kept.
                                int index = ((Number) indexValue).intValue();
                                if (index < 0) {
                                    continue;
                                }
                                String value = J_2.G(fieldMap, "value");
                                if (value == null) {
                                    continue;
                                }
                                parsedFields.add(new UserField(key, label, index, value));
                            }
                            userFields = parsedFields;
                        } else {
                            userFields = CollectionsKt.emptyList();
                        }
                        // The required strings are checked after the fields list, so an invalid
                        // call still walks the whole list before it is rejected.
                        String parsedAppKey = J_2.G(configMap, "appKey");
                        if (parsedAppKey == null) {
                            break invalid;
                        }
                        String appName = J_2.G(configMap, "appName");
                        if (appName == null) {
                            break invalid;
                        }
                        String closeButtonLabel = J_2.G(configMap, "closeButtonLabel");
                        if (closeButtonLabel == null) {
                            break invalid;
                        }
                        String title = J_2.G(entryMap, "title");
                        if (title == null) {
                            break invalid;
                        }
                        String sourceId = J_2.G(entryMap, "sourceId");
                        if (sourceId == null) {
                            break invalid;
                        }
                        String userId = J_2.G(userMap, "id");
                        if (userId == null) {
                            break invalid;
                        }
                        Object displayNameValue = userMap.get("displayName");
                        String displayNameText;
                        String displayName;
                        // Any non-null value is turned into text and trimmed, so "  abc  " becomes
                        // "abc"; a missing value becomes an empty string when passed to the
                        // constructor.
                        if (displayNameValue != null && (displayNameText = displayNameValue.toString()) != null) {
                            displayName = StringsKt.trim((CharSequence) displayNameText).toString();
                        } else {
                            displayName = null;
                        }
                        // Only a real Boolean true counts; the string "true" or the number 1 give
                        // false.
                        boolean isGuest = Intrinsics.areEqual(userMap.get("isGuest"), Boolean.TRUE);
                        arguments = new OpenArguments(parsedAppKey, appName, closeButtonLabel, title, sourceId, templateId, userId, displayName == null ? "" : displayName, isGuest, userFields);
                        break parsed;
                    }
                    arguments = null;
                }
                if (arguments == null) {
                    reply.error(null, "INVALID_CONFIGURATION", "客服必要参数缺失。");
                    return;
                }
                Activity latestActivity = this.lifecycleActivity;
                Context applicationContext = this.application;
                // Both are needed: the activity goes to UserInfoCallback, and the application
                // context serves the preferences and the SDK setup.
                if (latestActivity == null || applicationContext == null) {
                    reply.error(null, "PRESENTATION_FAILED", "当前没有可展示客服页面的 Activity。");
                    return;
                }
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences preferences = applicationContext.getSharedPreferences("FlutterSharedPreferences", 0);
                Intrinsics.checkNotNullExpressionValue(preferences, "getSharedPreferences(...)");
                String privacyPrefix = com.huawei.hms.opendevice.a_2.a;
                // The key is privacyPrefix followed by prefs_agreed_privacy_policy; a null prefix,
                // an absent entry or a false value all give PRIVACY_REQUIRED.
                if (privacyPrefix == null || !preferences.getBoolean(privacyPrefix.concat("prefs_agreed_privacy_policy"), false)) {
                    reply.error(null, "PRIVACY_REQUIRED", "请先同意隐私政策");
                    return;
                }
                final String requestedAppKey = arguments.appKey;
                String initializedAppKey = this.appKey;
                boolean initialized = false;
                // Example: a first call with key A sets up the SDK and records A; a later call
                // with A reuses it, but a call with key B fails with INITIALIZATION_FAILED.
                if (initializedAppKey == null || initializedAppKey.equals(requestedAppKey)) {
                    // An SDK that already reports isInit is adopted as it is, and the requested
                    // key is recorded without calling config.
                    if (Unicorn.isInit()) {
                        this.appKey = requestedAppKey;
                        initialized = true;
                    } else {
                        // initSdk runs only when config returns true, and the key is recorded only
                        // when both succeed, so a failed attempt leaves appKey unset and can be
                        // retried with any key.
                        if (Unicorn.config(applicationContext, requestedAppKey, new YSFOptions(), new SdkInitCallback(applicationContext)) && Unicorn.initSdk()) {
                            initialized = true;
                        }
                        if (initialized) {
                            this.appKey = requestedAppKey;
                        }
                    }
                } else {
                    initialized = false;
                }
                if (!initialized) {
                    reply.error(null, "INITIALIZATION_FAILED", "七鱼初始化失败。");
                    return;
                }
                // closePending is cleared here so that an earlier resetUser does not finish the
                // page opened by this call.
                this.sessionOpen = true;
                this.closePending = false;
                final YSFUserInfo info = new YSFUserInfo();
                info.userId = arguments.userId;
                Object versionName;
                try {
                    versionName = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionName;
                    if (versionName == null) {
                        versionName = "";
                    }
                } catch (Throwable th) {
                    versionName = J_2.l(th);
                }
                // When the lookup threw, the value is checked against kotlin.Result.Failure and
                // replaced by an empty string; otherwise it is used as the version text.
                String appVersion = (String) (versionName instanceof kotlin.Result.Failure ? "" : versionName);
                JSONArray data = new JSONArray();
                // The first entry has only a key and a value, with no index or label; the five
                // fixed entries after it use indices 10000 to 10004.
                JSONObject put = new JSONObject().put("key", "real_name").put("value", arguments.displayName);
                data.put(put);
                data.put(qiyu.plugin.QiyuPlugin.buildField(10000, "application_name", "应用名称", arguments.appName));
                String packageName3 = applicationContext.getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName3, "getPackageName(...)");
                data.put(qiyu.plugin.QiyuPlugin.buildField(10001, "application_id", "应用标识", packageName3));
                String systemVersion = Build.VERSION.RELEASE;
                Intrinsics.checkNotNullExpressionValue(systemVersion, "RELEASE");
                data.put(qiyu.plugin.QiyuPlugin.buildField(10002, "system_version", "系统版本", systemVersion));
                data.put(qiyu.plugin.QiyuPlugin.buildField(10003, "app_version", "应用版本", appVersion));
                data.put(qiyu.plugin.QiyuPlugin.buildField(10004, "guest", "访客身份", arguments.isGuest ? "是" : "否"));
                // Caller fields are appended after the fixed entries, in the order they were
                // parsed, each with the index the caller sent.
                for (UserField field : (Iterable<UserField>) arguments.userFields) {
                    data.put(qiyu.plugin.QiyuPlugin.buildField(field.index, field.key, field.label, field.value));
                }
                info.data = data.toString();
                // The reply is passed on to UserInfoCallback, and this path returns without
                // answering it.
                Unicorn.setUserInfo(info, new UserInfoCallback(latestActivity, applicationContext, this, reply, arguments));
                return;
            }
            reply.error(null, "SESSION_BUSY", "客服会话正在打开。");

        } else if (Intrinsics.areEqual(method, "resetUser")) {
            // It stays true until the next service page is created or the next openSession clears
            // it.
            this.closePending = true;
            ServiceMessageActivity currentServiceActivity2 = (ServiceMessageActivity) this.serviceActivityRef.get();
            if (currentServiceActivity2 != null) {
                currentServiceActivity2.runOnUiThread(new DelayedTask(currentServiceActivity2, 10));
            }
            // The tracking state is cleared at once, without waiting for the page's destroy
            // callback.
            this.serviceActivityRef.clear();
            this.serviceActivityShown = false;
            this.sessionOpen = false;
            // An SDK that was never initialized has nothing to log out, so the call answers at
            // once. Otherwise the logout callback gets the reply and answers.
            if (!Unicorn.isInit()) {
                reply.success(MapsKt.mapOf(new Pair("status", "reset")));
                return;
            }
            Unicorn.logout(new S_2(2, this, reply));
        } else {
            reply.notImplemented();
        }
    }

    @Override // io.flutter.embedding.engine.plugins.activity.ActivityAware
    public final void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // Restores the activity after a configuration change so that openSession can present the
        // page again.
        this.lifecycleActivity = binding.getActivity();
    }
}
