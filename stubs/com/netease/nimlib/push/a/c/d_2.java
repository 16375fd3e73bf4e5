// Stand-in for NIM's internal login response (obfuscated name d_2).
package com.netease.nimlib.push.a.c;

public class d_2 {
}
