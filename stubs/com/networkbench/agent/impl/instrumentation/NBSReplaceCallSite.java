// Stand-in for the Tingyun agent's call-site marker com.networkbench.agent.impl.instrumentation.NBSReplaceCallSite.
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface NBSReplaceCallSite {
}
