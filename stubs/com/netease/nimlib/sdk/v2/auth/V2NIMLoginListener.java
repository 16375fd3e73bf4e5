// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.auth.V2NIMLoginListener.
package com.netease.nimlib.sdk.v2.auth;

public interface V2NIMLoginListener {
}
