// Stand-in for NIM's internal QChat cache record (obfuscated name b_2).
package com.netease.nimlib.qchat.cache;

public class b_2 {
}
