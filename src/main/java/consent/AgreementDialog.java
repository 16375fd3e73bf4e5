package consent;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

/** Helpers of the privacy-agreement consent dialog (DispatchTask kind 9). */
public final class AgreementDialog {
    private AgreementDialog() {
    }

    /** Logical pixels to device pixels, rounded half up. */
    public static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The dialog option as text; a missing value gives "". */
    public static String getText(String key, Map data) {
        Object value = data.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** A rounded action button: primary is filled with the brand colour, the other is grey. */
    public static View createButton(Activity activity, String text, boolean primary) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextSize(16.0f);
        button.setGravity(Gravity.CENTER);
        button.setTypeface(button.getTypeface(), Typeface.BOLD);
        button.setTextColor(primary ? Color.WHITE : Color.rgb(104, 107, 119));
        GradientDrawable background = new GradientDrawable();
        background.setColor(primary ? Color.parseColor("#F94F2D") : Color.rgb(242, 243, 245));
        background.setCornerRadius(dp(activity, 25));
        button.setBackground(background);
        button.setClickable(true);
        button.setFocusable(true);
        return button;
    }
}
