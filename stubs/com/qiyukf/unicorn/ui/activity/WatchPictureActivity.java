// Stand-in for Qiyu SDK's com.qiyukf.unicorn.ui.activity.WatchPictureActivity (picture preview).
package com.qiyukf.unicorn.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.qiyukf.unicorn.mediaselect.internal.entity.Item;

import java.util.ArrayList;

public class WatchPictureActivity extends Activity {
    public static void start(Activity activity, ArrayList<Item> items, int position, int requestCode) {
        ArrayList<String> uris = new ArrayList<>();
        for (Item item : items) {
            uris.add(String.valueOf(item.uri));
        }
        Intent intent = new Intent(activity, WatchPictureActivity.class);
        intent.putStringArrayListExtra("uris", uris);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        ArrayList<String> uris = getIntent().getStringArrayListExtra("uris");
        int position = getIntent().getIntExtra("position", 0);
        view.setText(uris == null || position >= uris.size() ? "" : uris.get(position));
        setContentView(view);
    }
}
