/*
 * Initializes vendor push SDKs (OPPO, Huawei, Honor) and NIM mix push, and reports their state to
 * Flutter through method-channel results. initNorriRen queues each caller's result, picks SDKs
 * from Build.MANUFACTURER and Build.BRAND, then finishes either at once through completeVendorInit
 * or through initOppoPush, which waits for OPPO registration or a 4-second timeout.
 * initInProgress, pendingCallbacks and timeoutTask are shared by these steps, so
 * completeVendorInit answers queued results only once per run. configureNimPush is called on its
 * own, and getPushStatus builds the status map that every successful path returns.
 */
package app.norriren

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import com.android.billingclient.api.l0_2
import com.heytap.msp.push.HeytapPushManager
import com.huawei.hms.support.common.ActivityMgr
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.mixpush.MixPushConfig
import com.netease.nimlib.sdk.mixpush.MixPushService
import com.netease.nimlib.sdk.mixpush.NIMPushClient
import com.qiyukf.unicorn.api.Unicorn
import push.task.ApkFileReader
import push.task.AutoInitTask
import push.task.CallableTask
import push.task.ClientHolder
import io.flutter.plugin.common.MethodChannel

class PushClient {

    var norriRenInitialized = false
    /**
     * True between the start of a vendor init run and its completion or failure, and while true
     * new callers only queue their result.
     */
    var initInProgress = false
    var oppoInitialized = false
    private var oppoSupported = false
    @JvmField var oppoToken: String? = null
    var huaweiInitialized = false
    var honorInitialized = false
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Results from every caller waiting on the current init run, answered together on completion
     * or failure.
     */
    private val pendingCallbacks = mutableListOf<MethodChannel.Result>()
    /**
     * The pending OPPO fallback completion, kept so the completion and failure paths can cancel
     * it.
     */
    private var timeoutTask: Runnable? = null

    @JvmField var tokenListener: MethodChannel? = null
    /**
     * Counts OPPO registration runs, and each run hands its own number to its OPPO callback.
     */
    @JvmField var registerAttempts = 0
    var started = false

    fun setOppoToken(token: String?) {
        // Repeating the same token, null included, sends nothing to Flutter.
        if (oppoToken == token) {
            return
        }
        oppoToken = token
        tokenListener?.invokeMethod("oppoTokenChanged", token, null)
    }

    fun configureNimPush(context: Context, mixPushEnabled: Boolean) {
        // Unicorn's notification switch is set before the NIM app-key check, so it follows
        // mixPushEnabled even when NIM has no key.
        if (Unicorn.isInit()) {
            Unicorn.toggleNotification(mixPushEnabled)
        }

        val options = NIMClient.getSDKOptions()
        if (options.appKey.isNullOrEmpty()) {
            return
        }
        NIMClient.toggleNotification(mixPushEnabled)
        val existing = options.mixPushConfig
        // An existing config set to manual tokens but with empty Xiaomi, Huawei, OPPO and vivo
        // certificate names is replaced as if none existed, while the Honor name is not checked.
        val hasExistingEmptyCert =
            existing != null && existing.manualProvidePushToken && existing.xmCertificateName
                .isNullOrEmpty() && existing.hwCertificateName
                .isNullOrEmpty() && existing.oppoCertificateName.isNullOrEmpty() && existing
                .vivoCertificateName.isNullOrEmpty()
        // When disabled, the config is left alone, but NIM notifications and the mix push service
        // are still switched off below.
        if (mixPushEnabled) {
            if (existing == null || hasExistingEmptyCert) {
                val miConfig = MixPushConfig()
                miConfig.xmAppId = readMetaDataValue(context, "XIAOMI_APPID", "MI-")
                miConfig.xmAppKey = readMetaDataValue(context, "XIAOMI_APPKEY", "MI-")
                miConfig.xmCertificateName =
                    "whenchat_\u5c0f\u7c73\u63a8\u9001"
                miConfig.hwAppId = "YOUR_HUAWEI_APP_ID"
                miConfig.hwCertificateName =
                    "whenchat_\u534e\u4e3a\u63a8\u9001"
                miConfig.vivoCertificateName =
                    "whenchat-vivo\u63a8\u9001"
                miConfig.oppoCertificateName =
                    "whenchat_oppo\u63a8\u9001"
                miConfig.honorCertificateName =
                    "whenchat_\u8363\u8000\u63a8\u9001"
                // Manual token mode is used only on OPPO-family devices, whose token comes from
                // the OPPO SDK instead of NIM.
                miConfig.manualProvidePushToken = isOppoDevice()
                if (miConfig.manualProvidePushToken) {
                    NIMPushClient.registerManuallyProvidePushTokenCallback(
                        NorriRenHandler(this, context)
                    )
                }
                options.mixPushConfig = miConfig
                NIMPushClient.initPush(miConfig)
            }
        }

        val mixPushService = NIMClient.getService(MixPushService::class.java)
        mixPushService.enable(mixPushEnabled)
    }

