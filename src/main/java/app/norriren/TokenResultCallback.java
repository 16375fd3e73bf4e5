/*
 * Receives the HTProtect token result for one pending getToken request and turns it into a
 * response map. It first checks that the request is still current, caches a successful token for
 * its scene, and then hands the map to ShanyanPlugin.completeRequest, which checks currency and
 * consent again before any caller is answered.
 */
package app.norriren;

import com.netease.htprotect.callback.GetTokenCallback;
import com.netease.htprotect.result.AntiCheatResult;

import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class TokenResultCallback implements GetTokenCallback {
    public final ShanyanPlugin owner;
    public final Integer scene;
    public final Pair key;
    public final PendingCallbacks pending;

    public TokenResultCallback(ShanyanPlugin owner, Integer scene, Pair key, PendingCallbacks pending) {
        this.owner = owner;
        this.scene = scene;
        this.key = key;
        this.pending = pending;
    }

    @Override
    public final void onResult(AntiCheatResult antiCheatResult) {
        ShanyanPlugin shanyanPlugin = this.owner;
        Integer scene = this.scene;
        Pair pair = this.key;
        PendingCallbacks pendingCallbacks = this.pending;
        boolean isCurrent;
        // Checked before touching the cache, so a result for a request already completed or
        // replaced is dropped and cannot overwrite tokenCache.
        synchronized (shanyanPlugin.pendingRequests) {
            isCurrent = shanyanPlugin.pendingRequests.get(pair) == pendingCallbacks;
        }
        if (isCurrent) {
            int resultCode = antiCheatResult.code;
            String tokenOrError = antiCheatResult.token;
            // On failure the SDK's codeStr, or a fixed text when it is null, becomes the message,
            // and the SDK code is passed through as the response code.
            if (resultCode != AntiCheatResult.OK) {
                tokenOrError = antiCheatResult.codeStr;
                if (tokenOrError == null) {
                    tokenOrError = "get token failed";
                }
                ShanyanPlugin.completeRequest(shanyanPlugin, scene, pair, pendingCallbacks, shanyanPlugin.buildTokenFailureMap(scene.intValue(), resultCode, tokenOrError));
            } else {
                String trimmedToken;
                if (tokenOrError != null) {
                    trimmedToken = StringsKt.trim(tokenOrError).toString();
                } else {
                    trimmedToken = null;
                }
                if (trimmedToken == null) {
                    trimmedToken = "";
                }
                // Only tokens of 1 to 50 characters after trimming are cached; longer or empty
                // ones are still returned to this round of callers.
                if (trimmedToken.length() > 0 && trimmedToken.length() <= 50) {
                    shanyanPlugin.tokenCache.put(scene, new TokenCache(trimmedToken, System.currentTimeMillis()));
                }
                // a still valid cached token takes precedence over the fresh one
                String cachedToken = shanyanPlugin.getCachedToken(scene.intValue());
                // Example: a fresh 60-character token is not cached, so a token stored for the
                // scene two minutes earlier is returned instead; with no such entry the
                // 60-character token itself is returned. A token that was cacheable was just
                // stored, so it comes back here.
                LinkedHashMap linkedHashMap = MapsKt.linkedMapOf(new Pair[]{
                        new Pair("success", Boolean.TRUE),
                        new Pair("code", 200),
                        new Pair("message", "ok"),
                        new Pair("scene", scene),
                        new Pair("token", cachedToken.length() != 0 ? cachedToken : trimmedToken),
                        new Pair("nativeStatus", shanyanPlugin.nativeStatus)});
                // completeRequest checks the pending entry again under its own lock, so a request
                // finished between the check above and this call is not answered twice.
                ShanyanPlugin.completeRequest(shanyanPlugin, scene, pair, pendingCallbacks, linkedHashMap);
            }
        }
    }
}
