// Stand-in for Qiyu's bundled NIM database-open callback (obfuscated name g_2).
package com.qiyukf.nimlib.database;

public interface g_2 {
    void onOpened(boolean success);
}
