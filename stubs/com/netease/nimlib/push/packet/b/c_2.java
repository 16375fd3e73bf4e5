// Stand-in for NIM's internal packet property map (obfuscated name c_2).
package com.netease.nimlib.push.packet.b;

import java.util.HashMap;

public class c_2 {
    public final HashMap<Integer, String> values = new HashMap<>();
}
