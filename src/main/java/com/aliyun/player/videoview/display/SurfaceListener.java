package com.aliyun.player.videoview.display;

import android.view.Surface;

import com.aliyun.player.videoview.AliDisplayView;

/**
 * Surface回调接口
 */
public interface SurfaceListener {

    /**
     * 创建或者恢复 surface
     */
    void onSurfaceCreated(Surface surface);

    /**
     * 销毁或者切后台释放 surface
     */
    void onSurfaceDestroy();

    /**
     * surface size 变化
     */
    void onSurfaceSizeChanged();

    /**
     * A view has been created.
     * @param displayViewType
     */
    void onViewCreated(AliDisplayView.DisplayViewType displayViewType);
}
