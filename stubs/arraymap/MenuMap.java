// Stand-in for androidx.collection.SimpleArrayMap<Menu, Menu> (the menu-wrapper cache of appcompat's CallbackWrapper).
package arraymap;

import android.view.Menu;

import java.util.HashMap;

public class MenuMap {
    private final HashMap<Object, Menu> entries = new HashMap<>();

    public Menu get(Object key) {
        return entries.get(key);
    }

    public Menu put(Menu key, Menu value) {
        return entries.put(key, value);
    }
}
