// Stand-in for appcompat's MenuWrapperICS (androidx.appcompat.view.menu.C_2): a framework Menu over a support menu.
package androidx.appcompat.view.menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

public class C_2 implements Menu {
    public final Context context;
    public final o_2 wrapped;

    public C_2(Context context, o_2 wrapped) {
        this.context = context;
        this.wrapped = wrapped;
    }

    @Override
    public MenuItem add(CharSequence title) {
        // Unlike appcompat's MenuWrapperICS, which wraps each returned item in a
        // MenuItemWrapperICS, this stub returns the support menu's items as they are; the same
        // holds for the other add overloads, findItem and getItem.
        return wrapped.add(title);
    }

    @Override
    public MenuItem add(int titleRes) {
        return wrapped.add(titleRes);
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        return wrapped.add(groupId, itemId, order, title);
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, int titleRes) {
        return wrapped.add(groupId, itemId, order, titleRes);
    }

    @Override
    public SubMenu addSubMenu(CharSequence title) {
        // Sub menus are likewise returned unwrapped here, where appcompat wraps them in a
        // SubMenuWrapperICS.
        return wrapped.addSubMenu(title);
    }

    @Override
    public SubMenu addSubMenu(int titleRes) {
        return wrapped.addSubMenu(titleRes);
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        return wrapped.addSubMenu(groupId, itemId, order, title);
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
        return wrapped.addSubMenu(groupId, itemId, order, titleRes);
    }

    @Override
    public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
        return wrapped.addIntentOptions(groupId, itemId, order, caller, specifics, intent, flags, outSpecificItems);
    }

    @Override
    public void removeItem(int itemId) {
        // Unlike appcompat, which also drops its cached item wrappers on remove and clear, this
        // stub only forwards the call.
        wrapped.removeItem(itemId);
    }

    @Override
    public void removeGroup(int groupId) {
        wrapped.removeGroup(groupId);
    }

    @Override
    public void clear() {
        wrapped.clear();
    }

    @Override
    public void setGroupCheckable(int groupId, boolean checkable, boolean exclusive) {
        wrapped.setGroupCheckable(groupId, checkable, exclusive);
    }

    @Override
    public void setGroupVisible(int groupId, boolean visible) {
        wrapped.setGroupVisible(groupId, visible);
    }

    @Override
    public void setGroupEnabled(int groupId, boolean enabled) {
        wrapped.setGroupEnabled(groupId, enabled);
    }

    @Override
    public boolean hasVisibleItems() {
        return wrapped.hasVisibleItems();
    }

    @Override
    public MenuItem findItem(int itemId) {
        return wrapped.findItem(itemId);
    }

    @Override
    public int size() {
        return wrapped.size();
    }

    @Override
    public MenuItem getItem(int index) {
        return wrapped.getItem(index);
    }

    @Override
    public void close() {
        wrapped.close();
    }

    @Override
    public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        return wrapped.performShortcut(keyCode, event, flags);
    }

    @Override
    public boolean isShortcutKey(int keyCode, KeyEvent event) {
        return wrapped.isShortcutKey(keyCode, event);
    }

    @Override
    public boolean performIdentifierAction(int itemId, int flags) {
        return wrapped.performIdentifierAction(itemId, flags);
    }

    @Override
    public void setQwertyMode(boolean isQwerty) {
        wrapped.setQwertyMode(isQwerty);
    }
}
