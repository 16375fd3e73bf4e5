// The R8-merged helper class com.xiaomi.mipush.sdk.J_2 (the app's static helper bag).
package com.xiaomi.mipush.sdk;

import app.billing.callbacks.BillingStatus;

public final class J_2 {
    private J_2() {
    }

    /** Records a launch intent (the start and every new intent of MainActivity) in the log. */
    public static void B(android.content.Intent intent) {
        if (intent != null) {
            android.os.Bundle extras = intent.getExtras();
            android.util.Log.i("WanqiaLaunch", "action=" + intent.getAction() + " data=" + intent.getData()
                    + " extras=" + (extras == null ? "[]" : new java.util.TreeSet<>(extras.keySet())));
        }
    }

    /** Converts a Play Billing result to the status sent to Dart. */
    public static BillingStatus s(com.android.billingclient.api.l result) {
        return new BillingStatus(result.a, result.c);
    }

    /** Wraps a failure as a Kotlin Result value (Result.Failure), as kotlin.ResultKt.createFailure. */
    public static Object l(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    /** Pigeon's deepEquals: arrays, lists and maps by content, anything else by equals. */
    public static boolean m(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a.getClass().isArray() && b.getClass().isArray()) {
            return java.util.Objects.deepEquals(a, b);
        }
        if (a instanceof java.util.List && b instanceof java.util.List) {
            java.util.List<?> la = (java.util.List<?>) a;
            java.util.List<?> lb = (java.util.List<?>) b;
            if (la.size() != lb.size()) {
                return false;
            }
            for (int i = 0; i < la.size(); i++) {
                if (!m(la.get(i), lb.get(i))) {
                    return false;
                }
            }
            return true;
        }
        if (a instanceof java.util.Map && b instanceof java.util.Map) {
            java.util.Map<?, ?> ma = (java.util.Map<?, ?>) a;
            java.util.Map<?, ?> mb = (java.util.Map<?, ?>) b;
            if (ma.size() != mb.size()) {
                return false;
            }
            for (java.util.Map.Entry<?, ?> e : ma.entrySet()) {
                if (!mb.containsKey(e.getKey()) || !m(e.getValue(), mb.get(e.getKey()))) {
                    return false;
                }
            }
            return true;
        }
        return a.equals(b);
    }

    /** Pigeon's deepHash, consistent with m(a, b). */
    public static int n(Object value) {
        if (value == null) {
            return 0;
        }
        if (value.getClass().isArray()) {
            return java.util.Arrays.deepHashCode(new Object[]{value});
        }
        if (value instanceof java.util.List) {
            int result = 1;
            for (Object item : (java.util.List<?>) value) {
                result = 31 * result + n(item);
            }
            return result;
        }
        if (value instanceof java.util.Map) {
            int result = 0;
            for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) value).entrySet()) {
                result += n(e.getKey()) ^ n(e.getValue());
            }
            return result;
        }
        return value.hashCode();
    }

    /** The value as a LinkedHashMap when it is a map (its entries copied), else null. */
    public static java.util.LinkedHashMap J(Object value) {
        if (!(value instanceof java.util.Map)) {
            return null;
        }
        return new java.util.LinkedHashMap<>((java.util.Map<?, ?>) value);
    }

    /** The map's value for key, trimmed, when it is a String that is not blank; else null. */
    public static String G(java.util.Map map, String key) {
        Object value = map.get(key);
        if (!(value instanceof String)) {
            return null;
        }
        String text = ((String) value).trim();
        return text.isEmpty() ? null : text;
    }
}
