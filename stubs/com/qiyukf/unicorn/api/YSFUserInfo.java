// Stand-in for Qiyu SDK's com.qiyukf.unicorn.api.YSFUserInfo (the visitor's id and a JSON array of info fields).
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
