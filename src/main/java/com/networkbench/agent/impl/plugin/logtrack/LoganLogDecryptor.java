/*
 * Decrypts and decompresses log buffers made of framed records, and also offers the matching
 * AES-CBC encryption and gzip compression. decryptLogData scans the buffer for a record mark and
 * reads a length-prefixed encrypted chunk. It runs that chunk through decrypt, then
 * gzipUncompress, and writes the result under a decryptLog directory through saveToFile. Both
 * cipher methods read the shared static key and iv, so these must be assigned before either is
 * called.
 */
package com.networkbench.agent.impl.plugin.logtrack;

import com.networkbench.agent.impl.util.Logger;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.FileIO;
import com.networkbench.agent.impl.floatbtnmanager.FileStorePaths;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class LoganLogDecryptor {
    private static final String TAG = "LoganDataDecrypt";
    /**
     * Read by encrypt and decrypt on each call. getBytes() uses the platform default charset, and
     * Cipher.init rejects the result unless it is 16 bytes long.
     */
    public static String iv;
    /**
     * AES key bytes, passed to SecretKeySpec unchanged. Cipher.init accepts them only if they are
     * 16, 24 or 32 bytes long.
     */
    public static byte[] key;
    private static final String ALGORITHM = "AES";

    /**
     * With NoPadding, every input to encrypt or decrypt must be a multiple of 16 bytes, or doFinal
     * throws IllegalBlockSizeException. Any padding the writer added stays in the decrypted
     * output.
     */
    private static final String TRANSFORMATION = "AES/CBC/NoPadding";

    /**
     * Byte that starts each record in the buffer scanned by decryptLogData.
     */
    private static final char RECORD_MARK = 0x01;

    public static byte[] encrypt(byte[] content) throws Exception {
        // A null key yields an empty result rather than an exception, unlike decrypt.
        if (content == null || content.length == 0 || key == null) {
            return new byte[0];
        } else {
            SecretKeySpec keySpec = new SecretKeySpec(key, ALGORITHM);
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());	// 使用CBC模式，需要一个向量iv，可增加加密算法的强度
            Cipher cipher;
            cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            return cipher.doFinal(content);
        }
    }

    /**
     * Returns null; the decrypted output goes only to the file. Record layout is the mark byte
     * 0x01, a 4-byte big-endian length, then that many encrypted bytes. For example, 01 00 00 00
     * 20 followed by 32 bytes gives one 32-byte chunk.
     */
    public static byte[] decryptLogData(byte[] src) throws Exception {
        ByteBuffer buffer = ByteBuffer.wrap(src);
        // The name is computed once, so every record handled by this call targets the same file
        // path.
        String fileName=System.currentTimeMillis() + ".txt";
        String filePath = FileStorePaths.getRootPath(AgentConfig.getInstance().getContext())+File.separator+"decryptLog";
        Logger.debug(TAG, "store raw log path: " + filePath +File.separator+ fileName);
        byte[] chunk;
        while (buffer.hasRemaining()) { // the buffer may hold multiple records
            // Bytes other than the mark are skipped one at a time, so stray bytes between records
            // are passed over.
            if (buffer.get() != RECORD_MARK) {
                continue;
            }

            // If fewer than four bytes follow a mark, getInt throws BufferUnderflowException,
            // which escapes this method. A negative length fails when the array is allocated.
            int currentDataLength = buffer.getInt();
            // deal with the log content
            chunk = new byte[currentDataLength];

            // A length larger than the bytes left ends the scan; records before it have already
            // been saved.
            if (!tryReadFully(buffer, chunk)) {
                break;
            }
            // decrypt and uncompress, then store
            saveToFile(gzipUncompress(decrypt(chunk)),fileName,filePath);
        }

        return null;
    }

    /**
     * Cipher errors are logged and rethrown as RuntimeException. A null key fails in
     * SecretKeySpec, which runs before the try, so that error is not wrapped.
     */
    public static byte[] decrypt(byte[] content) throws Exception {
        if (content == null || content.length == 0) {
            return new byte[0];
        } else {
            SecretKeySpec keySpec = new SecretKeySpec(key, ALGORITHM);
            try {
                IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
                return cipher.doFinal(content);
            } catch (Exception e) {
               Logger.error(TAG, "decrypt error", e);
               throw new RuntimeException("failed to decrypt ",e);
            }
        }
    }

    /**
     * Returns null for empty input. On IOException it logs the error and returns whatever bytes
     * were produced.
     */
    public static byte[] gzipCompress(byte[] content) {
        if (content == null || content.length == 0) {
            return null;
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        OutputStream gzipOutputStream;
        try {
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(content);
            // Closing finishes the gzip stream and writes its trailer; calling toByteArray before
            // this would miss data.
            gzipOutputStream.close();
        } catch (IOException e) {
            Logger.error(TAG, "compress error", e);
        }

        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Returns null for empty input. On a corrupt or truncated stream the error is logged and the
     * bytes decoded so far are returned, so the caller gets partial output instead of an
     * exception.
     */
    public static byte[] gzipUncompress(byte[] content) {
        if (content == null || content.length == 0) {
            return null;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(content);

        try {
            InputStream gzipInputStream = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            int n;
            while ((n = gzipInputStream.read(buffer)) >= 0) {//将未压缩数据读入字节数组
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Logger.error(TAG, "uncompress error", e);
        }
        return out.toByteArray();
    }

    /**
     * Returns false instead of throwing when the chunk is longer than the bytes left. On that
     * failure ByteBuffer.get transfers nothing and leaves the position unchanged.
     */
    private static boolean tryReadFully(ByteBuffer buffer, byte[] chunk) {
        try {
            // deal with the content which is encrypted.
            buffer.get(chunk);
            return true;
        } catch (BufferUnderflowException e) {
            Logger.error(TAG, "tryGetEncryptContent error", e);
        }
        return false;
    }

    private static void saveToFile(byte[] data,String name,String filePath) throws IOException {
        File dir = new File(filePath);
        if (!dir.exists()){//判断文件目录是否存在
            // Also creates any missing parent directories.
            dir.mkdirs();
        }
        FileIO.writeToFile(data, filePath + File.separator + name);
    }

}
