/*
 * Holds one lookup result (status code, address list, family, TTL and error text) and picks an
 * address from it. Both static pickers return null on null input, a nonzero status or an empty
 * list. They also log and swallow any Throwable instead of throwing it. getAddresses never returns
 * null, which keeps those checks working on a cleared list.
 */
package com.netease.nim.highavailable;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class HighAvailableProtocolResult {
    private static final String TAG = "HighAvailableProtocolResult";
    public List<String> addresses;
    public int aresStatus;
    public String errorMessage;
    public int family;
    public int ttl;

    public static String getAddressFirst(HighAvailableProtocolResult highAvailableDnsResult) {
        if (highAvailableDnsResult == null) {
            return null;
        }
        try {
            if (highAvailableDnsResult.isSuccess()) {
                return highAvailableDnsResult.getAddresses().get(0);
            }
            return null;
        } catch (Throwable e) {
            LogUtils.e(TAG, "getAddressFirst catch " + e + " " + highAvailableDnsResult + " ", e);
            return null;
        }
    }

    public static String getAddressRandom(HighAvailableProtocolResult highAvailableDnsResult) {
        if (highAvailableDnsResult == null) {
            return null;
        }
        try {
            if (!highAvailableDnsResult.isSuccess()) {
                return null;
            }
            // nextInt(size) yields 0 to size-1, such as 0, 1 or 2 for three addresses. isSuccess
            // has already ruled out size 0, which nextInt would reject.
            int nextInt = new SecureRandom().nextInt(highAvailableDnsResult.getAddresses().size());
            return highAvailableDnsResult.getAddresses().get(nextInt);
        } catch (Throwable e) {
            LogUtils.e(TAG, "getAddressRandom catch " + e + " " + highAvailableDnsResult + " ", e);
            return null;
        }
    }

    public HighAvailableProtocolResult() {
        // Starts with an empty list, so a fresh result reports not successful instead of failing
        // on null.
        this.addresses = new ArrayList();
    }

    public List<String> getAddresses() {
        List<String> list = this.addresses;
        // A null list, which setAddresses(null) can leave, reads as a new empty list that is not
        // stored back.
        return list == null ? new ArrayList() : list;
    }

    public int getAresStatus() {
        return this.aresStatus;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public int getFamily() {
        return this.family;
    }

    public int getTtl() {
        return this.ttl;
    }

    public final boolean isSuccess() {
        return getAresStatus() == 0 && !getAddresses().isEmpty();
    }

    public boolean isValid() {
        // addresses is also tested directly here, so a null list fails before getAddresses can
        // substitute an empty one.
        return this.aresStatus == 0 && this.addresses != null && !getAddresses().isEmpty();
    }

    public void setAddresses(List<String> list) {
        this.addresses = list;
    }

    public void setAresStatus(int i) {
        this.aresStatus = i;
    }

    public void setErrorMessage(String str) {
        this.errorMessage = str;
    }

    public void setFamily(int i) {
        this.family = i;
    }

    public void setTtl(int i) {
        this.ttl = i;
    }

    @Override
    public String toString() {
        return "HighAvailableDnsResult{family=" + this.family + ", addresses=" + this.addresses + ", ttl=" + this.ttl + ", aresStatus=" + this.aresStatus + ", errorMessage='" + this.errorMessage + '\'' + '}';
    }
}
