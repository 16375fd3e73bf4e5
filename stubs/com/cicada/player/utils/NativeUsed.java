// Stand-in for the Cicada player's com.cicada.player.utils.NativeUsed (marks members native code calls).
package com.cicada.player.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.TYPE})
public @interface NativeUsed {
}
