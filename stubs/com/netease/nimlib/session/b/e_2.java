// Stand-in for NIM's internal session record (obfuscated name e_2).
package com.netease.nimlib.session.b;

public class e_2 {
}
