/*
 * Drives the service page that the plugin's openSession call opens and checks its inquiry form
 * dialog, the work-sheet list a sent form feeds, and the attachment grid. Each test starts from a
 * reset SDK and an empty MessageSender.sent list. It opens the page through openPage, then clicks
 * controls by their visible text through the DartDriver. The driver's settle and idle calls let
 * posted work and new windows appear before each assertion. Sent forms are read back from the
 * recorded IMMessage attachments, whose answers are a JSON array in the form's item order.
 */
package com.qiyukf.unicorn.ui.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qiyukf.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.UnicornReset;
import com.qiyukf.unicorn.g.a.f.InquiryFormAttachment;
import com.qiyukf.unicorn.j.MessageSender;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;
import com.valvovex.wanqia.DartDriver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import qiyu.plugin.QiyuPluginTest;

/** The service page the Qiyu SDK opens: its inquiry form, attachment grid and work-sheet list. */
@RunWith(RobolectricTestRunner.class)
public class InquiryFormDialogTest {

    /**
     * MessageSender.sent is shared by all tests, and the assertions count its entries from zero.
     */
    @Before
    public void clear() {
        MessageSender.sent.clear();
        // Another test may have left the SDK initialised with its own application and image loader.
        UnicornReset.reset();
    }

    /**
     * Opens a session with app key key-1 and, once the driver has settled, returns the activity on
     * top, which is the service page.
     */
    private static ServiceMessageActivity openPage(DartDriver driver) {
        driver.call(QiyuPluginTest.CHANNEL, "openSession", QiyuPluginTest.open("key-1"));
        driver.settle();
        return (ServiceMessageActivity) driver.top;
    }

