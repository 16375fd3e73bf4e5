package com.valvovex.module_native_bridge;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.common.g_2;

import kotlin.text.StringsKt;

import java.util.LinkedHashMap;

public final class MDPushNotificationActivity extends Activity {
    /**
     * Flattens extras and URI query parameters into one string map. Null values are dropped, and
     * extras win over same-named query parameters.
     */
    public final void handleIntent(Intent intent) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String str : extras.keySet()) {
                Object obj = extras.get(str);
                if (obj != null) {
                    linkedHashMap.put(str, obj.toString());
                }
            }
        }
        Uri data = intent.getData();
        if (data != null) {
            for (String str2 : data.getQueryParameterNames()) {
                String queryParameter = data.getQueryParameter(str2);
                if (queryParameter != null) {
                    linkedHashMap.putIfAbsent(str2, queryParameter);
                }
            }
            // The route URL takes the rest of the raw query, decoded unless it is already plain.
            String encodedQuery = data.getEncodedQuery();
            String str3 = null;
            if (encodedQuery != null) {
                int indexOf = StringsKt.indexOf(encodedQuery, "routeUrl=", 0, false);
                if (indexOf >= 0) {
                    // 9 is the length of "routeUrl=".
                    String substring = encodedQuery.substring(indexOf + 9);
                    Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                    if (!StringsKt.contains(substring, "://", false)) {
                        substring = Uri.decode(substring);
                    }
                    Intrinsics.checkNotNull(substring);
                    String obj2 = StringsKt.trim(substring).toString();
                    // A blank route leaves any routeUrl taken from extras or parameters unchanged.
                    if (obj2.length() > 0) {
                        str3 = obj2;
                    }
                }
            }
            if (str3 != null) {
                // Uses put, not putIfAbsent, so this route replaces a routeUrl extra.
                linkedHashMap.put("routeUrl", str3);
            }
        }
        new g_2(22).onNotificationClicked(getApplicationContext(), linkedHashMap);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "getIntent(...)");
        handleIntent(intent);
        // Activity has no UI; it hands off the click and finishes at once.
        finish();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
        finish();
    }
}
