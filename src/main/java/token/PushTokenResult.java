package token;

/**
 * The Honor push service's answer to a push token request.
 */
public final class PushTokenResult {
    public final String token;

    public PushTokenResult(String token) {
        this.token = token;
    }
}
