package app.nativebridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The tappable 《title》 of one agreement in the agreement prompt: opens the agreement's page in
 * the browser. An item without a url, or a device without a browser, does nothing.
 */
public final class AgreementClickSpan extends ClickableSpan {
    public final NativeBridgePlugin plugin;
    public final Activity activity;
    public final AgreementItem item;

    public AgreementClickSpan(NativeBridgePlugin plugin, Activity activity, AgreementItem item) {
        this.plugin = plugin;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View widget) {
        if (item.url.isEmpty() || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Links take the prompt's primary colour, without the default underline.
        paint.setColor(Color.parseColor("#F94F2D"));
        paint.setUnderlineText(false);
    }
}
