// Stand-in for the Tingyun agent's counting response source com.networkbench.agent.impl.unitid.InstrumentedSource.
package com.networkbench.agent.impl.unitid;

import cn.unitid.okio.BufferedSource;
import cn.unitid.okio.Source;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;

import java.io.IOException;

import okio.Buffer;
import okio.Timeout;

/** Counts the bytes read; at the end of the body (or on close) the count goes to the transaction, which ends when reporting. */
public class InstrumentedSource implements Source {
    private final NBSTransactionState state;
    private final BufferedSource source;
    private final boolean reportEnabled;
    private final long contentLength;
    private long bytesRead;
    private boolean finished;

    public InstrumentedSource(NBSTransactionState state, BufferedSource source, boolean reportEnabled, long contentLength) {
        this.state = state;
        this.source = source;
        this.reportEnabled = reportEnabled;
        this.contentLength = contentLength;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long read = source.read(sink, byteCount);
        if (read == -1) {
            finish();
        } else {
            bytesRead += read;
            if (contentLength >= 0 && bytesRead >= contentLength) {
                finish();
            }
        }
        return read;
    }

    @Override
    public Timeout timeout() {
        return source.timeout();
    }

    @Override
    public void close() throws IOException {
        source.close();
        finish();
    }

    private void finish() {
        if (finished) {
            return;
        }
        finished = true;
        state.setBytesReceived(bytesRead);
        if (reportEnabled) {
            state.end();
        }
    }
}
