/*
 * Describes one screen rectangle together with its view type, class name and view id, and answers
 * containment and off-screen questions about it. Getters replace a null rect or class name with an
 * empty value.
 */
package com.networkbench.agent.impl.session.screen;

import android.graphics.Rect;

public class NBSMaskViewRect {
    // 矩形区域
    private Rect rect;
    private NBSMaskViewType viewType;
    private String viewId;
    private String className;

    public NBSMaskViewRect(Rect rect, NBSMaskViewType viewType, String className) {
        this.rect = rect;
        this.viewType = viewType;
        // viewId starts empty and is replaced only by a non-null value passed to setViewId.
        this.viewId = "";
        this.className = className;
    }

    public String getClassName() {
        return (className==null)?"":className;
    }

    public Rect getRect() {
        return rect == null ? new Rect() : rect;
    }

    public String getViewId() {
        return viewId;
    }

    public NBSMaskViewType getViewType() {
        return viewType;
    }

    /**
     * Uses Rect.contains, so a rectangle equal to this one counts as contained. A null on either
     * side gives false.
     */
    public boolean isContainViewRect(Rect aboveRect) {
        if (aboveRect != null && rect != null) {
            return rect.contains(aboveRect);
        }
        return false;
    }

    /**
     * A null rect counts as off screen. Right and bottom edges are exclusive: on a 1080-wide
     * screen, left 1080 or right 0 is off screen, while left 1079 is still on it.
     */
    public boolean isRectOutofScreen(int screenWidth, int screenHeight) {
        if (rect == null) {
            return true;
        }
        return rect.left >= screenWidth || rect.top >= screenHeight || rect.right <= 0 || rect.bottom <= 0;
    }

    public void setViewId(String viewId) {
        if (viewId == null) {
            return;
        }
        this.viewId = viewId;
    }

    @Override
    public String toString() {
        // viewId is not included in the string.
        return "maskViewRect:{" +
                "rect:" + rect +
                ", viewType:" + viewType +
                ", className:" + className +
                '}';
    }
}
