// Stand-in for Qiyu SDK's com.qiyukf.unicorn.ui.activity.ServiceMessageActivity (the customer-service page).
package com.qiyukf.unicorn.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceMessageActivity extends Activity {
    public LinearLayout content;
    /** The album, camera and microphone actions. */
    public ActionPanel actions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(32, 32, 32, 32);
        content.setBackgroundColor(0xFFFFFFFF);
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        addLine(title, 22);
        addLine("source: " + getIntent().getStringExtra("source"), 14);
        // The visitor the SDK was given, field by field.
        YSFUserInfo user = Unicorn.getUserInfo();
        if (user != null) {
            addLine("visitor: " + user.userId, 16);
            try {
                JSONArray fields = new JSONArray(user.data == null ? "[]" : user.data);
                for (int i = 0; i < fields.length(); i++) {
                    JSONObject field = fields.getJSONObject(i);
                    addLine(field.optString("label", field.optString("key")) + ": " + field.optString("value"), 14);
                }
            } catch (JSONException e) {
                addLine("data: " + user.data, 14);
            }
        }
        addLine("server: " + Unicorn.serverHost() + " -> " + Unicorn.getServerIp(), 12);
        actions = ActionPanel.addTo(this, content);
        setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void addLine(String text, int sizeSp) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(0xFF333333);
        content.addView(view);
    }
}
