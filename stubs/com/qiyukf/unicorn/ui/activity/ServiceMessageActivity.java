// Stand-in for Qiyu SDK's com.qiyukf.unicorn.ui.activity.ServiceMessageActivity (the customer-service page).
package com.qiyukf.unicorn.ui.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qiyukf.android.extension.servicekeeper.service.ipc.model.IpcPack;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.Subscriber;
import com.qiyukf.android.extension.servicekeeper.service.ipc.parcel.StringParcel;
import com.qiyukf.android.extension.servicekeeper.service.ipc.server.IpcServer;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.common.PhotoCallback;
import com.qiyukf.unicorn.f.InquiryForm;
import com.qiyukf.unicorn.j.MessageSender;
import com.qiyukf.unicorn.mediaselect.internal.entity.Item;
import com.qiyukf.unicorn.protocol.attach.notification.WorkSheetListAttachment;
import com.qiyukf.unicorn.ui.inquiry.InquiryFormDialog;
import com.qiyukf.unicorn.ui.photo.MediaSelectAdapter;
import com.qiyukf.unicorn.ui.photo.WorkSheetAdapter;
import com.qiyukf.unicorn.ui.worksheet.WorkSheetDialog;
import com.qiyukf.unicorn.util.PermissionHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ServiceMessageActivity extends Activity implements Subscriber, PhotoCallback, WorkSheetDialog.OnJumpListener {
    /** The form the customer-service server offers when the intent names none (extra "inquiryForm"). */
    static final String DEFAULT_FORM = "{\"id\":7,\"title\":\"咨询表单\",\"tip\":\"请留下您的问题，客服会尽快回复\",\"items\":["
            + "{\"id\":1,\"label\":\"称呼\",\"required\":true,\"type\":1},"
            + "{\"id\":2,\"label\":\"手机号\",\"type\":9},"
            + "{\"id\":3,\"label\":\"问题类型\",\"required\":true,\"type\":4,\"options\":[\"账号\",\"充值\",\"其他\"]},"
            + "{\"id\":4,\"label\":\"问题描述\",\"type\":2}]}";
    /** The tag of the attachment grid's add cell. */
    static final String EMPTY_TYPE_TAG = "EMPTY_TYPE_TAG";

    public LinearLayout content;
    public String sessionId;
    /** The attachments picked for a work sheet, the add cell last. */
    public final ArrayList<Item> attachments = new ArrayList<>();
    public MediaSelectAdapter attachmentAdapter;
    public GridView attachmentGrid;
    /** The visitor's work sheets, newest last: one for each form sent in this session. */
    public final List<WorkSheetListAttachment.WorkSheetItem> workSheets = new ArrayList<>();
    public WorkSheetAdapter workSheetAdapter;
    public ListView workSheetList;
    public TextView sessionStatus;
    public InquiryFormDialog formDialog;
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
        sessionId = (user != null ? user.userId : "guest") + "/" + getIntent().getStringExtra("source");
        MessageSender.openSession(sessionId);
        IpcServer.getInstance().subscribe(MessageSender.SKC_SESSION, this);
        Button form = new Button(this);
        form.setText("咨询表单");
        form.setOnClickListener(v -> openInquiryForm());
        content.addView(form);
        sessionStatus = new TextView(this);
        sessionStatus.setTextColor(0xFF333333);
        content.addView(sessionStatus);
        attachments.add(new Item(EMPTY_TYPE_TAG, null));
        attachmentAdapter = new MediaSelectAdapter(this, attachments, this, this);
        attachmentGrid = new GridView(this);
        attachmentGrid.setNumColumns(4);
        attachmentGrid.setAdapter(attachmentAdapter);
        content.addView(attachmentGrid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(96)));
        workSheetAdapter = new WorkSheetAdapter(this, workSheets);
        workSheetList = new ListView(this);
        workSheetList.setAdapter(workSheetAdapter);
        // The header scrolls in the upper half, so the work-sheet list keeps the lower half on any screen.
        ScrollView header = new ScrollView(this);
        header.addView(content);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(0xFFFFFFFF);
        page.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        page.addView(workSheetList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Opens the session's inquiry form (extra "inquiryForm", else the server's default form). */
    public InquiryFormDialog openInquiryForm() {
        String json = getIntent().getStringExtra("inquiryForm");
        try {
            formDialog = new InquiryFormDialog(this, sessionId, new InquiryForm(new JSONObject(json != null ? json : DEFAULT_FORM)));
        } catch (JSONException e) {
            sessionStatus.setText("表单无效: " + e.getMessage());
            return null;
        }
        formDialog.show();
        return formDialog;
    }

    /** What the session's observers get through the service keeper: sent forms become work sheets. */
    @Override
    public void onReceive(String id, IpcPack ipcPack) {
        if (!id.equals(sessionId)) {
            return;
        }
        try {
            JSONObject body = new JSONObject(((StringParcel) ipcPack.getContent()).getContent());
            if ("close".equals(body.optString("cmd"))) {
                sessionStatus.setText("会话已结束 (" + body.optString("reason") + ")");
                return;
            }
            if (!"inquiry_form".equals(body.optString("cmd"))) {
                return;
            }
            // A sheet with an unanswered question waits for the visitor to add to it.
            JSONArray answers = body.getJSONArray("answers");
            int supplement = 0;
            for (int i = 0; i < answers.length(); i++) {
                if (answers.getJSONObject(i).optString("value").isEmpty()) {
                    supplement = 1;
                }
            }
            String digits = sessionId.substring(0, sessionId.indexOf('/')).replaceAll("\\D", "");
            workSheets.add(new WorkSheetListAttachment.WorkSheetItem(new JSONObject()
                    .put("title", body.optString("title"))
                    .put("creatorId", digits.isEmpty() ? 0 : Long.parseLong(digits))
                    .put("status", 5)
                    .put("statusText", "已提交")
                    .put("time", System.currentTimeMillis())
                    .put("urgeState", 0)
                    .put("supplementState", supplement)));
            workSheetAdapter.notifyDataSetChanged();
            sessionStatus.setText("表单已提交: " + body.optString("title"));
        } catch (JSONException e) {
            sessionStatus.setText("消息无效: " + e.getMessage());
        }
    }

    @Override
    public void setAdapter(MediaSelectAdapter adapter) {
        attachmentAdapter = adapter;
    }

    @Override
    public void removePhoto(int position) {
        attachments.remove(position);
        attachmentAdapter.notifyDataSetChanged();
    }

    /** The annex picker: the newest images in MediaStore, up to maxCount, go before the add cell. */
    @Override
    public void jumpSelectAnnexActivity(int maxCount) {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = getContentResolver().query(images,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE},
                null, null, MediaStore.Images.Media._ID + " DESC")) {
            for (int added = 0; cursor != null && added < maxCount && cursor.moveToNext(); added++) {
                attachments.add(attachments.size() - 1,
                        new Item(cursor.getString(1), ContentUris.withAppendedId(images, cursor.getLong(0))));
            }
        }
        attachmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void jumpWatchImgActivity(ArrayList<Item> items, int position) {
        WatchPictureActivity.start(this, items, position, 18);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        IpcServer.getInstance().unsubscribe(MessageSender.SKC_SESSION, this);
        // A form left open goes with its page.
        if (formDialog != null) {
            formDialog.dismiss();
        }
        super.onDestroy();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void addLine(String text, int sizeSp) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(0xFF333333);
        content.addView(view);
    }
}
