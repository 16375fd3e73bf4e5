/*
 * Picks a callback body by the integer fixed at construction, casts the argument to the type that
 * body expects, and returns a fixed or derived value. Kinds 0–2 log a billing error, 9 and 10
 * build sort clauses, 20 flattens subscription results into maps, and most other kinds only check
 * the type and return a constant.
 */
package app.billing.callbacks

import android.content.res.Resources
import android.util.Log
import app.nim.converters.MessageMapper
import beauty.BeautySession
import io.flutter.plugin.common.MethodChannel
import com.netease.nimlib.sdk.event.model.EventSubscribeResult
import filter.FilterOptions
import io.flutter.plugins.webviewflutter.WebViewProxyApi
import media.AudioOnlyResult
import media.PlaybackStateMessage
import query.SortOrder

/** Shared callback bodies, picked by [kind]. */
class ResultHandler(val kind: Int) : (Any?) -> Any? {
    /**
     * Every branch casts result before using it, so an argument of the wrong type throws instead
     * of reaching another branch.
     */
    override fun invoke(result: Any?): Any? = when (kind) {
        0 -> {
            // Logs only when an exception is present; a successful result passes silently and the
            // branch still returns Unit.
            val error = (result as BillingResult).exception
            if (error != null) {
                Log.e("IN_APP_PURCHASE", "userSelectedalternativeBilling handler error: $error")
            }
            Unit
        }

        1 -> {
            val error = (result as BillingResult).exception
            if (error != null) {
                Log.e("IN_APP_PURCHASE", "onBillingServiceDisconnected handler error: $error")
            }
            Unit
        }

        2 -> {
            val error = (result as BillingResult).exception
            if (error != null) {
                Log.e("IN_APP_PURCHASE", "onPurchaseUpdated handler error: $error")
            }
            Unit
        }

        3 -> {
            // The nullable cast lets a null argument through; only a non-null value of another
            // type throws.
            result as Result<*>?
            null
        }

        // The static reads below only trigger class initialization.
        4 -> {
            result as Result<*>?
            AudioOnlyResult.replyCode
            null
        }

        5 -> {
            result as Result<*>?
            PlaybackStateMessage.code
            null
        }

        6 -> {
            result as Result<*>?
            WebViewProxyApi.WebViewPlatformView.d
            null
        }

        7 -> {
            (result as MethodChannel.Result).success(null)
            Unit
        }

        8 -> {
            result as String
            "?"
        }

        // For example, column "name" with isAscending true yields "name asc"; this branch uses
        // lower-case direction words.
        9 -> (result as SortOrder).let { "${it.column} ${if (it.isAscending) "asc" else "desc"}" }
        // A map with column "date" and isAsc false yields "date DESC"; a missing or mistyped entry
        // makes the cast throw.
        10 -> (result as Map<*, *>).let { "${it["column"] as String} ${if (it["isAsc"] as Boolean) "ASC" else "DESC"}" }

        11 -> {
            result as String
            "?"
        }

        12 -> {
            result as String
            "?"
        }

        13 -> {
            result as String
            FilterOptions.defaults
            "?"
        }

        // A null argument is allowed and is inserted as the text "media_type = null".
        14 -> "media_type = ${result as Int?}"

        15 -> {
            // Kinds 15 and 16 differ only in the constant they return for the same argument type.
            result as Resources
            false
        }

        16 -> {
            result as Resources
            true
        }

        17 -> {
            result as Result<*>?
            BeautySession.effectPathByParameter
            Unit
        }

        // Yields the element only when it is a CoroutineDispatcher, and null for any other element
        // or for null.
        18 -> (result as kotlin.coroutines.CoroutineContext.Element?)
            .let { it as? kotlinx.coroutines.CoroutineDispatcher }

        19 -> {
            result as String
            null
        }

        20 -> {
            // Each item must be an EventSubscribeResult; the first one that is not makes the whole
            // conversion throw.
            val converted = (result as List<*>).map { item ->
                val eventSubscribeResult = item as EventSubscribeResult
                MessageMapper.defaultType
                mapOf(
                    "eventType" to eventSubscribeResult.eventType,
                    "expiry" to eventSubscribeResult.expiry,
                    "time" to eventSubscribeResult.time,
                    "publisherAccount" to eventSubscribeResult.publisherAccount
                )
            }
            // Wraps the converted list under one key in an insertion-ordered map.
            linkedMapOf("eventSubscribeResultList" to converted.toList())
        }

        else -> linkedMapOf("resultList" to (result as List<*>))
    }
}
