/*
 * Runs the Android side of connectivity_plus under Robolectric through DartDriver, covering two
 * paths. The first is the check method, which answers with the transport types of the active
 * network. The second is the status event stream, which follows the NetworkCallback that listen
 * registers with ConnectivityManager. Each test launches its own driver. Network changes are
 * injected by calling the registered callback directly with Robolectric shadow objects.
 * driver.idle then runs the main-looper tasks that are due, so posted events reach
 * driver.received.
 */
package connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.alibaba.sdk.android.vod.upload.v2.core.NetworkCallbackImpl;
import com.valvovex.wanqia.DartDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.List;
import java.util.stream.Collectors;

/** connectivity_plus's check and status stream: NetworkCallbackImpl (kind 1) sends the network types to Dart. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest {
    /**
     * Event lines for this channel begin with {"event":"<STATUS>", and events filters received
     * lines on that prefix.
     */
    private static final String STATUS = "dev.fluttercommunity.plus/connectivity_status";
    private static final String METHODS = "dev.fluttercommunity.plus/connectivity";

    private static ConnectivityManager manager() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Every capabilities object carries NET_CAPABILITY_INTERNET plus the given transports, added
     * in argument order.
     */
    private static NetworkCapabilities capabilities(int... transports) {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        for (int transport : transports) {
            shadowOf(capabilities).addTransportType(transport);
        }
        return capabilities;
    }

    /**
     * Takes the first callback the manager holds, so it needs listen to have registered one; with
     * none, next() throws NoSuchElementException.
     */
    private static ConnectivityManager.NetworkCallback registered() {
        return shadowOf(manager()).getNetworkCallbacks().iterator().next();
    }

    private static List<String> events(DartDriver driver) {
        return driver.received.stream().filter(line -> line.startsWith("{\"event\":\"" + STATUS))
                .collect(Collectors.toList());
    }

    @Test
    public void checkAnswersTheActiveNetworksTypes() {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        // With no capabilities set on the active network yet, check answers the single entry
        // "none".
        assertEquals(List.of("none"), driver.call(METHODS, "check", null));
        shadowOf(manager()).setNetworkCapabilities(manager().getActiveNetwork(),
                capabilities(NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_BLUETOOTH));
        assertEquals(List.of("mobile", "bluetooth"), driver.call(METHODS, "check", null));
    }

    @Test
    public void aNetworkChangeReachesTheListenerWithItsTypes() {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        driver.listen(STATUS);
        registered().onCapabilitiesChanged(ShadowNetwork.newInstance(7),
                capabilities(NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_VPN));
        // idle(0) runs only tasks already due, which is enough for an event posted with no delay.
        driver.idle(0);
        assertEquals(List.of("{\"event\":\"" + STATUS + "\",\"value\":[\"wifi\",\"vpn\"]}"), events(driver));
    }

    @Test
    public void afterALossTheActiveNetworkIsCheckedHalfASecondLaterAndCancelStopsTheStream() {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        // The active network is made cellular before listening so that the recheck after the loss
        // below finds "mobile".
        shadowOf(manager()).setNetworkCapabilities(manager().getActiveNetwork(),
                capabilities(NetworkCapabilities.TRANSPORT_CELLULAR));
        driver.listen(STATUS);
        Network network = ShadowNetwork.newInstance(3);
        shadowOf(manager()).setNetworkCapabilities(network, capabilities(NetworkCapabilities.TRANSPORT_ETHERNET));
        registered().onAvailable(network);
        driver.idle(0);
        assertEquals(1, events(driver).size());
        assertTrue(events(driver).get(0).endsWith("[\"ethernet\"]}"));

        // Losing the network posts a check of the active network 500 ms later: at 499 ms the count
        // is still 1, and at 500 ms a second event arrives with the active network's types rather
        // than the lost ethernet.
        registered().onLost(network);
        driver.idle(499);
        assertEquals(1, events(driver).size());
        driver.idle(1);
        assertEquals(2, events(driver).size());
        assertTrue(events(driver).get(1).endsWith("[\"mobile\"]}"));

        // Cancelling the stream unregisters the callback, leaving the manager with none.
        driver.call(STATUS, "cancel", null);
        assertTrue(shadowOf(manager()).getNetworkCallbacks().isEmpty());
    }

    @Test
    public void theMainThreadCallbackAlsoHandsOnAnErrorAndTheEndOfTheStream() throws Exception {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        driver.listen(STATUS);
        // The registered callback is a NetworkCallbackImpl whose target is the plugin's
        // ConnectivityHolder; its callback field is the event sink the stream writes through.
        ConnectivityHolder holder = (ConnectivityHolder) ((NetworkCallbackImpl) registered()).target;
        // The error is sent from another thread and only appears after idle(0), so it reaches Dart
        // through the main looper, as the end of the stream does.
        Thread worker = new Thread(() -> holder.callback.completeWithError(null, "NO_NETWORK", "lost"));
        worker.start();
        worker.join();
        driver.idle(0);
        holder.callback.completeEmpty();
        assertEquals(List.of("{\"event\":\"" + STATUS + "\",\"error\":\"NO_NETWORK: lost\"}",
                "{\"event\":\"" + STATUS + "\",\"endOfStream\":true}"), events(driver));
    }
}
