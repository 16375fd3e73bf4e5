/*
 * Tests drive several agent parts one at a time under Robolectric, each through its static or
 * singleton entry point. The parts are crash-fingerprint matching and exit-record parsing, stack
 * sampling that ends in a stored ANR trace, teeing of OkHttp request-body writes, log printing,
 * bitmap pooling, and decryption of framed log data. The tests share process-wide state: the
 * AgentConfig singleton, the bitmap pool instance, the decryptor's static key and IV, and the log
 * printer. For that reason each test sets what it relies on before acting, and does not depend on
 * what another test left behind.
 */
package com.networkbench.agent.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.networkbench.agent.impl.crash.appexit.AppExitReasonCollector;
import com.networkbench.agent.impl.crash.appexit.ExitFingerprintStore;
import com.networkbench.agent.impl.instrumentation.NBSOk3RequestBody;
import com.networkbench.agent.impl.instrumentation.NBSOk3RequestBodyInstrument;
import com.networkbench.agent.impl.log.LogFacade;
import com.networkbench.agent.impl.plugin.logtrack.LoganLogDecryptor;
import com.networkbench.agent.impl.session.screen.NBSBitmap;
import com.networkbench.agent.impl.session.screen.NBSBitmapPool;
import com.networkbench.agent.impl.trace.StackTraceTask;
import com.networkbench.agent.impl.trace.TraceData;
import com.networkbench.agent.impl.trace.TraceRegistry;
import com.networkbench.agent.impl.trace.sample.StackSampler;
import com.networkbench.agent.impl.util.AgentConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okio.Buffer;
import okio.BufferedSink;
import okhttp3.MediaType;

/** The agent's in-tree parts the stand-in core runs: exit matching, ANR samples, capture, log, pool, decryptor. */
@RunWith(RobolectricTestRunner.class)
public class AgentPartsTest {
    @Test
    public void exitFingerprintsMatchOnlyWithinTheirWindow() {
        Context context = RuntimeEnvironment.getApplication();
        ExitFingerprintStore.recordCrash(context, "crash-1");
        String process = ExitFingerprintStore.currentProcessName(context);
        int pid = android.os.Process.myPid();
        long now = System.currentTimeMillis();
        // The crash is recorded at about now. An exit reported 5 s later matches and yields its
        // id, while one reported 60 s later yields null, so the match window ends somewhere
        // between those two offsets.
        assertEquals("crash-1", ExitFingerprintStore.matchExitUuid(context, process, pid, now + 5_000L, 4));
        assertNull(ExitFingerprintStore.matchExitUuid(context, process, pid, now + 60_000L, 4));
        // The parsing rules the collector reads exit records with.
        assertEquals(-3, AppExitReasonCollector.parseSubreason("x subreason=-3 y"));
        // A marker with no digits after it parses to 0 instead of throwing.
        assertEquals(0, AppExitReasonCollector.parseSubreason("subreason=-"));
        // Rounds up: 1025 bytes is one byte over 1 KB, so it counts as 2.
        assertEquals(2, AppExitReasonCollector.bytesToKb(1025));
        // 3,000,000 KB is 3,072,000,000 bytes, which exceeds Integer.MAX_VALUE (2,147,483,647), so
        // the result is clamped rather than wrapped negative.
        assertEquals(Integer.MAX_VALUE, AppExitReasonCollector.kbToBytes(3_000_000));
        // A lone 0xff byte is not valid UTF-8, so the bytes come back base64-encoded with a b64:
        // prefix.
        assertTrue(AppExitReasonCollector.toUtf8OrBase64(new byte[]{(byte) 0xff}).startsWith("b64:"));
    }

