/*
 * Adapts one object to many callback, factory and data-flow interfaces. The int kind and the type
 * of the wrapped delegate decide its role. Each method casts delegate to the type it needs, so it
 * works only on an instance whose constructor or companion factory stored a matching delegate;
 * otherwise the cast throws ClassCastException. Some roles nest: kind 4 wraps a kind 2 adapter,
 * and onProgress reads through an inner adapter's delegate. The text-input methods share fields on
 * one editing plugin: setTextInputClient sets its restart flag and clears m, updateEditingState
 * consumes the flag, and updateTransformRect writes m again.
 */
package app.adapter

import activityresult.ActivityResult
import activityresult.ResultCallback

import android.content.ContentResolver
import android.content.Context
import android.graphics.Rect
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.S_2
import androidx.recyclerview.widget.z_2

import buffers.BufferReads
import buffers.ElementRef
import buffers.VectorView

import channels.EditingState
import io.flutter.plugin.common.MethodChannel.Result as EventSink
import channels.InputConfiguration

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.android.billingclient.api.ProxyBillingActivityV2
import com.android.billingclient.api.c0_2
import com.bumptech.glide.load.data.m_2
import com.bumptech.glide.load.engine.r_2
import com.bumptech.glide.manager.u_2
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.netease.nertcflutter.a0_2
import com.netease.nertcflutter.b0_2
import com.xiaomi.push.N0_2

import compat.ClientTarget
import compat.ViewInsetsController

import com.google.crypto.tink.subtle.EngineWrapper as EngineProvider
import crypto.EngineSource

import digest.DigestUpdater

import factory.InstanceFactory

import kotlinx.coroutines.flow.FlowCollector as DataCollector
import kotlinx.coroutines.flow.Flow as DataFlow
import flowinternal.SafeDataCollector

import io.flutter.embedding.android.I_2
import io.flutter.embedding.android.J_2
import io.flutter.embedding.engine.renderer.FlutterRenderer

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.EnumSet
import java.util.concurrent.CountDownLatch

import javax.crypto.NoSuchPaddingException

import kotlin.coroutines.coroutineContext
import kotlin.math.ceil

import loader.FactoryLoader
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.LoaderTable
import loader.ModelCache
import loader.ModelLoader
import loader.RegistryLoader
import loader.UriFetcherFactory

import loaders.DelegateLoader

import login.LoginPlugin

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.BasicMessageChannel as MessageChannel
import io.flutter.plugin.common.StandardMessageCodec as PigeonMessageCodec

import dispatch.Invoker as NoticeSession

import observable.ObservableModel

import org.json.JSONException
import org.json.JSONObject

import permission.PermissionCallback

import pool.BufferPool

import pushmessage.PushMessage
import pushmessage.PushMessageService
import push.task.Task as PushTask

import store.PreferenceStore

import wiring.EngineInputs

/**
 * ClientAdapter - 通用适配器类
 *
 * 通过不同的 kind 区分不同类型的适配功能
 */
