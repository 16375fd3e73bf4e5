package app.nim.converters;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

/**
 * What a NIM call answers the Dart side: code 0 on success, the data (turned into channel values by
 * the converter when there is one) and the error text.
 */
public final class ApiResult {
    public static final Object Companion = new Object();
    public static final ApiResult SUCCESS = new ApiResult(0, null, null, null, 14);

    public final int code;
    public final Object data;
    public final String errorDetails;
    public final Function1 converter;

    /** defaults: bit 2 data, bit 4 errorDetails, bit 8 converter are left out (null). */
    public ApiResult(int code, Object data, String errorDetails, Object converter, int defaults) {
        this.code = code;
        this.data = (defaults & 2) != 0 ? null : data;
        this.errorDetails = (defaults & 4) != 0 ? null : errorDetails;
        this.converter = (defaults & 8) != 0 ? null : (Function1) converter;
    }

    public Map<String, Object> toMap() {
        Object value = data != null && converter != null ? converter.invoke(data) : data;
        return MapsKt.mapOf(new Pair("code", code), new Pair("data", value), new Pair("errorDetails", errorDetails));
    }
}
