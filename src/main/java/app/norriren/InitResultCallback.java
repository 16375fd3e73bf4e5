/*
 * Handles the result map of an initialization step for a pending ShanyanPlugin token request, then
 * either fails the request or asks HTProtect for a token. It acts only while host.pendingRequests
 * still maps session to this listener, so a replaced or finished request is ignored. Failures go
 * to ShanyanPlugin.completeRequest, and success hands the same request values to a
 * TokenResultCallback.
 */
package app.norriren;

import com.netease.htprotect.HTProtect;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InitResultCallback implements Function1<Object, Object> {
    public final ShanyanPlugin host;
    public final Integer requestCode;
    public final String tokenKey;
    public final Pair session;
    public final PendingCallbacks listener;

    public InitResultCallback(ShanyanPlugin host, Integer requestCode, String tokenKey, Pair session,
            PendingCallbacks listener) {
        this.host = host;
        this.requestCode = requestCode;
        this.tokenKey = tokenKey;
        this.session = session;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object value) {
        Map initResult = (Map) value;
        int code = 0;
        boolean isActive;
        // The identity check is read under the same monitor that guards pendingRequests.
        synchronized (host.pendingRequests) {
            isActive = host.pendingRequests.get(session) == listener;
        }
        if (isActive) {
            Object rawSuccess = initResult.get("success");
            // Only a Boolean true counts as success; a missing value or one of another type, such
            // as the string "true", is a failure.
            Boolean isSuccess = rawSuccess instanceof Boolean ? (Boolean) rawSuccess : null;
            if (isSuccess == null || !isSuccess) {
                int intValue = requestCode;
                Object rawCode = initResult.get("code");
                // The code defaults to 0 when absent or not an Integer. For example,
                // {success=false, code=7} fails with code 7 and the message "init failed".
                Integer codeValue = rawCode instanceof Integer ? (Integer) rawCode : null;
                if (codeValue != null) {
                    code = codeValue;
                }
                Object rawMessage = initResult.get("message");
                String message;
                if (rawMessage == null || (message = rawMessage.toString()) == null) {
                    message = "init failed";
                }
                ShanyanPlugin.completeRequest(host, requestCode, session, listener,
                        host.buildTokenFailureMap(intValue, code, message));
            } else if (!host.hasAgreedPrivacy()) {
                // Initialization succeeded but privacy consent is missing, so the request fails
                // with code 403 and a fixed prompt.
                ShanyanPlugin.completeRequest(host, requestCode, session, listener,
                        host.buildTokenFailureMap(requestCode, 403, "请先同意隐私政策"));
            } else {
                // The token request is made only after both initialization and consent pass.
                HTProtect.getTokenAsync(3000, tokenKey, new TokenResultCallback(host, requestCode, session, listener));
            }
        }
        return Unit.INSTANCE;
    }
}
