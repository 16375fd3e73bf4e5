package push.task;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import beauty.BeautyOperationReply;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Static helpers: the Walle channel block of an APK, the Honor push service check, and the beauty
 * plugin's failure replies.
 */
public final class ApkFileReader {
    /** Walle's ID-value pair in the APK Signing Block. */
    private static final int WALLE_CHANNEL_BLOCK_ID = 0x71777777;
    private static final String HONOR_PUSH_ACTION = "com.hihonor.push.action.BIND_PUSH_SERVICE";
    /** Returned by checkAvailability when no Honor push service is installed. */
    public static final int SERVICE_MISSING = 8002001;

    private ApkFileReader() {
    }

    /**
     * The UTF-8 text of the Walle channel block, or null when the APK has no signing block or no
     * such entry, or cannot be read.
     */
    public static String read(File apkFile) {
        try (RandomAccessFile file = new RandomAccessFile(apkFile, "r")) {
            long length = file.length();
            if (length < 22) {
                return null;
            }
            // End of central directory: the last record with signature 0x06054b50.
            int tail = (int) Math.min(length, 22 + 0xFFFF);
            byte[] end = new byte[tail];
            file.seek(length - tail);
            file.readFully(end);
            ByteBuffer endBuffer = ByteBuffer.wrap(end).order(ByteOrder.LITTLE_ENDIAN);
            int eocd = -1;
            for (int i = tail - 22; i >= 0; i--) {
                if (endBuffer.getInt(i) == 0x06054b50) {
                    eocd = i;
                    break;
                }
            }
            if (eocd < 0) {
                return null;
            }
            long centralDirOffset = endBuffer.getInt(eocd + 16) & 0xFFFFFFFFL;
            if (centralDirOffset < 32) {
                return null;
            }
            // The signing block ends with its size (8 bytes) and the magic "APK Sig Block 42".
            byte[] footer = new byte[24];
            file.seek(centralDirOffset - 24);
            file.readFully(footer);
            ByteBuffer footerBuffer = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
            if (!"APK Sig Block 42".equals(new String(footer, 8, 16, StandardCharsets.US_ASCII))) {
                return null;
            }
            long blockSize = footerBuffer.getLong(0);
            long blockStart = centralDirOffset - blockSize - 8;
            if (blockSize < 24 || blockStart < 0 || blockSize > Integer.MAX_VALUE) {
                return null;
            }
            byte[] block = new byte[(int) (blockSize - 24)];
            file.seek(blockStart + 8);
            file.readFully(block);
            ByteBuffer pairs = ByteBuffer.wrap(block).order(ByteOrder.LITTLE_ENDIAN);
            while (pairs.remaining() >= 12) {
                long pairLength = pairs.getLong();
                if (pairLength < 4 || pairLength > pairs.remaining()) {
                    return null;
                }
                int id = pairs.getInt();
                int valueLength = (int) pairLength - 4;
                if (id == WALLE_CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[valueLength];
                    pairs.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pairs.position(pairs.position() + valueLength);
            }
            return null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The installed Honor push service, or null when none handles the bind action. */
    public static Object resolveService(Context context) {
        List<ResolveInfo> services = context.getPackageManager()
                .queryIntentServices(new Intent(HONOR_PUSH_ACTION), 0);
        return services == null || services.isEmpty() ? null : services.get(0);
    }

    /** 0 when the resolved Honor push service is present, SERVICE_MISSING otherwise. */
    public static int checkAvailability(Context context, Object service) {
        return service instanceof ResolveInfo && ((ResolveInfo) service).serviceInfo != null ? 0 : SERVICE_MISSING;
    }

    /** A failed beauty operation reply; retryable tells Flutter whether trying again may help. */
    public static BeautyOperationReply errorReply(String code, String message, boolean retryable) {
        return new BeautyOperationReply(false, code, message, retryable);
    }

    /** The reply for a parameter or resource key the engine does not know; not retryable. */
    public static BeautyOperationReply unsupportedKeyReply(String key) {
        return errorReply("unsupportedKey", "Unsupported Tencent beauty key: " + key, false);
    }
}
