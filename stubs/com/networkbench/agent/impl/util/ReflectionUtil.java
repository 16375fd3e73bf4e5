// Stand-in for the Tingyun agent's reflection helper com.networkbench.agent.impl.util.ReflectionUtil.
package com.networkbench.agent.impl.util;

import java.lang.reflect.Field;

public final class ReflectionUtil {
    private ReflectionUtil() {
    }

    /** The value of the named field, declared on the object's class or a superclass. */
    public static Object getFieldValue(Object target, String name) throws NoSuchFieldException, IllegalAccessException {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
