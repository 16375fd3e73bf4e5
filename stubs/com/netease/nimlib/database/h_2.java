// Stand-in for NIM's database-open callback (obfuscated name h_2).
package com.netease.nimlib.database;

public interface h_2 {
    void onOpened(boolean success);
}
