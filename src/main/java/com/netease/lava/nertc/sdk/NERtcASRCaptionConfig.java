/*
 * Holds caption settings for speech recognition: the source language or languages, the target
 * languages, and whether to also translate into the source language.
 */
package com.netease.lava.nertc.sdk;

import java.util.Arrays;

public class NERtcASRCaptionConfig {
    /**
     * 源语种，即音频对应的语言，取值参考语言及编码约定。
     */
    public String srcLanguage;

    /**
     * 源语种列表。
     */
    public String[] srcLanguageArr;

    /**
     * 目标语种，取值参考语言及编码约定，空表示不需要目标语种字幕。
     *
     * @deprecated 请使用 dstLanguageArr。
     */
    @Deprecated
    public String dstLanguage;

    /**
     * 目标语种，String[]类型，需要进行翻译的目标语言列表。取值参考语言及编码约定，空表示不需要目标语种字幕。
     */
    public String [] dstLanguageArr;

    /**
     * 是否需要翻译与源语言相同的语言，true表示需要，false（默认）表示不需要。
     */
    public boolean needTranslateSameLanguage;

    @Override
    public String toString() {
        // srcLanguageArr is left out of this string. dstLanguageArr goes through Arrays.toString
        // so its elements show rather than its identity, and a null array prints as null.
        return "NERtcASRCaptionConfig{" +
                "srcLanguage='" + srcLanguage + '\'' +
                ", dstLanguage='" + dstLanguage + '\'' +
                ", dstLanguageArr=" + Arrays.toString(dstLanguageArr) + '\'' +
                ", needTranslateSameLanguage=" + needTranslateSameLanguage +
                '}';
    }
}
