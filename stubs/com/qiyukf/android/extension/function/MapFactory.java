// Stand-in for Qiyu SDK's com.qiyukf.android.extension.function.MapFactory.
package com.qiyukf.android.extension.function;

public interface MapFactory<T> {
    T create();
}
