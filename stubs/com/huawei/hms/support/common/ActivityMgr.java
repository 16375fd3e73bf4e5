// Stand-in for the HMS core SDK's activity tracker used by Huawei push.
package com.huawei.hms.support.common;

import android.app.Application;

public enum ActivityMgr {
    INST;

    private Application application;

    public void init(Application app) {
        if (app == null) {
            throw new IllegalArgumentException("application is null");
        }
        this.application = app;
    }

    public Application getApplication() {
        return application;
    }
}
