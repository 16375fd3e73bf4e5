/*
 * Turns a notification-tap Intent into arguments for the Flutter side and delivers them two ways.
 * It sends notificationTapped over channel at once, and it also parks the same map in
 * pendingNotification, which consumePendingNotification hands out once and then clears.
 * handleTapIntent flattens the Intent extras, expanding any IMMessage push payload. It then picks
 * a routeUrl from the extras, the Intent data or nested payloads, and serializes every value as
 * JSON. A consumed flag on the Intent and the handledIds history keep the same tap from being sent
 * twice.
 */
package app.nativebridge

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.netease.nimlib.sdk.msg.model.IMMessage
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
import org.json.JSONObject

class NotificationTapHandler : MethodChannel.MethodCallHandler {
    var pendingNotification: Map<String, Any?>? = null
    var channel: MethodChannel? = null
    var sequence = 0
    /**
     * Insertion-ordered history of identifiers already sent; it is cleared all at once when full
     * rather than trimmed.
     */
    val handledIds = LinkedHashSet<String>()

    fun handleTapIntent(intent: Intent?): Boolean {
        if (intent == null) return false
        // An Intent this method has already marked consumed is reported as handled without being
        // sent again.
        if (intent.getBooleanExtra("module_native_bridge_notification_tap_consumed", false)) return true
        val values = linkedMapOf<String, Any?>()
        intent.extras?.let { bundle ->
            bundle.keySet().forEach { key ->
                @Suppress("DEPRECATION")
                val value = bundle.get(key)
                values[key] = value
                // An IMMessage's push payload keys are merged flat into the map, overwriting
                // earlier keys of the same name; its JSON copy and uuid are added only when those
                // keys are not already present.
                if (value is IMMessage) {
                    values.putAll(value.pushPayload ?: emptyMap())
                    value.pushPayload?.takeIf { it.isNotEmpty() }?.let {
                        values.putIfAbsent("push_payload", JSONObject(it).toString())
                    }
                    if (!value.uuid.isNullOrBlank()) values.putIfAbsent("requestIdentifier", value.uuid)
                }
            }
        }
        // The Intent data gives the lowest-priority route: a non-blank routeUrl query parameter,
        // or else the whole URI when its scheme is knowchat or wanqia and its host is message.
        var routeUrl = intent.data?.let { uri ->
            uri.getQueryParameter("routeUrl")?.trim()?.takeIf { it.isNotEmpty() }
                ?: if ((uri.scheme?.lowercase() == "knowchat" || uri.scheme?.lowercase() == "wanqia") && uri.host.equals("message", ignoreCase = true)) uri.toString() else null
        }
        // A routeUrl extra wins, then the Intent data, then the first nested routeUrl found under
        // the listed keys in that order; for example "%2Fchat%2F1" is decoded to "/chat/1", while
        // a value containing "://" is kept as is.
        routeUrl = decodeRouteUrl(trimmedString(values["routeUrl"])) ?: routeUrl
            ?: listOf("sf_data", "sf_key", "pushPayload", "payload", "nim", "action_parameters")
                .firstNotNullOfOrNull { findRouteUrl(0, values[it]) }
                ?.let { decodeRouteUrl(it) }
        val appLaunch = intent.getBooleanExtra("wanqia_notification_tap", false)
        // A tap with no route, not an RTC_CALL, without any routeKeys and without the
        // wanqia_notification_tap flag returns false, and the Intent is left unmarked.
        if (!appLaunch && routeUrl == null && values["type"] != "RTC_CALL" && values.keys.none { it in routeKeys }) return false
        // Takes the first non-blank value of requestIdentifier, notificationId, messageId or
        // msgId; when all are missing it is empty and duplicate filtering is skipped.
        val identifier = identifierKeys.firstNotNullOfOrNull { trimmedString(values[it]) }.orEmpty()
        val arguments = linkedMapOf<String, Any?>(
            "requestIdentifier" to identifier
        )
        if (routeUrl != null) arguments["routeUrl"] = routeUrl
        arguments["notificationPayload"] = toJsonValue(0, values).toString()
        // The Intent is marked before the duplicate check, so a repeated tap is flagged as well.
        intent.putExtra("module_native_bridge_notification_tap_consumed", true)
        // Drops repeated taps for the same notification; the history is reset once it reaches 100 entries
        if (identifier.isNotEmpty()) {
            if (handledIds.contains(identifier)) return true
            if (handledIds.size >= 100) handledIds.clear()
            handledIds.add(identifier)
        }
        // Each delivery gets a new sequence number, which is passed with this handler to
        // NotificationTapReply.
        val id = ++sequence
        pendingNotification = arguments
        channel?.invokeMethod("notificationTapped", arguments, NotificationTapReply(this, id))
        return true
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "consumePendingNotification" -> {
                // Read-and-clear: the stored arguments are returned once, and later calls get null
                // until another tap arrives.
                val pending = pendingNotification
                pendingNotification = null
                result.success(pending)
            }
            else -> result.notImplemented()
        }
    }

    companion object {
        val routeKeys: Set<String> = setOf("routeUrl", "planID", "notificationId", "messageId", "msgId", "sf_data", "sf_key", "pushPayload", "push_payload", "action_parameters")
        val identifierKeys = listOf("requestIdentifier", "notificationId", "messageId", "msgId")
        fun trimmedString(value: Any?): String? = (value as? String)?.trim()?.takeIf { it.isNotEmpty() }
        fun decodeRouteUrl(value: String?): String? = value?.let { raw -> if (raw.contains("://")) raw else runCatching { Uri.decode(raw) }.getOrNull()?.trim()?.takeIf { it.isNotEmpty() } }
        /**
         * Searches to depth 3: a map's or JSON object's own trimmed routeUrl beats its children,
         * arrays are scanned in order, and a string shaped like a JSON object is parsed and
         * searched, with a parse failure giving null.
         */
        fun findRouteUrl(depth: Int, value: Any?): String? {
            if (value == null || depth > 3) return null
            return when (value) {
                is Map<*, *> -> trimmedString(value["routeUrl"]) ?: value.values.firstNotNullOfOrNull { findRouteUrl(depth + 1, it) }
                is JSONObject -> trimmedString(value.opt("routeUrl")) ?: value.keys().asSequence().firstNotNullOfOrNull { findRouteUrl(depth + 1, value.opt(it)) }
                is JSONArray -> (0 until value.length()).firstNotNullOfOrNull { findRouteUrl(depth + 1, value.opt(it)) }
                is String -> value.trim().takeIf { it.startsWith("{") && it.endsWith("}") }?.let { runCatching { findRouteUrl(depth + 1, JSONObject(it)) }.getOrNull() }
                else -> null
            }
        }

        /**
         * Beyond depth 8, and for any type other than strings, numbers, booleans, JSON values,
         * Bundles and maps (for example an IMMessage or a list), JSONObject.NULL is written; map
         * entries whose keys are not Strings are dropped.
         */
        @Suppress("DEPRECATION")
        fun toJsonValue(depth: Int, value: Any?): Any = if (depth > 8 || value == null) JSONObject.NULL else when (value) {
            is String, is Number, is Boolean, is JSONObject -> value
            is JSONArray -> value
            is Bundle -> JSONObject().also { json -> value.keySet().forEach { key -> json.put(key, toJsonValue(depth + 1, value.get(key))) } }
            is Map<*, *> -> JSONObject().also { json -> value.forEach { entry -> (entry.key as? String)?.let { json.put(it, toJsonValue(depth + 1, entry.value)) } } }
            else -> JSONObject.NULL
        }
    }
}
