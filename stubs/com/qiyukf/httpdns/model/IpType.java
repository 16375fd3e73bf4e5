// Stand-in for the Qiyu SDK's com.qiyukf.httpdns.model.IpType (address family in use).
package com.qiyukf.httpdns.model;

public enum IpType {
    IPV4(1), IPV6(2), IP_DUAL_STACK(3);

    private final int value;

    IpType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** An unknown value means IPv4. */
    public static IpType fromValue(int value) {
        for (IpType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return IPV4;
    }
}
