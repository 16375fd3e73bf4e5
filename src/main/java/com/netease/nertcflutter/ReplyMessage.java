/*
 * Converts a three-field message to and from the list form used on a message channel, in the order
 * enabled, firstLong, secondLong, so both methods must keep that order.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

public final class ReplyMessage {
    public Long firstLong;
    public Long secondLong;
    
     public Boolean enabled;
   
     /**
      * The list needs at least three elements or get throws. Integer elements are widened to Long,
      * Long passes through, and null stays null.
      */
     public static ReplyMessage fromList(ArrayList toListResult) {
        ReplyMessage pigeonResult = new ReplyMessage();
        Object fLong = toListResult.get(0);
        pigeonResult.enabled = (Boolean) fLong;

        Object firstLong = toListResult.get(1);
        pigeonResult.firstLong = firstLong == null ? null : 
                firstLong instanceof Integer ? Long.valueOf(((Integer) firstLong).intValue()) : (Long) firstLong;
        Object secondLong = toListResult.get(2);
        pigeonResult.secondLong = secondLong != null ? secondLong instanceof Integer ? Long.valueOf(((Integer)secondLong).intValue()) : (Long)secondLong : null;
        return pigeonResult;
    }
        
     public final ArrayList toList() {
        ArrayList toListResult = new ArrayList(3);
        toListResult.add(this.enabled);
        toListResult.add(this.firstLong);
        toListResult.add(this.secondLong);
        return toListResult;
    }
}
