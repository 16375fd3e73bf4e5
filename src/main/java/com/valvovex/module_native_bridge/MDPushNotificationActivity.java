/*
 * Turns the intent that opened this activity into a map of strings. It passes that map, with the
 * application context, to onNotificationClicked on a new g_2(22), then finishes at once, so the
 * activity shows no screen of its own. Intent extras go in first, and URI query parameters fill
 * only the keys the extras left unset. A routeUrl cut from the raw query replaces any earlier
 * routeUrl entry, and onCreate and onNewIntent both run this same path.
 */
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
    public final void handleIntent(Intent intent) {
        LinkedHashMap payload = new LinkedHashMap();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value != null) {
                    // Extras whose value is null are skipped; every other value is stored as its
                    // toString form.
                    payload.put(key, value.toString());
                }
            }
        }
        Uri data = intent.getData();
        if (data != null) {
            for (String name : data.getQueryParameterNames()) {
                String queryParameter = data.getQueryParameter(name);
                if (queryParameter != null) {
                    // putIfAbsent lets an intent extra win over a query parameter of the same
                    // name.
                    payload.putIfAbsent(name, queryParameter);
                }
            }
            // The route URL takes the rest of the raw query, decoded unless it is already plain.
            String encodedQuery = data.getEncodedQuery();
            String routeUrl = null;
            if (encodedQuery != null) {
                int indexOf = StringsKt.indexOf(encodedQuery, "routeUrl=", 0, false);
                if (indexOf >= 0) {
                    String substring = encodedQuery.substring(indexOf + 9);
                    Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                    if (!StringsKt.contains(substring, "://", false)) {
                        substring = Uri.decode(substring);
                    }
                    Intrinsics.checkNotNull(substring);
                    String route = StringsKt.trim(substring).toString();
                    // A value that is blank after trimming leaves routeUrl null, so any routeUrl
                    // entry already put by the loops above stays.
                    if (route.length() > 0) {
                        routeUrl = route;
                    }
                }
            }
            if (routeUrl != null) {
                payload.put("routeUrl", routeUrl);
            }
        }
        new g_2(22).onNotificationClicked(getApplicationContext(), payload);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "getIntent(...)");
        handleIntent(intent);
        finish();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that first
        // created the activity.
        setIntent(intent);
        handleIntent(intent);
        finish();
    }
}
