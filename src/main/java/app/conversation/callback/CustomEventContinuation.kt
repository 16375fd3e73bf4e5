package app.conversation.callback

internal class CustomEventContinuation(private val owner: ConversationService) {
    public var payload: Pair<String, Any?>? = null

    // Forwards an event name and its arguments to the owner
    public suspend fun invoke(payload: Pair<String, Any?>) {
        this.payload = payload
        val name = payload.first as String
        // The cast throws if the second element is null or not a map; entry types go unchecked.
        val map = payload.second as Map<String, Any?>
        owner.sendEvent(name, map, null)
    }
}
