// Stand-in for NetEase Yidun HTProtect's com.netease.htprotect.HTProtect (init and risk token).
package com.netease.htprotect;

import android.content.Context;

import com.netease.htprotect.callback.GetTokenCallback;
import com.netease.htprotect.callback.HTPCallback;
import com.netease.htprotect.result.AntiCheatResult;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Keeps the product id and a per-install device secret after init, and issues tokens that are a
 * keyed digest of the product, business id, device and a fresh nonce. Callbacks run on the SDK's
 * own worker thread, as the real SDK's do.
 */
public final class HTProtect {
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "htprotect-worker");
        thread.setDaemon(true);
        return thread;
    });
    private static final SecureRandom RANDOM = new SecureRandom();

    private static volatile String productId;
    private static volatile String deviceId;

    private HTProtect() {
    }

    public static void init(Context context, String productId, HTPCallback callback, HTProtectConfig config) {
        WORKER.execute(() -> {
            if (context == null) {
                callback.onReceive(1001, "context is null");
                return;
            }
            if (productId == null || productId.trim().isEmpty()) {
                callback.onReceive(1002, "productId is empty");
                return;
            }
            String install = context.getPackageName() + "/" + (config != null ? config.serverType : 0);
            HTProtect.deviceId = digest(install + "/" + RANDOM.nextLong()).substring(0, 16);
            HTProtect.productId = productId.trim();
            callback.onReceive(HTPCallback.CODE_INIT_SUCCESS, HTProtect.deviceId);
        });
    }

    public static boolean isInit() {
        return productId != null;
    }

    /**
     * Answers once: with a token, with NOT_INIT before a successful init, with INVALID_PARAM for an
     * empty business id, or with GET_TOKEN_TIMEOUT when the token is not ready within timeoutMs.
     */
    public static void getTokenAsync(int timeoutMs, String businessId, GetTokenCallback callback) {
        WORKER.execute(() -> {
            String product = productId;
            if (product == null) {
                callback.onResult(new AntiCheatResult(AntiCheatResult.NOT_INIT, "not initialized", ""));
                return;
            }
            if (businessId == null || businessId.trim().isEmpty()) {
                callback.onResult(new AntiCheatResult(AntiCheatResult.INVALID_PARAM, "businessId is empty", ""));
                return;
            }
            Future<String> pending = WORKER.submit(() -> makeToken(product, businessId.trim()));
            AntiCheatResult result;
            try {
                result = new AntiCheatResult(AntiCheatResult.OK, "ok", pending.get(Math.max(timeoutMs, 1), TimeUnit.MILLISECONDS));
            } catch (TimeoutException e) {
                pending.cancel(true);
                result = new AntiCheatResult(AntiCheatResult.GET_TOKEN_TIMEOUT, "get token timeout", "");
            } catch (Exception e) {
                result = new AntiCheatResult(AntiCheatResult.INVALID_PARAM, String.valueOf(e.getMessage()), "");
            }
            callback.onResult(result);
        });
    }

    private static String makeToken(String product, String businessId) {
        byte[] nonce = new byte[12];
        RANDOM.nextBytes(nonce);
        String material = product + "|" + businessId + "|" + deviceId + "|" + System.currentTimeMillis() + "|"
                + Base64.getEncoder().encodeToString(nonce);
        return digest(material).substring(0, 40);
    }

    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
