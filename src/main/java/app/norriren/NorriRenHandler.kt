/*
 * Answers the Flutter push-setup channel by delegating to the shared PushClient state, and also
 * supplies the OPPO token to NIM mixed push through onToken. Several methods are gated first: when
 * a_2.l(applicationContext) is false, the token and refresh calls answer null and initialize
 * answers norriRenInitialized false. initialize should run first, because it sets started, which
 * the Honor and Huawei refresh paths require. Vendor SDKs are set up lazily on the first refresh
 * call, and the outcome is stored in PushClient flags, so a failed attempt is retried on the next
 * call and a successful one is not repeated. Each branch either answers result itself or passes it
 * on to a PushClient method.
 */
package app.norriren

import android.app.Application
import android.content.Context
import android.util.Log
import android.util.Pair
import androidx.core.app.NotificationManagerCompat
import com.android.billingclient.api.l0_2
import com.huawei.hms.opendevice.a_2
import com.huawei.hms.support.common.ActivityMgr
import com.netease.nimlib.sdk.mixpush.IManualProvidePushTokenCallback
import com.netease.nimlib.sdk.mixpush.model.MixPushTypeEnum
import push.task.ApkFileReader
import push.task.AutoInitTask
import push.task.CallableTask
import push.task.ClientHolder
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Registered both as a method-channel handler and as a NIM manual push-token provider, with both
 * roles reading the same pushState.
 */