    fun getPushStatus(context: Context, alreadyInitialized: Boolean): Map<String, Any?> {
        val metaData = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        val huaweiAppIdPresent = metaData?.containsKey("com.huawei.hms.client.appid") == true
        val honorAppIdPresent = metaData?.containsKey("com.hihonor.push.app_id") == true
        val honorApplicable = isHonorDevice()
        // Availability is queried only when the Honor SDK initialized, and a nonzero result or any
        // exception reports it as unsupported.
        val honorSupported = if (honorApplicable && honorInitialized) {
            runCatching {
                ApkFileReader.checkAvailability(
                    context,
                    ApkFileReader.resolveService(context)
                ) == 0
            }.getOrDefault(false)
        } else {
            false
        }
        return mapOf(
            "norriRenInitialized" to norriRenInitialized,
            "oppoInitialized" to oppoInitialized,
            "oppoSupported" to oppoSupported,
            "oppoTokenAvailable" to !oppoToken.isNullOrBlank(),
            "huaweiInitialized" to huaweiInitialized,
            "huaweiApplicable" to isHuaweiDevice(),
            "huaweiAppIdPresent" to huaweiAppIdPresent,
            "honorInitialized" to honorInitialized,
            "honorApplicable" to honorApplicable,
            "honorSupported" to honorSupported,
            "honorAppIdPresent" to honorAppIdPresent,
            "notificationsEnabled" to NotificationManagerCompat.from(context).areNotificationsEnabled(),
            "manufacturer" to Build.MANUFACTURER,
            "brand" to Build.BRAND,
            "activeVendor" to getActiveVendor(),
            "sdkInt" to Build.VERSION.SDK_INT,
            "alreadyInitialized" to alreadyInitialized
        )
    }

