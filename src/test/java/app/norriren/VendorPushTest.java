package app.norriren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Pair;

import com.heytap.msp.push.HeytapPushManager;
import com.hihonor.push.framework.HonorPushService;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.mixpush.model.MixPushTypeEnum;
import com.valvovex.wanqia.DartDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import push.task.ClientHolder;
import push.task.GetPushTokenTask;
import push.task.InvokeCallback;
import push.task.PushInvokeStub;

/** foundation/vendor_push, served by NorriRenHandler over PushClient and the vendor push stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class VendorPushTest {
    private static final String CHANNEL = "foundation/vendor_push";

    private final DartDriver driver = new DartDriver(line -> { });

    @Before
    public void setUp() {
        // The IM SDK's state is static in its stand-in: start each test with NIM configured as the
        // IM plugin's init leaves it (an app key and this run's app, no mix-push config yet).
        SDKOptions options = new SDKOptions();
        options.appKey = "nim-test-app-key";
        NIMClient.initV2(RuntimeEnvironment.getApplication(), options);
        NIMClient.getSDKOptions().mixPushConfig = null;
        NIMPushClient.initPush(null);
        NIMPushClient.registerManuallyProvidePushTokenCallback(null);
        // The Honor push SDK's holder is static too: each run initializes it with its own app.
        ClientHolder.instance.client = null;
    }

    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(message));
    }

    /** Waits up to 2 s for the IM SDK's registration thread, which answers on the main looper. */
    private boolean loggedSoon(String tag, String message) throws InterruptedException {
        for (int i = 0; i < 200 && !logged(tag, message); i++) {
            Thread.sleep(10);
            driver.idle(0);
        }
        return logged(tag, message);
    }

    private void start(String manufacturer, boolean consent) {
        ShadowBuild.setManufacturer(manufacturer);
        ShadowBuild.setBrand(manufacturer);
        driver.launch();
        driver.prefs(Map.of("flutter.app_scope.t1.prefs_agreed_privacy_policy", consent));
        driver.call("foundation/sdk_privacy", "setStorageNamespace", Map.of("namespace", "t1"));
    }

    private Object call(String method) {
        return driver.call(CHANNEL, method, null);
    }

    @Test
    public void oppoInitializeRegistersAndTellsDartTheToken() {
        start("OPPO", true);
        Map<?, ?> status = (Map<?, ?>) call("initialize");
        assertEquals(true, status.get("norriRenInitialized"));
        assertEquals(true, status.get("oppoTokenAvailable"));
        assertEquals("oppo", status.get("activeVendor"));
        String token = (String) call("getOppoToken");
        assertTrue(token.startsWith("OPPO_"));
        assertTrue(driver.received.stream().anyMatch(l -> l.contains("\"oppoTokenChanged\"") && l.contains(token)));
        // A second initialize is answered at once.
        assertEquals(true, ((Map<?, ?>) call("initialize")).get("alreadyInitialized"));
    }

    @Test
    public void credentialsComeFromTheManifestWithoutPrefixes() {
        start("OPPO", true);
        Map<?, ?> keys = (Map<?, ?>) call("getPushCredentials");
        assertEquals("placeholder-oppo-app-key", keys.get("oppoAppKey"));
        assertEquals("placeholder-oppo-app-secret", keys.get("oppoAppSecret"));
        assertEquals("30000000", keys.get("oppoAppId"));
        assertEquals("2882303761500000000", keys.get("xmAppId"));
    }

    @Test
    public void retryRegistersAgainAfterTheTokenWasDropped() {
        start("OPPO", true);
        call("initialize");
        String token = (String) call("getOppoToken");
        // Token present: nothing to retry.
        assertNull(call("retryOppoPushRegistration"));
        // OPPO push reports unregistration: the token is cleared and Dart hears null.
        HeytapPushManager.unRegister();
        driver.idle(10);
        assertNull(call("getOppoToken"));
        assertTrue(driver.received.stream().anyMatch(l -> l.contains("\"oppoTokenChanged\"") && l.contains("\"args\":null")));
        Map<?, ?> status = (Map<?, ?>) call("retryOppoPushRegistration");
        assertEquals(true, status.get("oppoTokenAvailable"));
        assertEquals(token, call("getOppoToken"));
    }

    @Test
    public void notificationPreferenceSwitchesImMixPush() {
        start("OPPO", true);
        MixPushService service = NIMClient.getService(MixPushService.class);
        assertNull(driver.call(CHANNEL, "applyNotificationPreference", Map.of("enabled", true)));
        assertTrue(service.isEnable());
        assertTrue(NIMClient.isNotificationEnabled());
        assertTrue(NIMPushClient.getConfig().manualProvidePushToken);
        // Only a Boolean true enables; "true" turns push off.
        assertNull(driver.call(CHANNEL, "applyNotificationPreference", Map.of("enabled", "true")));
        assertFalse(service.isEnable());
        assertFalse(NIMClient.isNotificationEnabled());
    }

    @Test
    public void oppoRefreshHandsTheTokenToImThroughTheManualCallback() {
        start("OPPO", true);
        // No token yet: nothing to refresh.
        assertEquals(false, call("refreshOppoNimPush"));
        call("initialize");
        driver.call(CHANNEL, "applyNotificationPreference", Map.of("enabled", true));
        // The IM SDK got the token from the manual callback (it refuses with 414 without one).
        assertEquals(true, call("refreshOppoNimPush"));
    }

    @Test
    public void onlyTheNewestOppoAttemptFinishesInit() {
        start("OPPO", true);
        PushClient client = new PushClient();
        Pair<MixPushTypeEnum, String> none = new NorriRenHandler(client, RuntimeEnvironment.getApplication())
                .onToken(MixPushTypeEnum.HONOR);
        assertNull(none);
        client.setInitInProgress(true);
        client.registerAttempts = 2;
        // A stale attempt fills a missing token but neither finishes init nor overwrites.
        new TokenDeliveryTask(client, RuntimeEnvironment.getApplication(), 1, 0, "old").run();
        new TokenDeliveryTask(client, RuntimeEnvironment.getApplication(), 1, 0, "older").run();
        assertEquals("old", client.oppoToken);
        assertTrue(client.getInitInProgress());
        new qiyu.plugin.DispatchTask(1, client, RuntimeEnvironment.getApplication(), 3).run();
        assertTrue(client.getInitInProgress());
        // The newest attempt's error finishes init; its token is handed to the IM SDK as OPPO's.
        new qiyu.plugin.DispatchTask(2, client, RuntimeEnvironment.getApplication(), 3).run();
        assertFalse(client.getInitInProgress());
        Pair<MixPushTypeEnum, String> pair = new NorriRenHandler(client, RuntimeEnvironment.getApplication())
                .onToken(MixPushTypeEnum.HONOR);
        assertEquals(MixPushTypeEnum.OPPO, pair.first);
        assertEquals("old", pair.second);
    }

    @Test
    public void honorRefreshAnswersTrueOnceStarted() {
        start("HONOR", true);
        // Before initialize the Honor refresh does nothing.
        assertEquals(false, call("refreshHonorNimPush"));
        Map<?, ?> status = (Map<?, ?>) call("initialize");
        assertEquals(true, status.get("honorInitialized"));
        assertEquals(true, status.get("honorSupported"));
        driver.call(CHANNEL, "applyNotificationPreference", Map.of("enabled", true));
        // The IM SDK asks the Honor push SDK for the token: a bind, then the request over the
        // service's binder, answered through the callback binder.
        assertEquals(true, call("refreshHonorNimPush"));
        assertTrue(logged("HonorPush", "push service connected"));
        assertTrue(logged("HonorPushService", "invoke up_msg_request_push_token from " + RuntimeEnvironment.getApplication().getPackageName()));
    }

    @Test
    public void honorRefreshFailsWithTheServiceMissingCodeWhenTheBindGivesNoBinder() {
        start("HONOR", true);
        // The system creates no service for the bind, so no binder is delivered.
        System.setProperty("robolectric.bindRealServices", "false");
        call("initialize");
        driver.call(CHANNEL, "applyNotificationPreference", Map.of("enabled", true));
        // No binder delivered: the token request fails with 8002001 and Dart gets false.
        assertEquals(false, call("refreshHonorNimPush"));
        assertTrue(logged("GetPushTokenTask", "task execute failed. error:8002001"));
        assertFalse(logged("HonorPushService", "invoke up_msg_request_push_token from " + RuntimeEnvironment.getApplication().getPackageName()));
    }

    @Test
    public void theHonorServiceAnswersACallbackFromAnotherProcessThroughItsBinder() throws Exception {
        // Another process's callback arrives as a binder proxy, not as an InvokeCallback.
        Bundle[] answer = new Bundle[1];
        Binder callback = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(InvokeCallback.DESCRIPTOR);
                answer[0] = new Bundle();
                answer[0].putInt("code", data.readInt());
                answer[0].putString("message", data.readString());
                answer[0].putBundle("body", data.readBundle(getClass().getClassLoader()));
                return true;
            }
        };
        Bundle header = new Bundle();
        header.putString("package_name", RuntimeEnvironment.getApplication().getPackageName());
        header.putString("app_id", "h-1");
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(PushInvokeStub.DESCRIPTOR);
        data.writeInt(1);
        data.writeString(GetPushTokenTask.API);
        data.writeBundle(header);
        data.writeBundle(new Bundle());
        data.writeStrongBinder(callback);
        IBinder service = new HonorPushService().onBind(null);
        assertTrue(service.transact(1, data, Parcel.obtain(), 0));
        assertEquals("success", answer[0].getString("message"));
        assertEquals(token("HONOR_", "h-1"), answer[0].getBundle("body").getString("push_token"));
    }

    /** The token a vendor's push stand-in derives from these ids and the package. */
    private static String token(String prefix, String ids) {
        String seed = ids + "/" + RuntimeEnvironment.getApplication().getPackageName();
        return prefix + UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    @Test
    public void huaweiRefreshRegistersTheTokenOfTheManifestAppId() {
        start("HUAWEI", true);
        // A HUAWEI-made device of the HONOR brand is Huawei's to the IM SDK too (the app's own check).
        ShadowBuild.setBrand("HONOR");
        assertEquals(false, call("refreshHuaweiNimPush"));
        assertEquals(true, ((Map<?, ?>) call("initialize")).get("huaweiInitialized"));
        // Mix push still off: the IM SDK refuses and the handler answers false, not an error.
        assertEquals(false, call("refreshHuaweiNimPush"));
        driver.call(CHANNEL, "applyNotificationPreference", Map.of("enabled", true));
        assertEquals(true, call("refreshHuaweiNimPush"));
        assertTrue(logged("MixPushService", "register HUA_WEI token=" + token("HMS_", "100000000")));
        // Without the manifest's app id HMS refuses the token request and Dart gets false.
        DartDriver.metaData(Collections.singletonMap("com.huawei.hms.client.appid", null));
        assertEquals(false, call("refreshHuaweiNimPush"));
        assertTrue(logged("AcmeNorriRen", "Huawei NIM push refresh failed; code=907135000"));
    }

    @Test
    public void xiaomiPushTurnedOnRegistersTheTokenOfTheManifestAppIdAndKey() throws InterruptedException {
        start("Xiaomi", true);
        driver.call(CHANNEL, "applyNotificationPreference", Map.of("enabled", true));
        assertTrue(loggedSoon("MixPushService", "register XIAO_MI token=" + token("MI_", "2882303761500000000:5000000000000")));
    }

    @Test
    public void xiaomiRegistrationFailsWithoutAnAppId() throws InterruptedException {
        DartDriver.metaData(Map.of("XIAOMI_APPID", "MI-"));
        start("Xiaomi", true);
        driver.call(CHANNEL, "applyNotificationPreference", Map.of("enabled", true));
        assertTrue(loggedSoon("MixPushService", "register failed; code=414"));
        assertTrue(ShadowLog.getLogsForTag("MixPushService").stream().noneMatch(l -> l.msg.contains("token=")));
    }

    @Test
    public void unknownVendorAnswersFalseAndUnknown() {
        start("Acme", true);
        assertEquals("unknown", call("getActiveVendor"));
        Map<?, ?> status = (Map<?, ?>) call("initialize");
        assertEquals(true, status.get("norriRenInitialized"));
        assertEquals(false, status.get("oppoInitialized"));
        assertEquals(false, call("refreshOppoNimPush"));
        assertEquals(false, call("refreshHonorNimPush"));
        assertEquals(false, call("refreshHuaweiNimPush"));
        assertNull(call("retryOppoPushRegistration"));
    }

    @Test
    public void withoutConsentNothingStarts() {
        start("OPPO", false);
        assertEquals(Map.of("norriRenInitialized", false), call("initialize"));
        assertNull(call("getOppoToken"));
        assertNull(call("refreshHonorNimPush"));
        // Without consent the preference turns push off whatever Dart asks.
        driver.call(CHANNEL, "applyNotificationPreference", Map.of("enabled", true));
        assertFalse(NIMClient.getService(MixPushService.class).isEnable());
        assertFalse(driver.received.stream().anyMatch(l -> l.contains("\"oppoTokenChanged\"")));
    }

    @Test
    public void vendorIsTakenFromMakerAndBrand() {
        PushClient client = new PushClient();
        // A HUAWEI-made device with the HONOR brand counts as Huawei only.
        ShadowBuild.setManufacturer("HUAWEI");
        ShadowBuild.setBrand("HONOR");
        assertEquals("huawei", client.getActiveVendor());
        assertFalse(client.isHonorDevice());
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setBrand("Redmi");
        assertEquals("xiaomi", client.getActiveVendor());
        ShadowBuild.setManufacturer("OnePlus");
        ShadowBuild.setBrand("OnePlus");
        assertEquals("oppo", client.getActiveVendor());
        ShadowBuild.setManufacturer("vivo");
        ShadowBuild.setBrand("iQOO");
        assertEquals("vivo", client.getActiveVendor());
        assertNotNull(Build.MANUFACTURER);
    }
}
