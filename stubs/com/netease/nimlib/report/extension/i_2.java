// Stand-in for NIM's report extension event (obfuscated name i_2).
package com.netease.nimlib.report.extension;

public class i_2 {
}
