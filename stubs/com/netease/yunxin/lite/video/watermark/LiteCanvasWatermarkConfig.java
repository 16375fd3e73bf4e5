// Stand-in for NERtc lite's LiteCanvasWatermarkConfig.
package com.netease.yunxin.lite.video.watermark;

public class LiteCanvasWatermarkConfig {
}
