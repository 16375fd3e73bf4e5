// Stand-in for Qiyu SDK's inquiry-form answer attachment (com.qiyukf.unicorn.g.a.f, as the tree names it).
package com.qiyukf.unicorn.g.a.f;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InquiryFormAttachment implements MsgAttachment {
    private long formId;
    private String title;
    private String answers;

    public void setFormId(long formId) {
        this.formId = formId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public long getFormId() {
        return formId;
    }

    public String getTitle() {
        return title;
    }

    public String getAnswers() {
        return answers;
    }

    @Override
    public String toJson(boolean send) {
        try {
            JSONObject json = new JSONObject();
            json.put("cmd", "inquiry_form");
            json.put("formId", formId);
            json.put("title", title);
            json.put("answers", answers == null ? new JSONArray() : new JSONArray(answers));
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException("answers are not a JSON array: " + answers, e);
        }
    }
}
