// Stand-in for the NERtc Flutter plugin's pigeon request of requestLLM (obfuscated name m0_2).
package com.netease.nertcflutter;

public final class m0_2 {
    /** The destination user id. */
    public long a;
    /** The LLM parameters. */
    public W_2 b;
}
