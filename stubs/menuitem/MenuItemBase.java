// Stand-in for androidx.core.internal.view.SupportMenuItem.
package menuitem;

import android.view.MenuItem;

public interface MenuItemBase extends MenuItem {
}
