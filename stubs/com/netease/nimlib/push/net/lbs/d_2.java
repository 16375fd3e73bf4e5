// Stand-in for NIM's LBS address holder (obfuscated name d_2) and its address entry b_2.
package com.netease.nimlib.push.net.lbs;

public class d_2 {
    public static class b_2 {
    }
}
