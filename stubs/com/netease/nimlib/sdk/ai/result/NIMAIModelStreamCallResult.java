// Stand-in for the NIM SDK's NIMAIModelStreamCallResult.
package com.netease.nimlib.sdk.ai.result;

public class NIMAIModelStreamCallResult {
}
