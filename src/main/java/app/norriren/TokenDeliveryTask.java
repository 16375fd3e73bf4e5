/*
 * Applies one OPPO registration outcome to PushClient on the main handler. It stores or clears the
 * OPPO token, and when the outcome belongs to the latest attempt it finishes vendor
 * initialisation.
 */
package app.norriren;

import android.content.Context;

import com.huawei.hms.opendevice.a_2;

public final class TokenDeliveryTask implements Runnable {
	public final PushClient pushClient;
	public final Context context;
	public final int attempt;
	public final int responseCode;
	public final String token;

	public TokenDeliveryTask(PushClient pushClient, Context context, int attempt, int responseCode, String token) {
		this.pushClient = pushClient;
		this.context = context;
		this.attempt = attempt;
		this.responseCode = responseCode;
		this.token = token;
	}

	@Override // java.lang.Runnable
	public final void run() {
		Context context = this.context;
		boolean supported = a_2.l(context);
		PushClient pushClient = this.pushClient;
		int attempt = this.attempt;
		// When a_2.l returns false, the token is cleared whatever the response code was, and only
		// the latest attempt finishes init.
		if (!supported) {
			pushClient.setOppoToken(null);
			if (attempt == pushClient.registerAttempts) {
				pushClient.completeVendorInit(context);
				return;
			}
			return;
		}
		if (this.responseCode == 0) {
			String token = this.token;
			// An earlier attempt can only fill an empty slot: with registerAttempts at 2, a late
			// token from attempt 1 is kept only if oppoToken is still null, while a nonempty token
			// from attempt 2 replaces the stored one.
			if (token.length() > 0 && (attempt == pushClient.registerAttempts || pushClient.oppoToken == null)) {
				pushClient.setOppoToken(token);
			}
		}
		// Stale attempts never finish init, but a failed latest attempt still does and leaves the
		// token as it was.
		if (attempt == pushClient.registerAttempts) {
			pushClient.completeVendorInit(context);
		}
	}
}
