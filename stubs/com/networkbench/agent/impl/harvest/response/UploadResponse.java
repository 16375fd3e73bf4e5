// Stand-in for the Tingyun harvest server's answer com.networkbench.agent.impl.harvest.response.UploadResponse.
package com.networkbench.agent.impl.harvest.response;

/** The HTTP status of one upload; -1 when no answer came. */
public class UploadResponse {
    private final Result result;

    public UploadResponse(int statusCode) {
        result = new Result(statusCode);
    }

    public boolean isSuccess() {
        return result.statusCode >= 200 && result.statusCode < 300;
    }

    public boolean isFailed() {
        return !isSuccess();
    }

    public Result getResult() {
        return result;
    }

    public static final class Result {
        public final int statusCode;

        Result(int statusCode) {
            this.statusCode = statusCode;
        }
    }
}
