// Stand-in for NetEase Yidun HTProtect's com.netease.htprotect.result.AntiCheatResult (token result).
package com.netease.htprotect.result;

public class AntiCheatResult {
    public static final int OK = 200;
    public static final int NOT_INIT = 201;
    public static final int GET_TOKEN_TIMEOUT = 202;
    public static final int INVALID_PARAM = 203;

    public int code;
    public String codeStr;
    public String token;

    public AntiCheatResult(int code, String codeStr, String token) {
        this.code = code;
        this.codeStr = codeStr;
        this.token = token;
    }

    @Override
    public String toString() {
        return "AntiCheatResult{code=" + code + ", codeStr=" + codeStr + ", token=" + token + "}";
    }
}
