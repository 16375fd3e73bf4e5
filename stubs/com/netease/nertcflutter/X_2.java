// Stand-in for the NERtc Flutter plugin's pigeon class of an LLM request result (obfuscated name X_2).
package com.netease.nertcflutter;

import java.util.ArrayList;

public final class X_2 {
    /** taskId */
    public String a;
    /** code */
    public Long b;
    /** message */
    public String c;

    /** The pigeon wire form: the fields in order. */
    public ArrayList<Object> toList() {
        ArrayList<Object> list = new ArrayList<>(3);
        list.add(a);
        list.add(b);
        list.add(c);
        return list;
    }
}
