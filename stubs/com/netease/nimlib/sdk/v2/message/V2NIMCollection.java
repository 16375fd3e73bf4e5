// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.message.V2NIMCollection.
package com.netease.nimlib.sdk.v2.message;

public interface V2NIMCollection {
    String getCollectionId();

    int getCollectionType();

    String getCollectionData();
}
