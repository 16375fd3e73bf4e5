// Stand-in for datatransport's LogEventDropped.Reason.
package events;

/**
 * Has no getNumber, unlike datatransport's Reason.
 */
public enum EventError {
    REASON_UNKNOWN,
    MESSAGE_TOO_OLD,
    CACHE_FULL,
    PAYLOAD_TOO_BIG,
    MAX_RETRIES_REACHED,
    INVALID_PAYLOD,
    SERVER_ERROR
}
