// Stand-in for the Qiyu (Unicorn) SDK's NotificationFoldStyle.
package com.qiyukf.nimlib.sdk;

public enum NotificationFoldStyle {
    ALL,
    EXPAND,
    CONTACT
}
