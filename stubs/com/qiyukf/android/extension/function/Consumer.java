// Stand-in for the Qiyu SDK's android-extension com.qiyukf.android.extension.function.Consumer.
package com.qiyukf.android.extension.function;

public interface Consumer<T> {
    void accept(T value);
}
