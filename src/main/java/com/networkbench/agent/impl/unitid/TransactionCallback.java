/*
 * Callback contract for the request, response and failure stages of a transaction, each given its
 * NBSTransactionState and allowed to throw, plus two yes/no queries for the implementer.
 */
package com.networkbench.agent.impl.unitid;

import cn.unitid.okhttp3.Request;
import cn.unitid.okhttp3.Response;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;

import java.io.IOException;

public interface TransactionCallback {
    void onRequest(Request request, NBSTransactionState nbsTransactionState) throws Exception;

    void onResponse(Response response, NBSTransactionState nbsTransactionState) throws Exception;

    void onFailure(NBSTransactionState nbsTransactionState, IOException exception) throws Exception;

    boolean isEnabled();

    boolean isSupported();
}
