/*
 * Serves one beauty-channel call per handler instance, chosen by type, and answers through the
 * given channel reply. Each branch reads its arguments by position from the message list and casts
 * host to BeautySessionManager. License setup and the executor-run session tasks hand result to an
 * Invoker and leave the reply to VendorCallback or BeautyCallbackTask. Pause, resume and settings
 * reply directly, either with a wrapped value or with a three-item error list built from the
 * thrown exception.
 */
package beauty

import android.util.Log
import androidx.activity.z_2
import com.tencent.xmagic.telicense.TELicenseCheck
import dispatch.Invoker
import io.flutter.plugin.common.BasicMessageChannel
import push.task.ApkFileReader
import util.ResultWrapper
import norriren.VendorCallback

/**
 * Handles the beauty channel calls; [type] selects which call this handler serves.
 */
class MethodChannelHandler(val host: BeautyHostApiProvider,
                           val type: Int) :
    BasicMessageChannel.MessageHandler<Any?> {

    override fun onMessage(methodCall: Any?,
                           result: BasicMessageChannel.Reply<Any?>) {
        // type picks the call (BeautyHostApi.setUp order): 0 creates a session, 1 sets the license,
        // 2 pauses, 3 resumes, 4 applies settings, and any other value disposes on the executor.
        when (type) {
            1 -> {
                val args = methodCall as List<Any?>
                val beautyAppKey = args[0] as String
                val tencentLicenseKey = args[1] as String
                val tencentLicenseUrl = args[2] as String
                val cb = Invoker(result, 16)
                val manager = host as BeautySessionManager
                // isBlank also rejects whitespace-only values such as " ". Any such value is
                // answered with an invalidConfiguration error through cb.
                if (beautyAppKey.isBlank() || tencentLicenseKey.isBlank() || tencentLicenseUrl.isBlank()
                ) {
                    val exception = ApkFileReader.errorReply(
                        "invalidConfiguration",
                        "腾讯美颜初始化配置无效。",
                        false,
                    )
                    cb.invoke(exception)
                    // Returning here keeps setTELicense from running with an unusable
                    // configuration.
                    return
                }
                // This branch never calls result itself. VendorCallback receives the manager, the
                // invoker and the app key, so the outcome of the license check is left to it.
                TELicenseCheck.getInstance().setTELicense(manager.context, tencentLicenseUrl, tencentLicenseKey, VendorCallback(
                    manager,
                    cb,
                    beautyAppKey,
                ))
            }
            0 -> {
                // There is no try around the argument casts in any branch. A message that is not a
                // list, or has no String in that slot, throws out of onMessage instead of
                // producing an error reply.
                val id = (methodCall as List<Any?>)[0] as String
                val cb = Invoker(result, 16)
                val manager = host as BeautySessionManager
                // Creating runs on the manager's executor; a closed manager answers through z_2.
                manager.runOnExecutor(BeautyCallbackTask(manager, id, cb, 1), z_2(cb, 2))
            }
            2 -> {
                val id = (methodCall as List<Any?>)[0] as String
                val res = try {
                    ResultWrapper.wrap((host as BeautySessionManager).pauseSession(id))
                } catch (ex: Throwable) {
                    if (ex is BeautyException) {
                        // A BeautyException keeps its own code, message and details.
                        listOf(ex.code, ex.message, ex.details)
                    } else {
                        // Any other throwable becomes [simple class name, toString(), cause plus
                        // stack trace]. For example, an IllegalStateException gives
                        // "IllegalStateException" as the code.
                        listOf(
                            ex::class.java.simpleName,
                            ex.toString(),
                            "Cause: ${ex.cause}" + ", " + "Stacktrace: ${Log.getStackTraceString(ex)}",
                        )
                    }
                }
                result.reply(res)
            }
            // The session is resumed, and a missing session gives invalidState.
            3 -> {
                val id = (methodCall as List<Any?>)[0] as String
                val res = try {
                    // The elvis operator also catches a null returned by resume(), not just a
                    // missing session. The invalidState error is then wrapped and replied like a
                    // normal value rather than thrown.
                    val session = (host as BeautySessionManager).sessions[id]
                    ResultWrapper.wrap(
                        session?.resume() ?: ApkFileReader.errorReply(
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
                result.reply(res)
            }
            4 -> {
                val args = methodCall as List<Any?>
                val id = args[0] as String
                // The codec must already have decoded the second item as BeautySettings. Otherwise
                // the cast fails outside the try.
                val settings = args[1] as BeautySettings
                val res = try {
                    val session = (host as BeautySessionManager).sessions[id]
                    ResultWrapper.wrap(
                        session?.applySettings(settings) ?: ApkFileReader.errorReply(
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
                result.reply(res)
            }
            else -> {
                val taskKey = (methodCall as List<Any?>)[0] as String
                val cb = Invoker(result, 15)
                val manager = host as BeautySessionManager
                // As in the create branch, the task runs on the manager's executor, and z_2 is
                // given the same invoker for when the manager cannot run it.
                manager.runOnExecutor(BeautyCallbackTask(manager, taskKey, cb, 0), z_2(cb, 2))
            }
        }
    }

}
