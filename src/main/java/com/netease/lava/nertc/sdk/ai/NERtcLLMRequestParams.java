package com.netease.lava.nertc.sdk.ai;

/**
 * Only interruptMode has a non-null default (1, no interruption). All string fields start as null.
 */
public class NERtcLLMRequestParams {

    /**
     * 生成的首帧虚拟形象，取值范围：
     * <li>空字符串：默认不生成首帧。
     * <li>video：返回首场景视频，后续可以通过 text 进行交互。
     * <li>animation：返回首帧动画。
     */
    public String mediaContent;

    /**
     * 首帧动画资源，webm 格式，mediaContent = animation 后生效。
     *
     * <p>示例：https://xxxxx.webm
     */
    public String url;

    /**
     * 驱动口型的文字化信息
     * <p>示例：希望雨能一直下，爸爸去和妈妈吵架</p>
     */
    public String text;

    /**
     * 将需要驱动虚拟人的音频 push 到 RTC 频道时，作为传递 taskId 的回调参数，用于确定对应的口型生成任务。<br/>
     * 使用 text 驱动时，确保各请求的taskId互不相同。
     */
    public String taskId;

    /**
     * 打断模式。<br>
     * <li>0: 打断。<br>
     * <li>1: 不打断。取值默认为 1，即不打断。
     */
    public int interruptMode = 1;

    /**
     * Leaves every field at its declared default.
     */
    public NERtcLLMRequestParams() {

    }

    @Override
    public String toString() {
        return "NERtcLLMRequestParams{" +
                "taskId=" + taskId +
                "mediaContent=" + mediaContent +
                ", url=" + url +
                ", text=" + text +
                ", interruptMode=" + interruptMode +
                '}';
    }
}
