/*
 * Adds a tappable agreement link to the consent dialog. A tap opens the link's url in a viewer
 * through an ACTION_VIEW intent. When drawn, the link takes its colour from the dialog's options
 * and has no underline. The span keeps the activity and options map it was built with.
 */
package consent;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.Map;

/**
 * The tappable 《title》 of one agreement in the consent dialog: opens its url in the browser. The
 * link colour comes from the dialog's "linkColor" option.
 */
public final class AgreementLinkSpan extends ClickableSpan {
    public final String title;
    public final String url;
    public final Activity activity;
    public final Map data;

    public AgreementLinkSpan(String title, String url, Activity activity, Map data) {
        this.title = title;
        this.url = url;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(View widget) {
        // An empty url, a missing url or the literal text "null" does nothing, as does a finishing
        // or destroyed activity, so no intent is started from a screen that is closing.
        if (url == null || url.isEmpty() || "null".equals(url) || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // If no installed app can open the url, the exception is swallowed and the tap has no
        // effect.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // The brand colour is the fallback. A linkColor that parseColor rejects leaves this value
        // in place.
        int color = Color.parseColor("#F94F2D");
        try {
            color = Color.parseColor(AgreementDialog.getText("linkColor", data));
        } catch (Exception ignored) {
        }
        paint.setColor(color);
        paint.setUnderlineText(false);
    }
}
