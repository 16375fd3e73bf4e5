// Stand-in for Shanyan SDK's authorization page com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.os.Bundle;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

import java.lang.ref.WeakReference;

public class ShanYanOneKeyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OneKeyLoginManager.getInstance().authActivity = new WeakReference<>(this);
    }

    @Override
    protected void onDestroy() {
        OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
        WeakReference<Activity> ref = manager.authActivity;
        if (ref != null && ref.get() == this) {
            manager.authActivity = null;
        }
        super.onDestroy();
    }
}
