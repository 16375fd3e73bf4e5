// Stand-in for the NIM SDK's NIMAIModelCallResult.
package com.netease.nimlib.sdk.ai.result;

public class NIMAIModelCallResult {
}
