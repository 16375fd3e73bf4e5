// Stand-in for Flutter's LocalizationChannel (obfuscated u4.f_2) and its LocalizationPlugin handler.
package u4;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public final class f_2 {
    /** The handler of Localization.* calls, or null while none is set. */
    public Plugin b;

    public f_2(Plugin handler) {
        this.b = handler;
    }

    /** Flutter's LocalizationPlugin: reads the app's string resources. */
    public static final class Plugin {
        private final Context context;

        public Plugin(Context context) {
            this.context = context;
        }

        /** The string resource named key, in the locale given as "en-US" when there is one; null when there is none. */
        public String j(String key, String locale) {
            Context localized = context;
            if (locale != null) {
                Configuration configuration = new Configuration(context.getResources().getConfiguration());
                configuration.setLocale(Locale.forLanguageTag(locale));
                localized = context.createConfigurationContext(configuration);
            }
            Resources resources = localized.getResources();
            int id = resources.getIdentifier(key, "string", context.getPackageName());
            return id == 0 ? null : resources.getString(id);
        }
    }
}
