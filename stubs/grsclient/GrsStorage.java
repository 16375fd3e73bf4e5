// Stand-in for HMS GRS's SharedPreferences store of server answers.
package grsclient;

import android.content.SharedPreferences;

public class GrsStorage {
    private final SharedPreferences prefs;

    public GrsStorage(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
