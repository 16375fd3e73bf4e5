/*
 * Checks that BluetoothScoReceiver turns SCO audio state broadcasts into calls on its listeners,
 * and does so only for the connected and disconnected states. The test registers the receiver with
 * its own intent filter and adds one listener that records each call. It then sends four
 * broadcasts through send, which drains the main looper after each one, so every broadcast is
 * handled before the next is sent.
 */
package app.audio;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import bluetooth.ScoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The SCO receiver tells its listeners when the Bluetooth call audio link comes up or goes down. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothScoReceiverTest {
    /**
     * Sends ACTION_SCO_AUDIO_STATE_UPDATED. A null state leaves out EXTRA_SCO_AUDIO_STATE
     * entirely, so the receiver gets an intent with no state extra at all.
     */
    private static void send(Context context, Integer state) {
        Intent intent = new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        if (state != null) {
            intent.putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, state);
        }
        context.sendBroadcast(intent);
        // Robolectric delivers broadcasts on the main looper, so without this idle nothing would
        // reach the receiver before the assertion.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listenersHearConnectAndDisconnectOnly() {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothScoReceiver receiver = new BluetoothScoReceiver(context);
        List<String> heard = new ArrayList<>();
        receiver.getScoListeners().add(new ScoListener() {
            @Override
            public void onScoAudioConnected() {
                heard.add("connected");
            }

            @Override
            public void onScoAudioDisconnected() {
                heard.add("disconnected");
            }
        });
        context.registerReceiver(receiver, receiver.getIntentFilter());
        // The broadcasts go in this order: connected, error, no extra, then disconnected. The
        // expected list has only two entries, so the error state and the missing extra must
        // produce no callback.
        send(context, AudioManager.SCO_AUDIO_STATE_CONNECTED);
        send(context, AudioManager.SCO_AUDIO_STATE_ERROR);
        send(context, null);
        send(context, AudioManager.SCO_AUDIO_STATE_DISCONNECTED);
        assertEquals(List.of("connected", "disconnected"), heard);
    }
}