    /**
     * Returns the form row at index from the item parent layout; rows follow the form's item
     * order, so an index here matches the same position in the sent answers.
     */
    private static ViewGroup item(InquiryFormDialog dialog, int index) {
        return (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.ysf_ll_inquiry_form_item_parent)).getChildAt(index);
    }

    /**
     * Single-line and multiline items use different EditText ids, so the caller names the one that
     * row holds.
     */
    private static void type(InquiryFormDialog dialog, int index, int editId, String text) {
        ((EditText) item(dialog, index).findViewById(editId)).setText(text);
    }

    @Test
    public void theFormIsFilledAndSentAndBecomesAWorkSheet() throws Exception {
        DartDriver driver = QiyuPluginTest.consentedDriver();
        ServiceMessageActivity page = openPage(driver);
        // Clicking the form entry by its label opens the dialog, which the page keeps in
        // formDialog.
        assertTrue(driver.click("咨询表单"));
        InquiryFormDialog dialog = page.formDialog;
        assertTrue(dialog.isShowing());
        // Row 0 is the name item, whose label carries the required marker; the sent question below
        // carries the label without it.
        assertEquals("称呼（必填）", ((TextView) item(dialog, 0).findViewById(R.id.ysf_tv_item_inquiry_form_label)).getText().toString());

        // The padding is there to show that values are trimmed: the first answer is sent as "Ann".
        type(dialog, 0, R.id.ysf_et_inquiry_form_item_content, " Ann ");
        // The choice item opens its options; the one clicked fills the field.
        item(dialog, 2).findViewById(R.id.ysf_rl_item_inquiry_form_input).performClick();
        driver.settle();
        assertTrue(driver.click("充值"));
        // Row 3 is multiline, and its counter shows the typed length over a 500 limit: two
        // characters give 2/500.
        type(dialog, 3, R.id.ysf_et_inquiry_form_item_multiline, "退款");
        assertEquals("2/500", ((TextView) item(dialog, 3).findViewById(R.id.ysf_tv_inquiry_form_item_multiline_count)).getText().toString());
        assertTrue(driver.click("提交"));

        // A complete form closes the dialog on submit and sends exactly one message, with status
        // success, to the page's session.
        assertFalse(dialog.isShowing());
        assertEquals(1, MessageSender.sent.size());
        IMMessage message = MessageSender.sent.get(0);
        assertEquals(page.sessionId, message.getSessionId());
        assertEquals(MsgStatusEnum.success, message.getStatus());
        InquiryFormAttachment form = (InquiryFormAttachment) message.getAttachment();
        // The attachment carries form id 7 and one answer per row, four here, each with the item
        // id, the question and the value.
        assertEquals(7, form.getFormId());
        JSONArray answers = new JSONArray(form.getAnswers());
        assertEquals(4, answers.length());
        JSONObject first = answers.getJSONObject(0);
        assertEquals(1, first.getLong("id"));
        assertEquals("称呼", first.getString("question"));
        assertEquals("Ann", first.getString("value"));
        assertEquals("充值", answers.getJSONObject(2).getString("value"));
        // Row 1 was never filled, yet it still appears, with an empty string as its value.
        assertEquals("", answers.getJSONObject(1).getString("value"));

        // The session's observer got the form through the service keeper and lists it as a work sheet
        // that the page lays out.
        assertEquals(1, page.workSheets.size());
        // idle(0) runs pending main-looper work, so the list has laid out its first row before the
        // row is read.
        driver.idle(0);
        View row = page.workSheetList.getChildAt(0);
        assertEquals("咨询表单", ((TextView) row.findViewById(R.id.ysf_tv_work_sheet_title)).getText().toString());
        assertEquals("42", ((TextView) row.findViewById(R.id.ysf_tv_work_sheet_creator)).getText().toString());
        assertEquals("已提交", ((TextView) row.findViewById(R.id.ysf_tv_work_sheet_state)).getText().toString());
        // The phone was left empty, so the sheet asks for a supplement.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ysf_iv_item_work_sheet_list_supplement).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ysf_iv_item_work_sheet_list_urge).getVisibility());
    }

    @Test
    public void eachDateItemSendsOnlyTheTimePickedForIt() throws Exception {
        DartDriver driver = QiyuPluginTest.consentedDriver();
        ServiceMessageActivity page = openPage(driver);
        // The form JSON placed in the page's intent before opening replaces the default form: two
        // type 6 items, which this test treats as date pickers.
        page.getIntent().putExtra("inquiryForm", "{\"id\":9,\"title\":\"预约\",\"items\":["
                + "{\"id\":1,\"label\":\"到店\",\"type\":6},{\"id\":2,\"label\":\"离店\",\"type\":6}]}");
        InquiryFormDialog dialog = page.openInquiryForm();
        // Only the first date is picked (the picker starts at the current minute).
        assertTrue(driver.click("请选择"));
        // Confirming with the platform's OK label fills only the first row's field.
        assertTrue(driver.click(RuntimeEnvironment.getApplication().getString(android.R.string.ok)));
        // The field shows the time as yyyy-MM-dd HH:mm, but the answer holds epoch milliseconds;
        // parsing the shown text in the default zone must give the sent value.
        String picked = ((EditText) item(dialog, 0).findViewById(R.id.ysf_et_inquiry_form_item_content)).getText().toString();
        assertTrue(driver.click("提交"));

        JSONArray answers = new JSONArray(((InquiryFormAttachment) MessageSender.sent.get(0).getAttachment()).getAnswers());
        assertEquals(String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(picked).getTime()), answers.getJSONObject(0).getString("value"));
        // The second date stays empty, so a time picked for one row is not copied into another.
        assertEquals("", answers.getJSONObject(1).getString("value"));
    }

    @Test
    public void aRequiredItemLeftEmptyKeepsTheFormOpen() {
        DartDriver driver = QiyuPluginTest.consentedDriver();
        ServiceMessageActivity page = openPage(driver);
        InquiryFormDialog dialog = page.openInquiryForm();
        // Only the name is filled and the other required items stay empty, so submit shows a
        // toast, keeps the dialog open and sends nothing.
        type(dialog, 0, R.id.ysf_et_inquiry_form_item_content, "Ann");
        assertTrue(driver.click("提交"));
        assertTrue(dialog.isShowing());
        assertEquals("请填写所有必填项", ShadowToast.getTextOfLatestToast());
        assertTrue(MessageSender.sent.isEmpty());
    }

    @Test
    public void aFormLeftOpenGoesWithItsPage() {
        DartDriver driver = QiyuPluginTest.consentedDriver();
        ServiceMessageActivity page = openPage(driver);
        InquiryFormDialog dialog = page.openInquiryForm();
        // Resetting the user takes the page down, and the dialog goes with it; the topmost window
        // is then the new top activity's decor view, so no dialog window remains.
        driver.call(QiyuPluginTest.CHANNEL, "resetUser", null);
        driver.settle();
        assertFalse(dialog.isShowing());
        assertEquals(driver.top.getWindow().getDecorView(), driver.topWindow());
    }

    @Test
    public void closingTheFormEndsTheSession() {
        DartDriver driver = QiyuPluginTest.consentedDriver();
        ServiceMessageActivity page = openPage(driver);
        InquiryFormDialog dialog = page.openInquiryForm();
        // Closing first asks for confirmation; confirming ends the session with the reason
        // QIYU_INQUIRY_FORM_CLOSE, which the status line also shows.
        dialog.findViewById(R.id.ysf_inquiry_form_close).performClick();
        driver.settle();
        assertTrue(driver.click(RuntimeEnvironment.getApplication().getString(android.R.string.ok)));
        assertFalse(dialog.isShowing());
        assertEquals("QIYU_INQUIRY_FORM_CLOSE", MessageSender.closeReason);
        assertEquals("会话已结束 (QIYU_INQUIRY_FORM_CLOSE)", page.sessionStatus.getText().toString());
        // A form sent after the session ended fails and is not kept.
        InquiryFormDialog late = page.openInquiryForm();
        type(late, 0, R.id.ysf_et_inquiry_form_item_content, "Ann");
        // onValueSelected fills the choice without opening its options, so the late form passes
        // the required check and reaches the send step.
        late.onValueSelected(3, "账号");
        assertTrue(driver.click("提交"));
        assertTrue(MessageSender.sent.isEmpty());
        assertTrue(page.workSheets.isEmpty());
    }

    @Test
    public void theAttachmentGridAddsGalleryImagesAndRemovesThem() throws Exception {
        DartDriver driver = QiyuPluginTest.consentedDriver();
        ServiceMessageActivity page = openPage(driver);
        // Inserts one 4x4 PNG into the media store, so the add click has exactly one gallery image
        // to pick, and its uri is what the grid must hold.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "a.png");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }

        // The media read permissions are granted before the add click, so the click reads the
        // gallery at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        // Before anything is picked, position 0 is the add cell, which has no delete button.
        View add = page.attachmentAdapter.getView(0, null, page.attachmentGrid);
        assertEquals(View.GONE, add.findViewById(R.id.ysf_iv_delete).getVisibility());
        add.performClick();
        // After the pick the list holds the image first and the add cell last, so it has two
        // entries.
        assertEquals(2, page.attachments.size());
        assertEquals(uri.toString(), page.attachments.get(0).uri.toString());
        View cell = page.attachmentAdapter.getView(0, null, page.attachmentGrid);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.ysf_iv_delete).getVisibility());
        // An image gets no video tag, and its thumbnail has been decoded into a drawable.
        assertEquals(View.GONE, cell.findViewById(R.id.ysf_iv_leave_msg_video_tag).getVisibility());
        assertNotNull(((android.widget.ImageView) cell.findViewById(R.id.ysf_iv_Photo)).getDrawable());
        // The preview gets the picked images without the add cell.
        cell.performClick();
        driver.settle();
        assertEquals("com.qiyukf.unicorn.ui.activity.WatchPictureActivity", driver.top.getClass().getName());
        assertEquals(List.of(uri.toString()), driver.top.getIntent().getStringArrayListExtra("uris"));

        // Deleting the image leaves only the add cell, whose mimeType is the EMPTY_TYPE_TAG
        // marker.
        cell.findViewById(R.id.ysf_iv_delete).performClick();
        assertEquals(1, page.attachments.size());
        assertEquals("EMPTY_TYPE_TAG", page.attachments.get(0).mimeType);
    }
}
