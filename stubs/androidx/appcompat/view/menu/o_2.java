// Stand-in for the renamed androidx.core.internal.view.SupportMenu (androidx.appcompat.view.menu.o_2).
package androidx.appcompat.view.menu;

import android.view.Menu;

public interface o_2 extends Menu {
}
