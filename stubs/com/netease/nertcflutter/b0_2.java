// Stand-in for the NERtc Flutter plugin's pigeon void-reply callback (obfuscated com.netease.nertcflutter.b0_2).
package com.netease.nertcflutter;

/** Told how a call to the Dart side ended. */
public interface b0_2 {
    void success();

    void error(Throwable error);
}
