package token;

/**
 * Listens for the result of a push token request.
 */
public interface PushTokenRequestCallback {
}
