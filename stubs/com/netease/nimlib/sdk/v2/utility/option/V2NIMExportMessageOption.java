// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.utility.option.V2NIMExportMessageOption.
package com.netease.nimlib.sdk.v2.utility.option;

public class V2NIMExportMessageOption {
}