    fun initNorriRen(context: Context, result: MethodChannel.Result) {
        // Once initialized, later calls get a fresh status at once with alreadyInitialized set to
        // true.
        if (norriRenInitialized) {
            result.success(getPushStatus(context, true))
            return
        }

        pendingCallbacks.add(result)
        // A second call during a running init only queues its result, which the running init
        // answers when it ends.
        if (initInProgress) {
            return
        }

        initInProgress = true
        try {
            // Each vendor step catches its own exception, so a failed SDK sets its flag to false
            // and the other vendors still run.
            oppoInitialized = if (isOppoDevice()) {
                runCatching {
                    HeytapPushManager.init(context, false)
                }.onFailure {
                    Log.w("AcmeNorriRen", "OPPO push initialization failed", it)
                }.isSuccess
            } else {
                false
            }
            huaweiInitialized = if (isHuaweiDevice()) {
                runCatching { ActivityMgr.INST.init(context.applicationContext as Application) }.onFailure {
                    Log.w("AcmeNorriRen", "Huawei push initialization failed", it)
                }.isSuccess
            } else {
                false
            }
            honorInitialized = if (isHonorDevice()) {
                runCatching {
                    // Stores the options only on the first call, then runs the auto-init task
                    val client = ClientHolder.instance
                    val initOptions = l0_2()
                    initOptions.b = context.applicationContext
                    initOptions.a = true
                    val firstInit = synchronized(client) {
                        if (client.client == null) {
                            client.client = initOptions
                            initOptions.a
                        } else {
                            false
                        }
                    }
                    if (firstInit) {
                        val taskExecutor = client.executors
                        taskExecutor.executor.execute(
                            CallableTask(taskExecutor, AutoInitTask(client, true), null)
                        )
                    }
                }.onFailure {
                    Log.w("AcmeNorriRen", "Honor push initialization failed", it)
                }.isSuccess
            } else {
                false
            }
            // Only OPPO needs an asynchronous registration, and every other case completes here.
            if (oppoInitialized) {
                initOppoPush(context)
            } else {
                completeVendorInit(context)
            }
        } catch (error: Throwable) {
            Log.e("AcmeNorriRen", "Vendor push initialization failed", error)
            // On an unexpected throw the timeout is cancelled and state reset, so a later call can
            // retry, and every queued caller gets an error.
            timeoutTask?.let { mainHandler.removeCallbacks(it) }
            timeoutTask = null
            initInProgress = false
            // The list is copied and cleared before callbacks run, so a callback that calls
            // initNorriRen again starts with an empty queue.
            val callbacks = pendingCallbacks.toList()
            pendingCallbacks.clear()
            callbacks.forEach { callback ->
                callback.error(
                    null,
                    "VENDOR_PUSH_INIT_FAILED",
                    error.message ?: "Vendor push initialization failed"
                )
            }
        }
    }

    /**
     * Every path answers the result exactly once with true or false and never with an error, so
     * Flutter only sees success or failure.
     */
    fun refreshNimPushToken(source: String, result: MethodChannel.Result) {
        try {
            NIMClient.getService(MixPushService::class.java).registerPush(false)
                .setCallback(object : RequestCallback<Void> {
                    override fun onSuccess(param: Void?) {
                        result.success(true)
                    }

                    override fun onFailed(code: Int) {
                        Log.w("AcmeNorriRen", "$source NIM push refresh failed; code=$code")
                        result.success(false)
                    }

                    override fun onException(exception: Throwable?) {
                        Log.w("AcmeNorriRen", "$source NIM push refresh failed", exception)
                        result.success(false)
                    }
                })
        } catch (error: Exception) {
            Log.w(
                "AcmeNorriRen",
                source + " NIM push refresh unavailable; type=" + error.javaClass.simpleName
            )
            result.success(false)
        }
    }

    private fun initOppoPush(context: Context) {
        // The counter is raised before any early return, so even unsupported or unconfigured
        // attempts get a new number.
        val attempt = ++registerAttempts
        oppoSupported = runCatching { HeytapPushManager.isSupportPush(context) }.onFailure {
            Log.w("AcmeNorriRen", "Unable to check OPPO push support", it)
        }.getOrDefault(false)
        // Unsupported devices and missing credentials still complete the init, leaving
        // oppoInitialized true but no token.
        if (!oppoSupported) {
            Log.w("AcmeNorriRen", "OPPO push is not supported on this device")
            completeVendorInit(context)
            return
        }

        val appKey = readMetaDataValue(context, "OPPO_APPKEY", "OP-")
        val appSecret = readMetaDataValue(context, "OPPO_APPSECRET", "OP-")
        if (appKey.isNullOrBlank() || appSecret.isNullOrBlank()) {
            Log.e("AcmeNorriRen", "OPPO push credentials are missing from AndroidManifest metadata")
            completeVendorInit(context)
            return
        }
        val callback = OppoPushCallback(this, context, attempt)
        // The timeout is posted before register, so completion from the callback, the failure
        // branch or the timeout itself all find and cancel it, and 4000 ms is the longest a caller
        // waits.
        timeoutTask = Runnable { completeVendorInit(context) }.also {
            mainHandler.postDelayed(it, 4000)
        }
        runCatching {
            HeytapPushManager.register(
                context,
                appKey,
                appSecret,
                callback
            )
        }.onFailure {
            Log.e("AcmeNorriRen", "OPPO push registration failed to start", it)
            completeVendorInit(context)
        }
    }

