// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.message.result.V2NIMTextTranslationResult.
package com.netease.nimlib.sdk.v2.message.result;

public interface V2NIMTextTranslationResult {
    String getTranslatedText();

    String getSourceLanguage();

    String getTargetLanguage();
}
