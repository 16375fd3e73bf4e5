// Stand-in for the Honor push service (the system push app of Honor devices, found by com.hihonor.push.action.BIND_PUSH_SERVICE).
package com.hihonor.push.framework;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import push.task.GetPushTokenTask;
import push.task.InvokeCallback;
import push.task.PushInvokeRequest;
import push.task.PushInvokeStub;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Serves the Honor push SDK's invoke requests over its binder: a token request is answered with a
 * token derived from the app id and package in its header; a request without them, or an api the
 * service does not know, is answered with an error code.
 */
public final class HonorPushService extends Service {
    static final int ERROR_ARGUMENTS_INVALID = 8001002;
    static final int ERROR_API_NOT_SUPPORTED = 8001003;

    @Override
    public IBinder onBind(Intent intent) {
        return new PushInvokeStub() {
            @Override
            public void invoke(PushInvokeRequest request, InvokeCallback response) throws RemoteException {
                answer(request, response);
            }
        };
    }

    static void answer(PushInvokeRequest request, InvokeCallback response) throws RemoteException {
        if (response == null) {
            return;
        }
        String api = request == null ? null : request.api;
        String packageName = request == null || request.header == null ? null : request.header.getString("package_name");
        String appId = request == null || request.header == null ? null : request.header.getString("app_id");
        Log.i("HonorPushService", "invoke " + api + " from " + packageName);
        int code = 0;
        String message = "success";
        Bundle body = new Bundle();
        if (!GetPushTokenTask.API.equals(api)) {
            code = ERROR_API_NOT_SUPPORTED;
            message = "api not supported: " + api;
        } else if (packageName == null || packageName.isEmpty() || appId == null || appId.isEmpty()) {
            code = ERROR_ARGUMENTS_INVALID;
            message = "app id or package name missing";
        } else {
            String seed = appId + "/" + packageName;
            body.putString("push_token", "HONOR_" + UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
        }
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(InvokeCallback.DESCRIPTOR);
            data.writeInt(code);
            data.writeString(message);
            data.writeBundle(body);
            response.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