class ClientAdapter(@JvmField var delegate: Any?, @JvmField val kind: Int) :
    LoaderFactory, UriFetcherFactory, DigestUpdater, PreferenceStore, EngineSource, OpenLoginAuthListener,
    InstanceFactory, S_2, OSSProgressCallback<ResumableUploadRequest>, ResultCallback, PermissionCallback,
    ObjectConstructor<Any>, I_2, DataFlow<Any?> {

    companion object {

        /**
         * 根据网络能力返回当前可用的网络类型（12 为 INTERNET 能力，其余数字为传输类型）
         */
        @JvmStatic
        fun getNetworkTypes(capabilities: NetworkCapabilities?): ArrayList<String> {
            // The result always has at least one entry: "none" when capabilities is null or lacks
            // capability 12, and "other" or "none" when no listed transport matches.
            val list = ArrayList<String>()
            if (capabilities != null && capabilities.hasCapability(12)) {
                // Transports 1 and 5 both map to a single "wifi" entry, and one network can yield
                // several entries, for example "wifi" and "vpn".
                if (capabilities.hasTransport(1) || capabilities.hasTransport(5)) {
                    list.add("wifi")
                }
                if (capabilities.hasTransport(3)) {
                    list.add("ethernet")
                }
                if (capabilities.hasTransport(4)) {
                    list.add("vpn")
                }
                if (capabilities.hasTransport(0)) {
                    list.add("mobile")
                }
                if (capabilities.hasTransport(2)) {
                    list.add("bluetooth")
                }
                if (list.isEmpty() && capabilities.hasCapability(12)) {
                    list.add("other")
                }
                if (list.isEmpty()) {
                    list.add("none")
                }
                return list
            }
            list.add("none")
            return list
        }

        /**
         * 根据 kind 初始化对应的处理器
         * @param kind 适配器类型标识
         * @return 初始化的处理器对象
         */
        private fun createDelegate(kind: Int): Any? {
            // Picks the delegate for the plain kind constructor: kind 2 gets a ModelCache sized
            // 500, kind 4 a nested kind 2 adapter, kind 6 an 8-byte buffer for updateDigest, kind
            // 22 nothing, kind 29 a one-count latch, and every other kind (including 1, 3 and 7) a
            // LoaderTable(7).
            return when (kind) {
                2 -> ModelCache(500L)

                4 -> {
                    ClientAdapter(2)
                }

                6 -> {
                    ByteBuffer.allocate(8)
                }

                22 -> null

                29 -> {
                    CountDownLatch(1)
                }

                else -> LoaderTable(7)
            }
        }

        /**
         * 根据系统版本创建视图对应的处理器
         * @param view 初始视图
         * @return 初始化的处理器对象
         */
        private fun createViewDelegate(view: View): Any {
            // On SDK 30 and above the delegate is a ViewInsetsController with its view set; below
            // that it is N0_2, and both get the same argument 3.
            return if (Build.VERSION.SDK_INT >= 30) {
                val controller = ViewInsetsController(view, 3)
                controller.view = view
                controller
            } else {
                N0_2(view, 3)
            }
        }
    }

    /**
     * 次要构造函数：使用 Context 初始化（用于 context 相关适配）
     */
    constructor(context: Context) : this(
        delegate = ContextHolder(context), kind = 0
    )

    /**
     * 次要构造函数：使用 View 初始化（用于 view 相关适配）
     */
    constructor(view: View) : this(
        delegate = createViewDelegate(view),
        kind = 5
    )

    /**
     * 次要构造函数：使用 kind 初始化（用于非 view 和 context 相关适配）
     */
    constructor(kind: Int) : this(
        delegate = createDelegate(kind),
        kind = kind
    )

    /**
     * 次要构造函数：使用挂起代码块初始化（用于数据流收集）
     */
    constructor(block: suspend (DataCollector<Any?>) -> Unit) : this(
        delegate = block,
        kind = 28
    )

    /**
     * 次要构造函数：使用结果回调初始化
     */
    constructor(plugin: LoginPlugin, sink: EventSink) : this(
        delegate = sink,
        kind = 10
    )

    /**
     * Treats transformArray as a 16-entry matrix whose entries 12 and 13 hold the x and y
     * translation and entry 15 the divisor. The origin seeds points as minX, maxX, minY, maxY, and
     * the other three corners widen those bounds. The bounds are scaled by display density into
     * plugin.m: left and top truncate, right and bottom round up. With pure translation 10,20, a
     * size of 100 by 50 and density 2, the rect is 20,40,220,140.
     */
    fun updateTransformRect(
        width: Double,
        height: Double,
        transformArray: DoubleArray
    ) {
        val plugin = delegate as io.flutter.plugin.editing.i_2

        val points = DoubleArray(size = 4)

        // Entries 3 and 7 at zero and entry 15 at one mean the transform has no perspective part,
        // which u_2 receives as a flag.
        val isSimpleTransform =
            (transformArray[3] == 0.0 && transformArray[7] == 0.0) && transformArray[15] == 1.0
        val divisor = transformArray[15]
        points[0] = transformArray[12] / divisor
        points[1] = points[0]
        points[2] = transformArray[13] / divisor
        points[3] = points[2]

        // 依次计入其余三个角点，更新 points 中的最小/最大坐标
        val matrix = u_2(isSimpleTransform, transformArray, points)
        matrix.k(width, 0.0)
        matrix.k(width, height)
        matrix.k(0.0, height)

        val metricsDensity = plugin.a.context.resources.displayMetrics.density.toDouble()

        plugin.m = Rect(
            (points[0] * metricsDensity).toInt(),
            (points[2] * metricsDensity).toInt(),
            ceil(points[1] * metricsDensity).toInt(),
            ceil(points[3] * metricsDensity).toInt()
        )
    }

    /**
     * Sets the restart flag only when it is not already set, the previous state had a non-empty
     * composing range, and the new range differs in length or in any character. A previous "ab"
     * composing at 3..5 against a new "ab" at 0..2 counts as unchanged, so no restart happens.
     */
    fun updateEditingState(state: EditingState) {
        val plugin = delegate as io.flutter.plugin.editing.i_2
        val view = plugin.a
        if (!plugin.i) {
            val previous = plugin.o
            if (previous != null) {
                val start = previous.composingStart
                if (start >= 0) {
                    val end = previous.composingEnd
                    if (end > start) {
                        val length = end - start
                        val newEnd = state.composingEnd
                        val newStart = state.composingStart
                        // 组合区域的长度或内容发生变化时需要重启输入
                        var changed = true
                        if (length == newEnd - newStart) {
                            var index = 0
                            while (true) {
                                if (index >= length) {
                                    changed = false
                                    break
                                }
                                if (previous.text[index + start] != state.text[index + newStart]) {
                                    break
                                }
                                index++
                            }
                        }
                        plugin.i = changed
                    }
                }
            }
        }
        // The new state is stored and passed to h before any restart, so the restarted input
        // already sees it; the flag is then cleared so one change triggers one restart.
        plugin.o = state
        plugin.h.f(state)
        if (plugin.i) {
            plugin.b.restartInput(view)
            plugin.i = false
        }
    }

    /**
     * Reads the billing response code from the result intent and forwards it with the intent
     * extras to the receiver when one is set. It logs when the activity result is not -1 or the
     * response code is not 0, and it finishes the activity on every path.
     */
    override fun onActivityResult(result: Any?) {
        val activity = delegate as ProxyBillingActivityV2
        val activityResult = result as ActivityResult
        val data = activityResult.data
        val responseCode =
            com.google.android.gms.internal.play_billing.v.e(data, "ProxyBillingActivityV2").a
        val receiver = activity.f
        if (receiver != null) {
            receiver.send(responseCode, data?.extras)
        }
        val resultCode = activityResult.resultCode
        if (resultCode != -1 || responseCode != 0) {
            com.google.android.gms.internal.play_billing.v.h(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: $resultCode and billing's responseCode: $responseCode"
            )
        }
        activity.finish()
    }

    /**
     * Feeds the chunk, then its length as eight big-endian bytes, into the digest. The shared
     * 8-byte buffer from kind 6 is rewound and refilled under its own lock, so concurrent callers
     * cannot interleave writes before array() is read.
     */
    override fun updateDigest(chunk: ByteArray, chunkLength: Any?, digest: MessageDigest) {
        val length = chunkLength as Long
        digest.update(chunk)
        val buffer = delegate as ByteBuffer
        synchronized(buffer) {
            buffer.position(0)
            digest.update(buffer.putLong(length).array())
        }
    }

    /**
     * Kind 1 wraps the LoaderTable that createDelegate supplies, and kind 3 hands this adapter to
     * FactoryLoader. Any other kind expects a nested adapter as delegate, as kind 4 gets with its
     * inner kind 2 adapter.
     */
    override fun build(registry: LoaderRegistry): ModelLoader {
        return when (kind) {
            1 -> RegistryLoader(delegate as LoaderTable, 1)
            3 -> FactoryLoader(this)
            else -> DelegateLoader(delegate as ClientAdapter)
        }
    }

    /**
     * Builds an empty EnumSet for the stored Gson type. A raw type, or an element type that is not
     * a concrete Class (such as a type variable), throws JsonIOException with the type in the
     * message.
     */
    override fun construct(): Any {
        val type = delegate as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: ${type}")
        }

        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw JsonIOException("Invalid EnumSet type: ${type}")
        }

        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }

    override fun create(): Any {
        val inputs = delegate as EngineInputs
        return r_2(inputs.pool as BufferPool?, inputs.session as NoticeSession?)
    }

    /**
     * Returns the view's top minus the layout params' a.top and its top margin; q mirrors this for
     * the bottom by adding both.
     */
    override fun d(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as z_2
        return view.top - (view.layoutParams as z_2).a.top - layoutParams.topMargin
    }

    override fun e(): Int {
        return (delegate as androidx.recyclerview.widget.y).u()
    }

    override fun f(renderer: FlutterRenderer) {
        (delegate as J_2).b = renderer
    }

    /**
     * Runs the stored block against a wrapper bound to the caller's coroutine context, and
     * releases the wrapper in finally, so the release happens on normal return, exception and
     * cancellation alike.
     */
    override suspend fun collect(collector: DataCollector<Any?>) {
        val safeCollector = SafeDataCollector(collector, coroutineContext)
        try {
            @Suppress("UNCHECKED_CAST")
            (delegate as suspend (DataCollector<Any?>) -> Unit).invoke(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * data and updateData only forward to the wrapped PreferenceStore, and updateData passes the
     * caller's transform through unchanged.
     */
    override val data: DataFlow<Any?>
        get() = (delegate as PreferenceStore).data

    /**
     * The map always carries the raw code and message. innerCode and innerDesc are added only when
     * the message parses as JSON; org.json gives 0 and an empty string for missing keys. On a
     * parse failure, success is still called with the two base keys.
     */
    override fun getOpenLoginAuthStatus(code: Int, result: String?) {
        val map = HashMap<String, Any?>()
        map["code"] = code
        map["message"] = result
        try {
            val json = JSONObject(result)
            map["innerCode"] = json.optInt("innerCode")
            map["innerDesc"] = json.optString("innerDesc")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        (delegate as EventSink).success(map)
    }

    override fun build(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return m_2(1, uri, delegate as ContentResolver)
    }

    override fun onNeedPermissions(needPermissions: List<String>) {
    }

    /**
     * Broadcasts one "update" notification with null sender and argument and 0 as the int argument
     * to the model's callbacks.
     */
    override fun onUpdate() {
        (delegate as ObservableModel).callbacks.notifyCallbacks(null, "update", null, null, 0)
    }

    override fun k(): Int {
        val manager = delegate as androidx.recyclerview.widget.y
        return manager.g - manager.r()
    }

    override fun m() {
        (delegate as J_2).b = null
    }

    /**
     * Passes the algorithm name with a null second argument to the wrapped engine provider; the
     * declared exceptions propagate to the caller unchanged.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getInstance(algorithm: String): Any? {
        return (delegate as EngineProvider<*>).getInstance(algorithm, null)
    }

    override fun onPermissionResult(
        deniedPermissions: List<String>,
        grantedPermissions: List<String>,
        needPermissions: List<String>
    ) {
    }

    /**
     * Writes the upload fraction into slot 0 of the inner adapter's callback, for example 256 of
     * 1024 bytes gives 0.25. A zero or negative total is skipped, which keeps NaN or infinity out
     * of the slot.
     */
    override fun onProgress(request: ResumableUploadRequest?, currentSize: Long, totalSize: Long) {
        val adapter = delegate as ClientAdapter
        if (totalSize > 0L) {
            (adapter.delegate as com.alibaba.sdk.android.vod.upload.v2.UploadAuthCallback).progressValues[0] =
                currentSize.toFloat() / totalSize
        }
    }

    override fun onResume() {
    }

    override fun p(index: Int): View {
        return (delegate as androidx.recyclerview.widget.y).o(index)
    }

    override fun q(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as z_2
        return view.bottom + (view.layoutParams as z_2).a.bottom + layoutParams.bottomMargin
    }

    override suspend fun updateData(transform: suspend (Any?) -> Any?): Any? {
        return (delegate as PreferenceStore).updateData { transform(it) }
    }

    /**
     * Hands a successful task's message to the message service. A successful task with no message,
     * and any failed task, only log. The error is read under the task's lock, and a JSONException
     * gets a different log message.
     */
    fun onComplete(task: PushTask) {
        if (task.isSuccessful()) {
            val message = task.getResult() as PushMessage?
            if (message != null) {
                Log.i("HonorMessageService", "onMessageReceived. msgId is " + message.msgId)
                (delegate as PushMessageService).onMessageReceived(message)
                return
            }
            Log.i("HonorMessageService", "parse remote data failed.")
            return
        }
        val exception = synchronized(task.lock) {
            task.error
        }
        Log.e(
            "HonorMessageService",
            if (exception is JSONException) "parse remote json data message error."
            else "parse remote data message error."
        )
    }

    /**
     * Indexes at or past the vector size yield ElementRef.NULL. Otherwise the element starts at
     * offset plus index times byteWidth (offset 16, width 4, index 3 gives 28) and is read
     * indirectly with that width.
     */
    fun get(index: Int): ElementRef {
        val vector = delegate as VectorView
        if (index >= vector.size) {
            return ElementRef.NULL
        }
        val offset = vector.offset
        val position = index * vector.byteWidth + offset
        val buffer = vector.buffer as c0_2?
        return ElementRef(buffer, BufferReads.readIndirect(buffer, position, vector.byteWidth), 1)
    }

    /**
     * Kind 7 prints the vector's elements in brackets, separated by ", ", so two elements give
     * "[a, b]" and an empty vector gives "[]"; every other kind uses the default text.
     */
    override fun toString(): String {
        when (kind) {
            7 -> {
                val vector = delegate as VectorView
                val size = vector.size
                val builder = StringBuilder()
                builder.append('[')
                for (i in 0 until size) {
                    vector.get(i).appendTo(builder)
                    if (i != size - 1) {
                        builder.append(", ")
                    }
                }
                return builder.append("]").toString()
            }

            else -> return super.toString()
        }
    }

    /**
     * Each live-stream send opens a new channel on the stored messenger and sends a two-item list
     * of URL and state. The reply wraps the callback with tag 1 here, 2 for delete and 0 for
     * update.
     */
    fun sendAddLiveStreamTask(
        rtmpUrl: String?, liveStreamState: Long?, callback: b0_2
    ) {
        val channelName =
            "dev.flutter.pigeon.nertc_core_platform_interface.NERtcLiveStreamEventSink.onAddLiveStreamTask"
        val channel = MessageChannel(
            delegate as BinaryMessenger,
            channelName,
            PigeonMessageCodec(),
            null
        )
        channel.send(
            ArrayList<Any?>(
                Arrays.asList(
                    *arrayOf<Any?>(rtmpUrl, liveStreamState)
                )
            ), a0_2(callback, 1)
        )
    }

    fun sendDeleteLiveStreamTask(
        rtmpUrl: String?, liveStreamState: Long?, callback: b0_2
    ) {
        val channelName =
            "dev.flutter.pigeon.nertc_core_platform_interface.NERtcLiveStreamEventSink.onDeleteLiveStreamTask"
        val channel = MessageChannel(
            delegate as BinaryMessenger,
            channelName,
            PigeonMessageCodec(),
            null
        )
        channel.send(
            ArrayList<Any?>(
                Arrays.asList(
                    *arrayOf<Any?>(rtmpUrl, liveStreamState)
                )
            ), a0_2(callback, 2)
        )
    }

    /**
     * Does nothing while the renderer's d is null. Otherwise it sends one map naming the event,
     * the renderer's b as id, and the new width, height and rotation.
     */
    fun notifyFrameResolutionChanged(
        width: Int, height: Int, rotation: Int
    ) {
        val renderer = delegate as com.netease.nertcflutter.b_2
        if (renderer.d != null) {
            val eventData = hashMapOf<String, Any?>(
                "event" to "onFrameResolutionChanged",
                "id" to renderer.b,
                "width" to width,
                "height" to height,
                "rotation" to rotation
            )
            renderer.d.success(eventData)
        }
    }

    fun sendUpdateLiveStreamTask(
        rtmpUrl: String?, liveStreamState: Long?, callback: b0_2
    ) {
        val channelName =
            "dev.flutter.pigeon.nertc_core_platform_interface.NERtcLiveStreamEventSink.onUpdateLiveStreamTask"
        val channel = MessageChannel(
            delegate as BinaryMessenger,
            channelName,
            PigeonMessageCodec(),
            null
        )
        channel.send(
            ArrayList<Any?>(
                Arrays.asList(
                    *arrayOf<Any?>(rtmpUrl, liveStreamState)
                )
            ), a0_2(callback, 0)
        )
    }

    /**
     * Order matters here. d() runs first, then the new configuration and a ClientTarget(2, client)
     * are stored. The old h gets e(plugin) before a fresh h is built from the autofill editing
     * state, if there is one. The restart flag is set so the next updateEditingState restarts
     * input, m is cleared until updateTransformRect sets it again, and the new h gets a(plugin)
     * only after all of this.
     */
    fun setTextInputClient(client: Int, configuration: InputConfiguration) {
        val plugin = delegate as io.flutter.plugin.editing.i_2
        plugin.d()
        plugin.f = configuration
        plugin.e = ClientTarget(2, client)
        plugin.h.e(plugin)
        val autofill = configuration.autofill
        plugin.h = io.flutter.plugin.editing.f_2(
            if (autofill != null) autofill.c as EditingState? else null,
            plugin.a
        )
        plugin.e(configuration)
        plugin.i = true
        if (plugin.e.code == 3) {
            plugin.p = false
        }
        plugin.m = null
        plugin.h.a(plugin)
    }
}
