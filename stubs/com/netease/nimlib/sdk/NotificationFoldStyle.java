// Stand-in for the NIM SDK's com.netease.nimlib.sdk.NotificationFoldStyle.
package com.netease.nimlib.sdk;

public enum NotificationFoldStyle {
    ALL, EXPAND, CONTACT
}