    fun completeVendorInit(context: Context) {
        // Returns early when no run is active, so a late timeout or callback after completion does
        // nothing.
        if (!initInProgress) {
            return
        }
        timeoutTask?.let { mainHandler.removeCallbacks(it) }
        timeoutTask = null
        // Huawei and Honor devices count as ready only when their own SDK initialized
        norriRenInitialized = when {
            isHuaweiDevice() -> huaweiInitialized
            isHonorDevice() -> honorInitialized
            else -> true
        }
        initInProgress = false
        val status = getPushStatus(context, false)
        Log.i(
            "AcmeNorriRen",
            "Vendor push initialized; manufacturer=" + status["manufacturer"] +
                "; activeVendor=" + status["activeVendor"] +
                "; oppoInitialized=" + oppoInitialized +
                "; oppoSupported=" + oppoSupported +
                "; oppoTokenAvailable=" + status["oppoTokenAvailable"] +
                "; huaweiInitialized=" + huaweiInitialized +
                "; honorInitialized=" + honorInitialized +
                "; honorApplicable=" + status["honorApplicable"] +
                "; honorSupported=" + status["honorSupported"] +
                "; notificationsEnabled=" + status["notificationsEnabled"] +
                "; honorAppIdPresent=" + status["honorAppIdPresent"]
        )
        val callbacks = pendingCallbacks.toList()
        pendingCallbacks.clear()
        callbacks.forEach { it.success(status) }
    }

    /**
     * Honor is checked before Huawei, so that same HONOR/HUAWEI device reports honor here even
     * though completeVendorInit treats it as Huawei.
     */
    fun getActiveVendor(): String =
        when {
            isHonorDevice() -> "honor"
            isHuaweiDevice() -> "huawei"
            matchesManufacturerOrBrand("XIAOMI") || matchesManufacturerOrBrand("REDMI") -> "xiaomi"
            isOppoDevice() -> "oppo"
            matchesManufacturerOrBrand("VIVO") || matchesManufacturerOrBrand("IQOO") -> "vivo"
            else -> "unknown"
        }

    fun isOppoDevice(): Boolean =
        matchesManufacturerOrBrand("OPPO") ||
            matchesManufacturerOrBrand("REALME") ||
            matchesManufacturerOrBrand("ONEPLUS")

    /**
     * Excluding the HUAWEI manufacturer makes a device with manufacturer HUAWEI and brand HONOR
     * count only as Huawei.
     */
    fun isHonorDevice(): Boolean =
        !Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true) &&
            matchesManufacturerOrBrand("HONOR")

    fun isHuaweiDevice(): Boolean =
        Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true) ||
            matchesManufacturerOrBrand("HUAWEI")

    /**
     * Both checks are whole, case-insensitive matches, so "oppo" matches OPPO but a brand such as
     * "OPPO Reno" does not.
     */
    private fun matchesManufacturerOrBrand(value: String): Boolean =
        Build.MANUFACTURER.equals(value, ignoreCase = true) ||
            Build.BRAND.equals(value, ignoreCase = true)

    /**
     * Returns the manifest value with the prefix and surrounding whitespace removed, or null when
     * the key is missing, not a string, or nothing remains: "OP-abc " gives "abc" and "OP-" gives
     * null.
     */
    fun readMetaDataValue(context: Context, key: String, prefix: String): String? {
        val metaData = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData
        return metaData?.getString(key)
            ?.removePrefix(prefix)
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
    }
}
