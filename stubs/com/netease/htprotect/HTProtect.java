// Stand-in for NetEase Yidun HTProtect's com.netease.htprotect.HTProtect (init and risk token).
package com.netease.htprotect;

import android.content.Context;

import com.netease.htprotect.callback.GetTokenCallback;
import com.netease.htprotect.callback.HTPCallback;
import com.netease.htprotect.necrash.nis.upload.NisNetworkClient;
import com.netease.htprotect.result.AntiCheatResult;
import com.netease.htprotect.startup.StartupState;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * init runs the startup collection (StartupTask and SafeStartupTask), then, when the system
 * property {@code htprotect.nis.endpoint} names a server, checks the product id and reports the
 * collected data through the NIS tasks; the device id is the server's answer (or, with no
 * endpoint, a digest of the collected data). A token is a digest of the product, business id,
 * device and a nonce, which the server issues when an endpoint is set. Callbacks run on the SDK's
 * own threads, as the real SDK's do.
 */
public final class HTProtect {
    /** The system property that points the SDK at its server. */
    public static final String ENDPOINT_PROPERTY = "htprotect.nis.endpoint";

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
            String product = productId.trim();
            try {
                if (!StartupState.collect(context, 3000)) {
                    callback.onReceive(1003, "startup collection timed out");
                    return;
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                callback.onReceive(1003, "startup collection interrupted");
                return;
            }
            String report = "channel=" + (config != null ? config.channel : "") + "&serverType="
                    + (config != null ? config.serverType : 0) + "&info=" + StartupState.getInfo()
                    + "&files=" + StartupState.getFileInfo();
            String endpoint = endpoint();
            if (endpoint == null) {
                succeed(product, digest(product + "|" + report).substring(0, 16), callback);
                return;
            }
            String pid = encode(product);
            NisNetworkClient.enqueueCheck(endpoint + "/htp/check?pid=" + pid, new NisNetworkClient.Callback() {
                @Override
                public void onResponse(String body) {
                    NisNetworkClient.enqueueSend(endpoint + "/htp/report?pid=" + pid, report, new NisNetworkClient.Callback() {
                        @Override
                        public void onResponse(String id) {
                            succeed(product, id.trim(), callback);
                        }

                        @Override
                        public void onError(int code, String message) {
                            callback.onReceive(code, message);
                        }
                    });
                }

                @Override
                public void onError(int code, String message) {
                    callback.onReceive(code, message);
                }
            });
        });
    }

    private static void succeed(String product, String device, HTPCallback callback) {
        HTProtect.deviceId = device;
        HTProtect.productId = product;
        callback.onReceive(HTPCallback.CODE_INIT_SUCCESS, device);
    }

    public static boolean isInit() {
        return productId != null;
    }

    /**
     * Answers once: with a token, with NOT_INIT before a successful init, with INVALID_PARAM for an
     * empty business id, with the server's status and text when the nonce request fails, or with
     * GET_TOKEN_TIMEOUT when the token is not ready within timeoutMs.
     */
    public static void getTokenAsync(int timeoutMs, String businessId, GetTokenCallback callback) {
        WORKER.execute(() -> {
            String product = productId;
            String device = deviceId;
            if (product == null) {
                callback.onResult(new AntiCheatResult(AntiCheatResult.NOT_INIT, "not initialized", ""));
                return;
            }
            if (businessId == null || businessId.trim().isEmpty()) {
                callback.onResult(new AntiCheatResult(AntiCheatResult.INVALID_PARAM, "businessId is empty", ""));
                return;
            }
            CompletableFuture<String> nonce = new CompletableFuture<>();
            String endpoint = endpoint();
            if (endpoint == null) {
                byte[] bytes = new byte[12];
                RANDOM.nextBytes(bytes);
                nonce.complete(Base64.getEncoder().encodeToString(bytes));
            } else {
                NisNetworkClient.enqueueRequest(endpoint + "/htp/nonce?did=" + encode(device), new NisNetworkClient.Callback() {
                    @Override
                    public void onResponse(String body) {
                        nonce.complete(body.trim());
                    }

                    @Override
                    public void onError(int code, String message) {
                        nonce.completeExceptionally(new NisException(code, message));
                    }
                });
            }
            AntiCheatResult result;
            try {
                String value = nonce.get(Math.max(timeoutMs, 1), TimeUnit.MILLISECONDS);
                result = new AntiCheatResult(AntiCheatResult.OK, "ok", makeToken(product, businessId.trim(), device, value));
            } catch (TimeoutException e) {
                result = new AntiCheatResult(AntiCheatResult.GET_TOKEN_TIMEOUT, "get token timeout", "");
            } catch (ExecutionException e) {
                NisException failure = (NisException) e.getCause();
                result = new AntiCheatResult(failure.code, failure.getMessage(), "");
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                result = new AntiCheatResult(AntiCheatResult.GET_TOKEN_TIMEOUT, "get token interrupted", "");
            }
            callback.onResult(result);
        });
    }

    private static String endpoint() {
        String endpoint = System.getProperty(ENDPOINT_PROPERTY);
        return endpoint == null || endpoint.trim().isEmpty() ? null : endpoint.trim();
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    private static String makeToken(String product, String businessId, String device, String nonce) {
        String material = product + "|" + businessId + "|" + device + "|" + System.currentTimeMillis() + "|" + nonce;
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

    private static final class NisException extends Exception {
        final int code;

        NisException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