class NorriRenHandler(
    val pushState: PushClient,
    val applicationContext: Context,
) : MethodChannel.MethodCallHandler, IManualProvidePushTokenCallback {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // These five calls answer null, not false, when a_2.l(applicationContext) is false, before
        // any vendor check runs.
        if (call.method in setOf("getOppoToken", "retryOppoPushRegistration", "refreshOppoNimPush", "refreshHonorNimPush", "refreshHuaweiNimPush") && !a_2.l(applicationContext)) {
            result.success(null)
            return
        }
        when (call.method) {
            "initialize" -> {
                if (!a_2.l(applicationContext)) {
                    result.success(mapOf("norriRenInitialized" to false))
                    return
                }
                pushState.started = true
                // The result is passed on, so initNorriRen is what answers this call.
                pushState.initNorriRen(applicationContext, result)
            }
            "getOppoToken" -> result.success(pushState.oppoToken?.takeIf { it.isNotBlank() })
            "getPushCredentials" -> try {
                // Each value comes from readMetaDataValue with a vendor prefix argument (MI- or
                // OP-); an exception while reading any one of them turns the whole call into a
                // PUSH_CONFIG_UNAVAILABLE error.
                result.success(
                    mapOf(
                        "xmAppId" to pushState.readMetaDataValue(applicationContext, "XIAOMI_APPID", "MI-"),
                        "xmAppKey" to pushState.readMetaDataValue(applicationContext, "XIAOMI_APPKEY", "MI-"),
                        "oppoAppId" to pushState.readMetaDataValue(applicationContext, "OPPO_APPID", "OP-"),
                        "oppoAppKey" to pushState.readMetaDataValue(applicationContext, "OPPO_APPKEY", "OP-"),
                        "oppoAppSecret" to pushState.readMetaDataValue(applicationContext, "OPPO_APPSECRET", "OP-"),
                    )
                )
            } catch (e: Exception) {
                result.error(null, "PUSH_CONFIG_UNAVAILABLE", "Unable to read push configuration")
            }
            "retryOppoPushRegistration" -> {
                // Retry only when OPPO was initialized but no token arrived. A running init keeps
                // its norriRenInitialized flag.
                if (pushState.isOppoDevice() && pushState.oppoInitialized && pushState.oppoToken == null) {
                    if (!pushState.initInProgress) pushState.norriRenInitialized = false
                    pushState.initNorriRen(applicationContext, result)
                } else result.success(null)
            }
            "applyNotificationPreference" -> {
                // Notifications count as enabled only when the argument is exactly Boolean true,
                // a_2.l passes and the system reports notifications allowed for the app; a null
                // argument or the string "true" disables them.
                val enabled = call.argument<Any>("enabled") == true && a_2.l(applicationContext) && NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()
                // A failure inside configureNimPush is reported as PUSH_PREFERENCE_FAILED instead
                // of being thrown.
                runCatching { pushState.configureNimPush(applicationContext, enabled) }
                    .onSuccess { result.success(null) }
                    .onFailure { result.error(null, "PUSH_PREFERENCE_FAILED", "通知设置暂未生效") }
            }
            "refreshOppoNimPush" -> {
                // Only an OPPO device that already holds a non-blank token refreshes; otherwise
                // the answer is false.
                if (pushState.isOppoDevice() && !pushState.oppoToken.isNullOrBlank()) pushState.refreshNimPushToken("OPPO", result)
                else result.success(false)
            }
            "refreshHonorNimPush" -> {
                if (pushState.started && pushState.isHonorDevice()) {
                    // honorInitialized records whether this block finished without throwing, so a
                    // failure is retried on the next call.
                    if (!pushState.honorInitialized) {
                        runCatching {
                            // Registers the Honor push client once, with auto-init enabled
                            val client = ClientHolder.instance
                            val config = l0_2()
                            config.b = applicationContext.applicationContext
                            config.a = true
                            // The check and the assignment happen under the client's lock, so once
                            // client.client is set no second AutoInitTask is queued; shouldStart
                            // can be true only for the call that stored config.
                            val shouldStart = synchronized(client) {
                                if (client.client == null) {
                                    client.client = config
                                    config.a
                                } else false
                            }
                            if (shouldStart) {
                                val executor = client.executors
                                // The AutoInitTask is handed to the holder's executor instead of
                                // being run on this thread.
                                executor.executor.execute(CallableTask(executor, AutoInitTask(client, true), null))
                            }
                        }.onFailure { throwable -> Log.w("WanqiaNorriRen", "Honor push initialization failed", throwable) }
                            .also { pushState.honorInitialized = it.isSuccess }
                    }
                    if (pushState.honorInitialized) {
                        val supported = runCatching {
                            // The Honor refresh goes ahead only when checkAvailability returns 0
                            // for the resolved service; any exception counts as unsupported.
                            ApkFileReader.checkAvailability(applicationContext, ApkFileReader.resolveService(applicationContext)) == 0
                        }.getOrDefault(false)
                        if (supported) {
                            pushState.refreshNimPushToken("Honor", result)
                            return
                        }
                    }
                    Log.w("WanqiaNorriRen", "Honor push refresh skipped; initialized=${pushState.honorInitialized}; supported=false")
                    result.success(false)
                } else result.success(false)
            }
            "refreshHuaweiNimPush" -> {
                if (pushState.started && pushState.isHuaweiDevice()) {
                    if (!pushState.huaweiInitialized) {
                        // The application context must cast to Application; a failed cast or init
                        // is caught and leaves huaweiInitialized false, so the next call tries
                        // again.
                        runCatching { ActivityMgr.INST.init(applicationContext.applicationContext as Application) }
                            .onFailure { throwable -> Log.w("WanqiaNorriRen", "Huawei push initialization failed", throwable) }
                            .let { pushState.huaweiInitialized = it.isSuccess }
                    }
                    if (pushState.huaweiInitialized) {
                        pushState.refreshNimPushToken("Huawei", result)
                    } else {
                        Log.w("WanqiaNorriRen", "Huawei push refresh skipped; initialized=false")
                        result.success(false)
                    }
                } else result.success(false)
            }
            "getActiveVendor" -> result.success(pushState.getActiveVendor())
            else -> result.notImplemented()
        }
    }

    /**
     * A token is supplied only when the stored OPPO token is non-blank and a_2.l passes, and it is
     * always tagged OPPO whatever type is requested; otherwise the result is null.
     */
    override fun onToken(mixPushTypeEnum: MixPushTypeEnum): Pair<MixPushTypeEnum, String>? = pushState.oppoToken?.takeIf { it.isNotBlank() }?.takeIf { a_2.l(applicationContext) && it.isNotEmpty() }?.let { Pair(MixPushTypeEnum.OPPO, it) }
}
