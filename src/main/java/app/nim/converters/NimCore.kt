package app.nim.converters

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.conversation.callback.CoreCallback
import app.conversation.callback.ServiceInitBlock
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.SDKOptions
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * The IM plugin's core: sets the SDK up when Dart calls initialize, holds the services by name,
 * routes each call to the service Dart names in "serviceName", and runs the services' listener flows
 * on the main thread.
 */
class NimCore(val context: Context, val channel: MethodChannel) {
    private val main = Handler(Looper.getMainLooper())
    private val scope = CoroutineScope(SupervisorJob() + object : CoroutineDispatcher() {
        override fun dispatch(context: CoroutineContext, block: Runnable) {
            main.post(block)
        }
    })
    private val callbacks = ArrayList<CoreCallback>()
    private val pending = ArrayList<DeferredAction>()
    val services = LinkedHashMap<String, BaseService>()
    var initialized = false
        private set

    fun register(service: BaseService) {
        services[service.tag] = service
    }

    /** Runs the callback once the SDK is initialised (at once when it already is). */
    fun addCallback(callback: CoreCallback) {
        callbacks.add(callback)
        if (initialized) {
            scope.launch { callback.invoke() }
        }
    }

    fun launch(block: ServiceInitBlock): Job = scope.launch { block.invoke() }

    /** Calls made before initialize wait for it; initialize itself runs at once. */
    fun post(action: DeferredAction) {
        if (initialized || action.name == "initialize") {
            action.invoke()
        } else {
            pending.add(action)
        }
    }

    fun dispatch(method: String, arguments: LinkedHashMap<String, Any?>, result: MethodChannel.Result) {
        if (method == "initialize") {
            initialize(arguments, result)
            return
        }
        val service = services[arguments["serviceName"] as? String]
        if (service == null) {
            result.notImplemented()
            return
        }
        @Suppress("UNCHECKED_CAST")
        service.onMethodCall(method, arguments as Map<String, Any>, result)
    }

    /** Gives NIMClient the app key Dart passes; a missing key answers -1 and leaves the SDK down. */
    private fun initialize(arguments: Map<String, Any?>, result: MethodChannel.Result) {
        val options = SDKOptions()
        options.appKey = arguments["appKey"] as? String
        options.account = arguments["account"] as? String
        try {
            NIMClient.initV2(context, options)
        } catch (e: IllegalArgumentException) {
            result.success(ApiResult(-1, null, e.message, null, 10).toMap())
            return
        }
        if (!initialized) {
            initialized = true
            for (callback in callbacks) {
                scope.launch { callback.invoke() }
            }
            val waiting = ArrayList(pending)
            pending.clear()
            waiting.forEach { it.invoke() }
        }
        result.success(ApiResult.SUCCESS.toMap())
    }

    fun invokeMethod(method: String, arguments: Any?, callback: MethodChannel.Result?) {
        main.post { channel.invokeMethod(method, arguments, callback) }
    }

    /** Ends the listener flows; each one removes its SDK listener as it closes. */
    fun close() {
        scope.cancel()
    }
}
