// Stand-in for NIM's com.netease.nimlib.sdk.v2.statistics.model.V2NIMLinkAddress.
package com.netease.nimlib.sdk.v2.statistics.model;

public class V2NIMLinkAddress {
}
