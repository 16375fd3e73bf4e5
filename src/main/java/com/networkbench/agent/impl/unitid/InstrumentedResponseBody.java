/*
 * Wraps an OkHttp response body so that reads of it pass through an InstrumentedSource, which gets
 * the transaction state, the report flag and the original body's declared length. Length, content
 * type and close go straight to the original body. The instrumented, buffered source is built on
 * the first source() call and cached, so later calls share one buffer and one InstrumentedSource.
 */
package com.networkbench.agent.impl.unitid;

import cn.unitid.okhttp3.MediaType;
import cn.unitid.okhttp3.ResponseBody;
import cn.unitid.okio.BufferedSource;
import cn.unitid.okio.Okio;
import cn.unitid.okio.Source;

import com.networkbench.agent.impl.log.LogProvider;
import com.networkbench.agent.impl.log.LogWriter;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;

public class InstrumentedResponseBody extends ResponseBody {
    private static final LogWriter log = LogProvider.getLogger();
    private final ResponseBody originalBody;
    private BufferedSource bufferedSource;
    private NBSTransactionState transactionState;
    private boolean reportEnabled;

    public InstrumentedResponseBody(ResponseBody responseBody, NBSTransactionState nbsTransactionState, boolean reportEnabled) {
        this.originalBody = responseBody;
        this.transactionState = nbsTransactionState;
        this.reportEnabled = reportEnabled;
    }

    /**
     * The length is read from the original body each time a source is wrapped; since source()
     * caches its result, this runs once per instance.
     */
    private Source wrapSource(BufferedSource source) {
        return new InstrumentedSource(transactionState, source, reportEnabled, originalBody.contentLength());
    }

    @Override
    public void close() {
        originalBody.close();
    }

    @Override
    public long contentLength() {
        return originalBody != null ? originalBody.contentLength() : 0L;
    }

    @Override
    public MediaType contentType() {
        return originalBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Creating the wrapper only once keeps the counted reads in one stream; a second wrapper
        // would buffer its own copy of the same underlying source.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(originalBody.source()));
        }

        return bufferedSource;
    }
}
