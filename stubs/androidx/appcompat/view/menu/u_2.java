// Stand-in for appcompat's MenuItemWrapperICS (androidx.appcompat.view.menu.u_2): a framework MenuItem over a support item.
package androidx.appcompat.view.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import menuitem.MenuItemBase;

public class u_2 implements MenuItem {
    public final Context context;
    public final MenuItemBase wrapped;

    public u_2(Context context, MenuItemBase wrapped) {
        this.context = context;
        this.wrapped = wrapped;
    }

    @Override
    public int getItemId() {
        return wrapped.getItemId();
    }

    @Override
    public int getGroupId() {
        return wrapped.getGroupId();
    }

    @Override
    public int getOrder() {
        return wrapped.getOrder();
    }

    @Override
    public MenuItem setTitle(CharSequence title) {
        wrapped.setTitle(title);
        return this;
    }

    @Override
    public MenuItem setTitle(int titleRes) {
        wrapped.setTitle(titleRes);
        return this;
    }

    @Override
    public CharSequence getTitle() {
        return wrapped.getTitle();
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {
        wrapped.setTitleCondensed(title);
        return this;
    }

    @Override
    public CharSequence getTitleCondensed() {
        return wrapped.getTitleCondensed();
    }

    @Override
    public MenuItem setIcon(Drawable icon) {
        wrapped.setIcon(icon);
        return this;
    }

    @Override
    public MenuItem setIcon(int iconRes) {
        wrapped.setIcon(iconRes);
        return this;
    }

    @Override
    public Drawable getIcon() {
        return wrapped.getIcon();
    }

    @Override
    public MenuItem setIntent(Intent intent) {
        wrapped.setIntent(intent);
        return this;
    }

    @Override
    public Intent getIntent() {
        return wrapped.getIntent();
    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar) {
        wrapped.setShortcut(numericChar, alphaChar);
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar) {
        wrapped.setNumericShortcut(numericChar);
        return this;
    }

    @Override
    public char getNumericShortcut() {
        return wrapped.getNumericShortcut();
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {
        wrapped.setAlphabeticShortcut(alphaChar);
        return this;
    }

    @Override
    public char getAlphabeticShortcut() {
        return wrapped.getAlphabeticShortcut();
    }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        wrapped.setCheckable(checkable);
        return this;
    }

    @Override
    public boolean isCheckable() {
        return wrapped.isCheckable();
    }

    @Override
    public MenuItem setChecked(boolean checked) {
        wrapped.setChecked(checked);
        return this;
    }

    @Override
    public boolean isChecked() {
        return wrapped.isChecked();
    }

    @Override
    public MenuItem setVisible(boolean visible) {
        wrapped.setVisible(visible);
        return this;
    }

    @Override
    public boolean isVisible() {
        return wrapped.isVisible();
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        wrapped.setEnabled(enabled);
        return this;
    }

    @Override
    public boolean isEnabled() {
        return wrapped.isEnabled();
    }

    @Override
    public boolean hasSubMenu() {
        return wrapped.hasSubMenu();
    }

    @Override
    public SubMenu getSubMenu() {
        // Unlike appcompat's MenuItemWrapperICS, which wraps a sub menu before returning it, this
        // stub returns it unwrapped.
        return wrapped.getSubMenu();
    }

    @Override
    public MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) {
        // appcompat wraps the listener in an OnMenuItemClickListenerWrapper; this stub passes it
        // on as it is.
        wrapped.setOnMenuItemClickListener(listener);
        return this;
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return wrapped.getMenuInfo();
    }

    @Override
    public void setShowAsAction(int actionEnum) {
        wrapped.setShowAsAction(actionEnum);
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        wrapped.setShowAsActionFlags(actionEnum);
        return this;
    }

    @Override
    public MenuItem setActionView(View view) {
        // appcompat wraps a CollapsibleActionView before setting it and unwraps it in
        // getActionView; this stub passes every view straight through.
        wrapped.setActionView(view);
        return this;
    }

    @Override
    public MenuItem setActionView(int resId) {
        wrapped.setActionView(resId);
        return this;
    }

    @Override
    public View getActionView() {
        return wrapped.getActionView();
    }

    @Override
    public MenuItem setActionProvider(ActionProvider provider) {
        // appcompat wraps the framework provider in an ActionProviderWrapper and sets it as the
        // support provider; this stub forwards it unchanged.
        wrapped.setActionProvider(provider);
        return this;
    }

    @Override
    public ActionProvider getActionProvider() {
        return wrapped.getActionProvider();
    }

    @Override
    public boolean expandActionView() {
        return wrapped.expandActionView();
    }

    @Override
    public boolean collapseActionView() {
        return wrapped.collapseActionView();
    }

    @Override
    public boolean isActionViewExpanded() {
        return wrapped.isActionViewExpanded();
    }

    @Override
    public MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener listener) {
        // appcompat wraps the expand listener before setting it; this stub passes it on as it is.
        wrapped.setOnActionExpandListener(listener);
        return this;
    }
}
