// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.auth.V2NIMLoginService.
package com.netease.nimlib.sdk.v2.auth;

public interface V2NIMLoginService {
    void removeLoginListener(V2NIMLoginListener listener);

    void removeLoginDetailListener(V2NIMLoginDetailListener listener);
}
