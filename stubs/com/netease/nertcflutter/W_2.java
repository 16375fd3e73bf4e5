// Stand-in for the NERtc Flutter plugin's pigeon class NERequestLLMParams (obfuscated name W_2).
package com.netease.nertcflutter;

public final class W_2 {
    /** taskId */
    public String a;
    /** mediaContent */
    public String b;
    /** url */
    public String c;
    /** text */
    public String d;
    /** interruptMode */
    public Long e;
}
