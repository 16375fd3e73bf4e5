// Stand-in for HMS GRS's com.huawei.hms.framework.network.grs.GrsBaseInfo (the routing parameters of a GRS client).
package com.huawei.hms.framework.network.grs;

import android.content.Context;

public class GrsBaseInfo {
    public String appName;
    public String serCountry;
    public String regCountry;
    public String issueCountry;

    /**
     * The key the GRS cache and the stored URLs are filed under: the app name (or the package name when none is set)
     * joined with the countries, each included on request.
     */
    public String getGrsParasKey(boolean withAppName, boolean withCountries, Context context) {
        StringBuilder key = new StringBuilder();
        if (withAppName) {
            key.append(appName != null && !appName.isEmpty() ? appName : context.getPackageName());
        }
        if (withCountries) {
            key.append('&').append(serCountry).append('&').append(regCountry).append('&').append(issueCountry);
        }
        return key.toString();
    }
}
