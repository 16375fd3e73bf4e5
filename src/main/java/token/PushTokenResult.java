package token;

/**
 * The Honor push service's answer to a push token request.
 */
public final class PushTokenResult {
}
