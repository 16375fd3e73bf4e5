package com.netease.nimlib.qchat.cache

import beauty.BeautyException
import app.billing.callbacks.ResultHandler
import com.qiyukf.nimlib.sdk.msg.model.IMMessage
import io.flutter.plugin.common.BasicMessageChannel

/**
 * Kind 8 handles the reply of a channel call; kinds 0 to 7 select a transform for [transform].
 */
class d_2(val b: String, val a: Int) : com.netease.nimlib.p.f_2.b_2,
    com.qiyukf.nimlib.j.d_2.a_2, BasicMessageChannel.Reply<Any?> {

    /** Kind 8: the sender's callback, handed the outcome as a (boxed) kotlin.Result. */
    var handler: ResultHandler? = null

    /**
     * This constructor always sets the kind to 8.
     */
    constructor(handler: ResultHandler, b: String) : this(b, 8) {
        this.handler = handler
    }

    override fun reply(result: Any?) {
        if (result is List<*>) {
            // A list with one item or none is taken as success; a failure's details are optional.
            if (result.size > 1) {
                val code = result[0] as String
                val message = result[1] as String
                val details = result.getOrNull(2) as String?
                handler?.invoke(Result.failure<Unit>(BeautyException(code, message, details)))
            } else {
                handler?.invoke(Result.success(Unit))
            }
        } else {
            // Any result that is not a list, including null, is reported as a failed connection on
            // channel b.
            val message = "Unable to establish connection on channel: '" + b + "'."
            handler?.invoke(Result.failure<Unit>(BeautyException(
                "channel-error",
                message,
                "",
            )))
        }
    }

    override fun transform(info: Any?): Any? {
        // Only values 0 to 6 pick a c_2 or d_2 helper; any other kind, 8 included, takes the
        // IMMessage branch.
        when (a) {
            0 -> return c_2.v(b, info as b_2?)
            1 -> return c_2.s(b, info as b_2?)
            2 -> return c_2.C(b, info as com.netease.nimlib.push.packet.b.c_2?)
            3 -> return c_2.p(b, info as b_2?)
            4 -> return c_2.l(
                b,
                info as com.netease.nimlib.push.packet.b.c_2?,
            )
            5 -> return c_2.e(b, info as b_2?)
            6 -> return com.netease.nimlib.session.b.d_2.j(
                b,
                info as com.netease.nimlib.push.packet.b.c_2?,
            )
            else -> return com.qiyukf.nimlib.session.j_2.b(
                b,
                info as IMMessage?,
            )
        }
    }
}
