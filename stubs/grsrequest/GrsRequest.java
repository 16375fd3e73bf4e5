// Stand-in for HMS GRS's request object (context plus routing parameters of one GRS query).
package grsrequest;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;

public class GrsRequest {
    public final Context context;
    public final GrsBaseInfo baseInfo;

    public GrsRequest(Context context, GrsBaseInfo baseInfo) {
        this.context = context;
        this.baseInfo = baseInfo;
    }
}
