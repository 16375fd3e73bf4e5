// Stand-in for the NIM SDK's NIMAIModelCallResult.
package com.netease.nimlib.sdk.ai.result;

/** The answer of an AI account to a proxied model call. */
public class NIMAIModelCallResult {
    private final int code;
    private final String accountId;
    private final String requestId;
    private final String content;

    public NIMAIModelCallResult(int code, String accountId, String requestId, String content) {
        this.code = code;
        this.accountId = accountId;
        this.requestId = requestId;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "NIMAIModelCallResult{" + code + ", " + accountId + ", " + requestId + ", " + content + "}";
    }
}
