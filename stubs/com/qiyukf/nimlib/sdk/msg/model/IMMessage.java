// Stand-in for Qiyu's embedded NIM com.qiyukf.nimlib.sdk.msg.model.IMMessage.
package com.qiyukf.nimlib.sdk.msg.model;

public interface IMMessage extends java.io.Serializable {
}
