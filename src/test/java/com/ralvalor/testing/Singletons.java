package com.ralvalor.testing;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** The broker's singletons outlive a test's application; tests that use the broker start them afresh. */
public final class Singletons {
    private Singletons() {
    }

    public static void reset(String... classNames) throws Exception {
        for (String name : classNames) {
            Class<?> cls = Class.forName(name);
            for (Field field : cls.getDeclaredFields()) {
                if (field.getType() == cls && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }
}
