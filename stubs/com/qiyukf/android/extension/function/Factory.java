// Stand-in for Qiyu SDK's com.qiyukf.android.extension.function.Factory.
package com.qiyukf.android.extension.function;

public interface Factory<T> {
    T create();
}