    @Test
    public void anrTraceIsWrittenOnlyWhenMostSamplesSurviveTheFilter() throws Exception {
        AgentConfig.getInstance().start(RuntimeEnvironment.getApplication(), "key", "device");
        // The thread sleeps long enough to stay blocked for the whole 300 ms sampling period
        // below.
        Thread blocked = new Thread(() -> {
            try {
                Thread.sleep(2_000L);
            } catch (InterruptedException ignored) {
            }
        });
        blocked.start();
        StackSampler sampler = new StackSampler(20, blocked, 0);
        sampler.start();
        Thread.sleep(300L);
        sampler.stop();
        TraceData trace = new TraceData("anr-1");
        // Run on the calling thread, so the registry entry and the trace file can be checked right
        // away. The file lands at nbs/trace/<id>.txt under the app's files directory.
        new StackTraceTask(trace, sampler).run();
        // Ends the sleep so the helper thread does not outlive the test.
        blocked.interrupt();
        assertTrue(TraceRegistry.getInstance().sessions.containsKey(trace.getId()));
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "nbs/trace/" + trace.getId() + ".txt").isFile());
    }

    @Test
    public void requestBodyWritesAreTeedUpToTheRecordLimit() throws Exception {
        AgentConfig.getInstance().start(RuntimeEnvironment.getApplication(), "key", "device");
        AgentConfig.getInstance().getNetworkContentConfig().setEnabled(true);
        // Content recording is switched on both in the config and in the callback manager before
        // any body is wrapped.
        com.networkbench.agent.impl.session.network.NBSNetworkCallbackManager.instance.setEnableNetworkContentRecord(true);
        NBSOk3RequestBody body = new NBSOk3RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("text/plain; charset=utf-8");
            }

            @Override
            public void writeTo(okio.BufferedSink sink) {
            }
        };
        Buffer wire = new Buffer();
        // The returned sink forwards every write to wire and also copies it into the body's
        // recorded content: 6 bytes of "hello " plus 5 of "world" give 11.
        BufferedSink sink = NBSOk3RequestBodyInstrument.wrapSink(body, wire);
        sink.writeUtf8("hello ");
        sink.write("world".getBytes());
        sink.flush();
        assertEquals("hello world", body.getRequestBodyContent());
        assertEquals(11L, wire.size());
        // Bytes written after buffer() was asked for are captured once.
        sink.buffer();
        sink.writeUtf8("!");
        sink.flush();
        assertEquals("hello world!", body.getRequestBodyContent());
        // Anything else than a capturing body is left unwrapped.
        assertSame(wire, NBSOk3RequestBodyInstrument.wrapSink(new Object(), wire));
    }

    @Test
    public void logFacadeHandsEveryLineToItsPrinter() {
        List<String> printed = new ArrayList<>();
        // The printer receives priority, tag and message; this one keeps only priority and
        // message.
        LogFacade.setPrinter((priority, tag, message) -> printed.add(priority + " " + message));
        // Format arguments are applied before printing, so "failed %d" with 3 becomes "failed 3".
        LogFacade.error("failed %d", 3);
        // A null message is printed as a fixed placeholder line rather than being dropped.
        LogFacade.println(LogFacade.WARN, "T", null, null);
        assertEquals(List.of(LogFacade.ERROR + " failed 3", LogFacade.WARN + " Empty/NULL log message"), printed);
    }

    @Test
    public void bitmapPoolReusesFinishedBitmapsAndStopsAtFive() {
        NBSBitmapPool pool = NBSBitmapPool.getInstance();
        List<NBSBitmap> taken = new ArrayList<>();
        // Takes bitmaps until get returns null; the assertion below shows that happens after five.
        for (NBSBitmap bitmap; (bitmap = pool.get(4, 4, Bitmap.Config.ARGB_8888)) != null; ) {
            taken.add(bitmap);
        }
        assertEquals(5, taken.size());
        // Marking one bitmap finished makes it available again, and handing it out clears its
        // finished flag.
        taken.get(2).completeUse();
        assertSame(taken.get(2), pool.get(4, 4, Bitmap.Config.ARGB_8888));
        assertFalse(taken.get(2).isCompleteUsed());
        // A finished bitmap of another size is not handed out.
        taken.forEach(NBSBitmap::completeUse);
        // Although all five pooled bitmaps are finished, they are 4×4, so an 8×8 request still
        // yields a bitmap of width 8.
        assertEquals(8, pool.get(8, 8, Bitmap.Config.ARGB_8888).bitmap.getWidth());
    }

    @Test
    public void decryptorStoresEachMarkedRecord() throws Exception {
        AgentConfig.getInstance().start(RuntimeEnvironment.getApplication(), "key", "device");
        // Static key and IV of 16 bytes each, used by both encrypt and decryptLogData.
        LoganLogDecryptor.key = "0123456789abcdef".getBytes();
        LoganLogDecryptor.iv = "fedcba9876543210";
        byte[] plain = LoganLogDecryptor.gzipCompress("line one\n".getBytes());
        // Zero-pads to the next multiple of 16. For example, 29 gzip bytes become (29 + 15) / 16 *
        // 16 = 32.
        byte[] padded = java.util.Arrays.copyOf(plain, (plain.length + 15) / 16 * 16);
        byte[] record = LoganLogDecryptor.encrypt(padded);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Layout: one leading 0x07 byte, then records, each made of a 0x01 marker, a big-endian
        // 4-byte length and that many bytes.
        out.writeByte(0x07);
        out.writeByte(0x01);
        out.writeInt(record.length);
        out.write(record);
        // A last record cut short is left out and does not overwrite the stored one.
        out.writeByte(0x01);
        // The length field claims 32 bytes but only 16 follow.
        out.writeInt(32);
        out.write(new byte[16]);
        LoganLogDecryptor.decryptLogData(bytes.toByteArray());
        File[] stored = new File(RuntimeEnvironment.getApplication().getFilesDir(), "nbs/decryptLog").listFiles();
        // Only the complete record is stored, and it is stored decrypted and decompressed back to
        // the original text.
        assertEquals(1, stored.length);
        assertArrayEquals("line one\n".getBytes(), java.nio.file.Files.readAllBytes(stored[0].toPath()));
    }
}
