package beauty

import android.util.Log
import androidx.activity.z_2
import com.tencent.xmagic.telicense.TELicenseCheck
import dispatch.Invoker
import report.MethodResult
import results.PendingResult
import push.task.ApkFileReader
import util.ResultWrapper
import v4.ChannelCallHandler
import norriren.VendorCallback

/**
 * Handles the beauty channel calls; [type] selects which call this handler serves.
 */
class MethodChannelHandler(val host: TencentBeautyHostApi,
                           val type: Int) :
    ChannelCallHandler {

    override fun onMethodCall(methodCall: Any?,
                              result: MethodResult) {
        // type picks the call: 0 sets the license, 1 and 3 resume a session, 2 destroys one, 4
        // applies settings, and any other value runs a BeautyCallbackTask on the executor.
        when (type) {
            0 -> {
                // Arguments come as a positional list; a short list or wrong type throws here,
                // before any reply is built.
                val args = methodCall as List<Any?>
                val beautyAppKey = args[0] as String
                val tencentLicenseKey = args[1] as String
                val tencentLicenseUrl = args[2] as String
                val cb = Invoker(result, 16)
                val manager = host as TencentBeautyManager
                // All three values must be non-blank, or the reply fails with invalidConfiguration
                // and no license check starts.
                if (beautyAppKey.isBlank() || tencentLicenseKey.isBlank() || tencentLicenseUrl.isBlank()
                ) {
                    val exception = ApkFileReader.failure(
                        "invalidConfiguration",
                        "腾讯美颜初始化配置无效。",
                        false,
                    )
                    cb.invoke(PendingResult(exception))
                    // Returning here keeps setTELicense from running after the error reply has
                    // been sent.
                    return
                }
                // cb is handed to VendorCallback together with the app key, so no reply is sent
                // from this branch.
                TELicenseCheck.getInstance().setTELicense(manager.context, tencentLicenseKey, tencentLicenseUrl, VendorCallback(
                    manager,
                    cb,
                    beautyAppKey,
                ))
            }
            1 -> {
                val id = (methodCall as List<Any?>)[0] as String
                val res = try {
                    val session = (host as TencentBeautyManager).sessionMap[id]
                    // An unknown id is wrapped as an invalidState failure instead of throwing.
                    ResultWrapper.wrap(session?.resume() ?: ApkFileReader.failure(
                        "invalidState",
                        "腾讯美颜原生 Session 不存在。",
                        false,
                    ))
                } catch (ex: Throwable) {
                    // Errors still go back through result.success as a three-item list: a
                    // BeautyException keeps its code, message and details, and any other throwable
                    // is reported by class name, text, and cause plus stack trace.
                    if (ex is BeautyException) {
                        listOf(ex.code, ex.message, ex.details)
                    } else {
                        listOf(
                            ex::class.java.simpleName,
                            ex.toString(),
                            "Cause: ${ex.cause}" + ", " + "Stacktrace: ${Log.getStackTraceString(ex)}",
                        )
                    }
                }
                result.success(res)
            }
            2 -> {
                // The id cast is outside the try, so a malformed argument throws instead of
                // returning an error list.
                val id = (methodCall as List<Any?>)[0] as String
                val res = try {
                    ResultWrapper.wrap((host as TencentBeautyManager).destroy(id))
                } catch (ex: Throwable) {
                    if (ex is BeautyException) {
                        listOf(ex.code, ex.message, ex.details)
                    } else {
                        listOf(
                            ex::class.java.simpleName,
                            ex.toString(),
                            "Cause: ${ex.cause}" + ", " + "Stacktrace: ${Log.getStackTraceString(ex)}",
                        )
                    }
                }
                result.success(res)
            }
            // Same steps as case 1: the session is resumed, and a missing session gives
            // invalidState.
            3 -> {
                val id = (methodCall as List<Any?>)[0] as String
                val res = try {
                    val session = (host as TencentBeautyManager).sessionMap[id]
                    ResultWrapper.wrap(
                        session?.resume() ?: ApkFileReader.failure(
                            "invalidState",
                            "腾讯美颜原生 Session 不存在。",
                            false,
                        ),
                    )
                } catch (ex: Throwable) {
                    if (ex is BeautyException) {
                        listOf(ex.code, ex.message, ex.details)
                    } else {
                        listOf(
                            ex::class.java.simpleName,
                            ex.toString(),
                            "Cause: ${ex.cause}" + ", " + "Stacktrace: ${Log.getStackTraceString(ex)}",
                        )
                    }
                }
                result.success(res)
            }
            4 -> {
                val args = methodCall as List<Any?>
                val id = args[0] as String
                val settings = args[1] as TencentBeautySettingsMessage
                val res = try {
                    // settings are applied only to an existing session; an unknown id gives
                    // invalidState.
                    val session = (host as TencentBeautyManager).sessionMap[id]
                    ResultWrapper.wrap(
                        session?.applySettings(settings) ?: ApkFileReader.failure(
                            "invalidState",
                            "腾讯美颜原生 Session 不存在。",
                            false,
                        ),
                    )
                } catch (ex: Throwable) {
                    if (ex is BeautyException) {
                        listOf(ex.code, ex.message, ex.details)
                    } else {
                        listOf(
                            ex::class.java.simpleName,
                            ex.toString(),
                            "Cause: ${ex.cause}" + ", " + "Stacktrace: ${Log.getStackTraceString(ex)}",
                        )
                    }
                }
                result.success(res)
            }
            else -> {
                val taskKey = (methodCall as List<Any?>)[0] as String
                val cb = Invoker(result, 15)
                val manager = host as TencentBeautyManager
                // The task runs on the manager's executor, and z_2 receives the same cb.
                manager.runOnExecutor(BeautyCallbackTask(manager, taskKey, cb, 0), z_2(cb, 2))
            }
        }
    }

}
