/*
 * Turns Bluetooth SCO audio-state broadcasts into calls on a set of ScoListener objects. The init
 * block fills intentFilter with the SCO audio-state action. onReceive then reads the state extra
 * and calls onScoAudioConnected or onScoAudioDisconnected on every listener in scoListeners.
 */
package app.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import bluetooth.ScoListener

class BluetoothScoReceiver(val context: Context) : BroadcastReceiver() {

    val audioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    val intentFilter = IntentFilter()

    var scoConnected = false

    var callback: ScoCallback? = null

    val scoListeners = HashSet<ScoListener>()
    val pendingListeners = HashSet<ScoListener>()

    init {
        intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
    }

    override fun onReceive(receivedContext: Context, intent: Intent) {
        // A missing state extra defaults to -1, which matches neither branch, so no listener is
        // notified.
        when (intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)) {
            AudioManager.SCO_AUDIO_STATE_CONNECTED -> {
                for (scoListener in scoListeners) {
                    scoListener.onScoAudioConnected()
                }
            }

            AudioManager.SCO_AUDIO_STATE_DISCONNECTED -> {
                for (scoListener in scoListeners) {
                    scoListener.onScoAudioDisconnected()
                }
            }

            else -> {
                // AudioManager.SCO_AUDIO_STATE_ERROR or unknown — ignore
            }
        }
    }
}
