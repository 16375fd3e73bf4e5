// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.auth.V2NIMLoginDetailListener.
package com.netease.nimlib.sdk.v2.auth;

public interface V2NIMLoginDetailListener {
}
