// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.ai.V2NIMAIListener.
package com.netease.nimlib.sdk.v2.ai;

public interface V2NIMAIListener {
}
