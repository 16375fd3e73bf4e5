// Stand-in for Play Billing's ProductDetailsResponseListener (obfuscated name u_2).
package com.android.billingclient.api;

import com.xiaomi.push.r2_2;

public interface u_2 {
    void a(l result, r2_2 payload);
}
