/*
 * Acts in one of several callback roles chosen by kind, and target, payload and code mean
 * something different in each role. As an OPPO push result listener (kind 0), it logs each event
 * and posts the follow-up work onto the PushClient main handler, handing a cleaned registration
 * token to TokenDeliveryTask. As a permission callback (kind 1), it builds a registration result
 * from the holder's factory and passes its data to the consumer. Only toString reads kind, and it
 * gives kind 4 its own format.
 */
package app.norriren;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.appcompat.widget.N0_2;

import com.heytap.msp.push.callback.ICallBackResultService;

import app.adapter.ClientAdapter;
import config.PushConfig;
import qiyu.plugin.DispatchTask;
import factory.RegistrationFactory;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import lazy.LazyInit;
import logging.LogHelper;
import model.RegistrationResult;
import permission.PermissionCallback;
import provider.ProviderHolder;
import result.ResultConsumer;
import tasks.DelayedTask;

import java.util.HashMap;
import java.util.List;

public final class OppoPushCallback implements ICallBackResultService, PermissionCallback {
    /**
     * Set once by each constructor: 0 for the PushClient constructor, 1 for the consumer
     * constructor, 2 for the config constructor, or any value through the int constructor.
     */
    public final int kind;
    /**
     * Holds a Context (kind 0), a ProviderHolder (kind 1) or a lazy value (kind 2); the callbacks
     * cast it without checking kind, so calling a method that belongs to another role throws
     * ClassCastException.
     */
    public Object payload;
    public Object target;
    /**
     * The registration attempt number for kind 0, forwarded so later tasks can compare it with
     * PushClient.registerAttempts; for kind 1, the request code given to the factory.
     */
    public int code;

    /**
     * Leaves payload, target and code unset, so for kind 4 target must be set to a HashMap before
     * toString is called.
     */
    public OppoPushCallback(int kind) {
        this.kind = kind;
    }

    public OppoPushCallback(PushConfig pushConfig) {
        this.kind = 2;
        this.payload = LazyInit.create(150, new ClientAdapter(this, 17));
        this.target = pushConfig;
    }

    public OppoPushCallback(PushClient pushClient, Context context, int code) {
        this.kind = 0;
        this.target = pushClient;
        this.payload = context;
        this.code = code;
    }

    public OppoPushCallback(ResultConsumer resultConsumer, ProviderHolder providerHolder, int code, boolean flag) {
        this.kind = 1;
        this.target = resultConsumer;
        this.payload = providerHolder;
        this.code = code;
    }

    @Override // permission.PermissionCallback
    public void onNeedPermissions(List needPermissions) {
        Intrinsics.checkNotNullParameter(needPermissions, "needPermissions");
        ResultConsumer resultConsumer = (ResultConsumer) this.target;
        N0_2 source = ((ProviderHolder) this.payload).source;
        RegistrationFactory factory = (RegistrationFactory) source.c;
        Application application = (Application) source.b;
        Intrinsics.checkNotNull(application);
        // Builds the result at once from the application and code, without waiting for any
        // permission outcome.
        resultConsumer.accept(factory.create(application, this.code).data);
    }

    @Override // permission.PermissionCallback
    public void onPermissionResult(List deniedPermissions, List grantedPermissions, List needPermissions) {
        Intrinsics.checkNotNullParameter(deniedPermissions, "deniedPermissions");
        Intrinsics.checkNotNullParameter(grantedPermissions, "grantedPermissions");
        Intrinsics.checkNotNullParameter(needPermissions, "needPermissions");
        N0_2 source = ((ProviderHolder) this.payload).source;
        RegistrationFactory factory = (RegistrationFactory) source.c;
        Application application = (Application) source.b;
        Intrinsics.checkNotNull(application);
        // Builds the same result as onNeedPermissions; the three lists are only null-checked, so
        // the consumer receives the result whatever was denied or granted.
        RegistrationResult result = factory.create(application, this.code);
        ((ResultConsumer) this.target).accept(result.data);
    }

    @Override // com.heytap.msp.push.callback.ICallBackResultService
    public void onError(int responseCode, String message) {
        Log.w("SampleNorriRen", "OPPO push registration error; responseCode=" + responseCode);
        PushClient pushClient = (PushClient) this.target;
        // PushClient is changed only on its main handler, not inside this callback, and the
        // attempt number travels with the task.
        pushClient.mainHandler.post(new DispatchTask(this.code, pushClient, (Context) this.payload, 3));
    }

    @Override // com.heytap.msp.push.callback.ICallBackResultService
    public void onGetNotificationStatus(int responseCode, int status) {
        Log.d("SampleNorriRen", "OPPO notification status received; responseCode=" + responseCode + "; status=" + status);
    }

    @Override // com.heytap.msp.push.callback.ICallBackResultService
    public void onGetPushStatus(int responseCode, int status) {
        Log.d("SampleNorriRen", "OPPO push status received; responseCode=" + responseCode + "; status=" + status);
    }

    @Override // com.heytap.msp.push.callback.ICallBackResultService
    public void onRegister(int responseCode, String registrationId) {
        String trimmed;
        // A null ID becomes an empty string and other IDs are trimmed, so " abc " becomes "abc";
        // TokenDeliveryTask therefore gets a non-null token and can test its length alone.
        if (registrationId != null) {
            trimmed = StringsKt.trim((CharSequence) registrationId).toString();
        } else {
            trimmed = null;
        }
        String token = trimmed == null ? "" : trimmed;
        // Only the token length is logged, never the token itself.
        Log.i("SampleNorriRen", "OPPO push registration completed; responseCode=" + responseCode + "; tokenLength=" + token.length());
        PushClient pushClient = (PushClient) this.target;
        pushClient.mainHandler.post(new TokenDeliveryTask(pushClient, (Context) this.payload, this.code, responseCode, token));
    }

    @Override // com.heytap.msp.push.callback.ICallBackResultService
    public void onSetPushTime(int responseCode, String pushTime) {
        LogHelper.logWithCode(responseCode, "OPPO push time updated; responseCode=", "SampleNorriRen");
    }

    @Override // com.heytap.msp.push.callback.ICallBackResultService
    public void onUnRegister(int responseCode) {
        Log.i("SampleNorriRen", "OPPO push unregistered; responseCode=" + responseCode);
        // A nonzero response code is only logged, and PushClient is left untouched.
        if (responseCode == 0) {
            PushClient pushClient = (PushClient) this.target;
            pushClient.mainHandler.post(new DelayedTask(pushClient, 13));
        }
    }

    @Override
    public String toString() {
        String response = null;
        // For example, kind 4 with code 200, an empty header map and payload "ok" gives "resCode =
        // 200, headers = {}, response = ok"; a null payload prints "response = null".
        switch (this.kind) {
            case 4:
                Object value = this.payload;
                if (value != null) {
                    response = ((String) value).toString();
                }
                return String.format("resCode = %1$d, headers = %2$s, response = %3$s", Integer.valueOf(this.code), ((HashMap) this.target).toString(), response);
            default:
                return super.toString();
        }
    }
}
