package app.conversation.callback

import com.netease.nimlib.sdk.ai.result.NIMAIModelCallResult
import com.netease.nimlib.sdk.v2.ai.V2NIMAIListener
import kotlinx.coroutines.channels.ProducerScope

/** Sends the SDK's AI model-call answers into AIService's flow as (event name, arguments). */
class AIListener(private val scope: ProducerScope<Any?>) : V2NIMAIListener {
    override fun onProxyAIModelCall(result: NIMAIModelCallResult) {
        scope.trySend(Pair("onProxyAIModelCall", mapOf("code" to result.code, "accountId" to result.accountId,
            "requestId" to result.requestId, "content" to result.content)))
    }
}
