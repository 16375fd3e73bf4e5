// Stand-in for the NIM SDK's response registration annotation.
package com.netease.nimlib.biz.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ResponseType {
    int cmdId();

    String subCmd();
}
