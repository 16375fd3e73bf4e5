// Stand-in for appcompat's androidx.appcompat.view.ActionMode.Callback.
package actionmode;

import android.view.Menu;
import android.view.MenuItem;

public interface ActionModeCallback {
    boolean onCreateActionMode(ModeHandle mode, Menu menu);

    boolean onPrepareActionMode(ModeHandle mode, Menu menu);

    boolean onActionItemClicked(ModeHandle mode, MenuItem item);

    void onDestroyActionMode(ModeHandle mode);
}
