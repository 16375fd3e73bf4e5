// Stand-in for NIM's internal request object (obfuscated name h_2).
package com.netease.nimlib.biz;

public class h_2 {
}
