/*
 * Shows a server-supplied inquiry form as a full-screen dialog anchored to the bottom, with one
 * inflated row per form item, then checks and sends the answers as a custom chat message. The
 * constructor binds views, applies theme colors, wires the submit and close buttons and calls
 * renderItems. Each row is tagged with its InquiryItem, and submitForm and fillItemValue find rows
 * again by walking itemContainer and reading those tags. Choice items report back through
 * onValueSelected. Time items store a parsed millisecond value in selectedTimestamps, which
 * submitForm sends instead of the displayed text. One shared lastClickTime limits picker openings
 * to one per second.
 */
package com.qiyukf.unicorn.ui.inquiry;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.amazonaws.regions.a_2;
import com.qiyukf.nimlib.j.JsonUtils;
import com.qiyukf.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.event.EventService;
import com.qiyukf.unicorn.api.msg.UnicornMessageBuilder;
import com.qiyukf.unicorn.f.InquiryForm;
import com.qiyukf.unicorn.g.a.f.InquiryFormAttachment;
import com.qiyukf.unicorn.j.MessageSender;
import com.qiyukf.unicorn.l.ThemeDrawableFactory;
import com.qiyukf.unicorn.theme.ThemeManager;
import com.qiyukf.unicorn.util.DarkModeUtils;
import com.qiyukf.unicorn.m.NetworkUtils;
import com.qiyukf.unicorn.util.ScreenUtils;
import com.qiyukf.unicorn.m.ToastUtils;
import com.qiyukf.unicorn.widget.MultipleStatusLayout;
import com.qiyukf.unicorn.widget.ScrollGridView;
import com.qiyukf.unicorn.widget.dialog.ProgressDialog;
import com.qiyukf.unicorn.widget.dialog.UnicornDialog;
import com.qiyukf.unicorn.widget.timepicker.TimeSelector;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 文本表单主窗口
 */
public final class InquiryFormDialog extends Dialog implements InquiryChoiceDialog.OnValueSelectedListener {

    /**
     * Context passed in by the caller; used to inflate rows, resolve strings and build the choice,
     * time and progress dialogs.
     */
    private Context context;

    /**
     * Used only when the user confirms closing, as the session passed to
     * EventService.closeSession; submitForm sends to MessageSender.getCurrentSessionId() instead.
     */
    private String sessionId;

    /**
     * Source of the title, tip, item list and form id; read while rendering and again on submit.
     */
    private InquiryForm form;

    /**
     * Created lazily on the first submit that passes validation, then reused on later submits.
     */
    private ProgressDialog progressDialog;


    // 上次点击时间
    private long lastClickTime = 0;

    private LinearLayout titleParent;

    private LinearLayout contentParent;

    private ScrollGridView annexList;

    private MultipleStatusLayout statusLayout;

    private TextView tipView;

    private Button doneButton;

    private TextView annexLabel;

    private ImageView closeButton;

    private View divider;

    /**
     * Holds one row per form item in form order; each row's tag is the InquiryItem it renders.
     */
    private LinearLayout itemContainer;

    private TextView titleView;

    // 各时间项选择的时间戳（毫秒），按表单项 id
    private final Map<Long, Long> selectedTimestamps = new HashMap<>();

    /**
     * All rows are built here, before show(), so fillItemValue and submitForm can rely on
     * itemContainer being populated; onCreate only changes window attributes.
     */
    public InquiryFormDialog(Context context, String sessionId, InquiryForm form) {
        super(context, R.style.ysf_popup_dialog_style);

        this.context = context;
        this.sessionId = sessionId;
        this.form = form;

        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.ysf_dialog_inquiry_form, null));

        titleParent = (LinearLayout) findViewById(R.id.ysf_inquiry_form_title_parent);
        contentParent = (LinearLayout) findViewById(R.id.ysf_ll_inquiry_form_parent);
        annexList = (ScrollGridView) findViewById(R.id.ysf_gv_inquiry_form_annex_list);
        statusLayout = (MultipleStatusLayout) findViewById(R.id.ysf_msl_inquiry_form_parent);
        tipView = (TextView) findViewById(R.id.ysf_tv_inquiry_form_tip);
        doneButton = (Button) findViewById(R.id.ysf_inquiry_form_done);
        annexLabel = (TextView) findViewById(R.id.ysf_tv_inquiry_form_annex_label);
        itemContainer = (LinearLayout) findViewById(R.id.ysf_ll_inquiry_form_item_parent);
        titleView = (TextView) findViewById(R.id.ysf_inquiry_form_title);
        closeButton = (ImageView) findViewById(R.id.ysf_inquiry_form_close);
        divider = findViewById(R.id.ysf_message_include_divider);

        // When theming is on, colors come from the ThemeManager config; Color.parseColor throws
        // IllegalArgumentException if a configured color string is malformed.
        if (ThemeManager.getInstance().isThemeEnabled()) {
            a_2.n(titleView);
            closeButton.getBackground().setColorFilter(a_2.a(), PorterDuff.Mode.SRC_IN);

            doneButton.setBackground(ThemeDrawableFactory.createButtonBackground(ThemeManager.getInstance().getThemeColor()));
            a_2.m(divider);
            tipView.setTextColor(Color.parseColor(ThemeManager.getInstance().getConfig().getColorConfig().getTipColor()));
            // The dark-mode backgrounds are applied only inside the themed branch, so an unthemed
            // dialog keeps its layout colors in dark mode.
            if (DarkModeUtils.isDarkMode()) {
                titleParent.getBackground().setColorFilter(context.getResources().getColor(R.color.ysf_dark_module), PorterDuff.Mode.SRC_IN);
                contentParent.setBackgroundColor(context.getResources().getColor(R.color.ysf_dark_module));
            }
        } else {
            doneButton.setBackgroundResource(R.drawable.ysf_evaluation_dialog_btn_submit_bg_selector);
        }

        // Runs after either background choice, so the button style is applied on top of whichever
        // background was set.
        ThemeManager.getInstance().applyButtonStyle(doneButton);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitForm();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the confirmation dialog, which needs a context both for its string and to
                // show itself.
                if (getContext() == null) {
                    return;
                }
                int resId = R.string.ysf_dialog_close_form ;
                UnicornDialog.showDoubleBtnDialog(getContext(), null, getContext().getString(resId),
                        true, new UnicornDialog.OnClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Choice 0 closes the chat session with the form-close reason and
                                // cancels this dialog without sending any answers; any other
                                // choice leaves the form open.
                                if (which == 0) {
                                    EventService.closeSession(sessionId, "QIYU_INQUIRY_FORM_CLOSE");
                                    cancel();
                                }
                            }
                        });
            }
        });

        // Called last so every view field used while rendering is already bound.
        renderItems();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the whole window and pins it to the bottom; this has to happen in onCreate, once
        // the window exists.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    /**
     * 根据表单配置填充标题、提示和各输入项
     */
    private void renderItems() {
        // set title
        if (!TextUtils.isEmpty(form.getTitle())) {
            // An empty title leaves the layout's default text in place rather than clearing it.
            titleView.setText(form.getTitle());
        }

        // set tip message
        if (!TextUtils.isEmpty(form.getTip())) {
            tipView.setText(form.getTip());
        } else {
            // The tip row is hidden instead of being left blank.
            tipView.setVisibility(View.GONE);
        }

        // render items
        statusLayout.showContent();

        // Rows are added in the order of form.getItems(), and submitted answers follow the same
        // order.
        for (final InquiryForm.InquiryItem item : form.getItems()) {
            SpannableStringBuilder titleBuilder = new SpannableStringBuilder();

            String labelString = item.getLabel();
            if (!TextUtils.isEmpty(labelString)) {
                titleBuilder.append(labelString);
            } else {
                // Unlabelled items show the generic input prompt as their label.
                titleBuilder.append(context.getString(R.string.ysf_please_input_str));
            }

            // The required marker is appended after the label text, so a required item labelled
            // Name shows Name followed by the marker string.
            if (item.isRequired()) {
                // add require notice
                titleBuilder.append(context.getString(R.string.ysf_require_field));
            }

            View.OnClickListener clickListener = null;
            // Types 4 and 5 open a choice list and type 6 opens a time picker. Every other type
            // gets no listener and is typed in directly, set up in the branch further down.
            switch (item.getType()) {
                case 4:
                case 5:
                    clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 快速点击保护
                            if (isClickThrottled(InquiryFormDialog.this)) {
                                return;
                            }
                            // Registering this dialog as listener sends the chosen value to
                            // onValueSelected together with the item id.
                            InquiryChoiceDialog choiceDialog = new InquiryChoiceDialog(context, item);
                            choiceDialog.setOnValueSelectedListener(InquiryFormDialog.this);
                            choiceDialog.show();
                        }
                    };
                    break;
                case 6:
                    clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 快速点击保护
                            if (isClickThrottled(InquiryFormDialog.this)) {
                                return;
                            }
                            // A new picker is built on each accepted click; its result handler
                            // stores the timestamp and fills the row's text.
                            TimeSelector selector = new TimeSelector(context, new TimeSelector.ResultHandler() {
                                @Override
                                public void handle(String time) {
                                    try {
                                        // 支持多种格式：
                                        // 1. yyyy-MM-dd HH:mm（有冒号）
                                        // 2. yyyy-MM-dd HH（有冒号，无分钟）
                                        // 3. yyyy-MM-dd-HH-mm（有短横线分隔HH和mm）
                                        // 4. yyyy-MM-dd-HH（有短横线分隔HH，无分钟）
                                        SimpleDateFormat sdf = null;
                                        // Picks the parse pattern from the picked string. A value
                                        // ending in two digits, a colon and two digits uses the
                                        // pattern with minutes. A colon value ending in two digits
                                        // without that shape uses the hour-only pattern. Because
                                        // the date part itself uses dashes, any colon-free value
                                        // reaches the dash branch, so the last default applies
                                        // only to strings with neither a colon nor a dash.
                                        if (time.contains(":")) {
                                            // 使用冒号分隔符
                                            if (time.matches(".*\\d{2}:\\d{2}$")) {
                                                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                            } else if (time.matches(".*\\d{2}$")) {
                                                sdf = new SimpleDateFormat("yyyy-MM-dd HH");
                                            } else {
                                                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                            }
                                        } else if (time.contains("-")) {
                                            // 使用短横线分隔符（HH和mm之间）
                                            if (time.matches(".*\\d{2}-\\d{2}$")) {
                                                sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
                                            } else if (time.matches(".*\\d{2}$")) {
                                                sdf = new SimpleDateFormat("yyyy-MM-dd-HH");
                                            } else {
                                                sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
                                            }
                                        } else {
                                            // 默认格式
                                            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                        }

                                        // SimpleDateFormat uses the device's default time zone. A
                                        // mismatch throws ParseException, and the catch then shows
                                        // the raw text without storing a timestamp, so an earlier
                                        // stored value for the item, if any, stays in the map.
                                        Date date = sdf.parse(time);
                                        if (date != null) {
                                            // 保存时间戳（毫秒）
                                            selectedTimestamps.put(item.getId(), date.getTime());
                                            // 显示用户选择的原始时间字符串
                                            fillItemValue(item.getId(), time);
                                        }
                                    } catch (Exception e) {
                                        // 如果解析失败，也显示原始字符串
                                        fillItemValue(item.getId(), time);
                                    }
                                }
                            }, "", "",
                                    true, true, true, true, true, "yyyy-MM-dd HH:mm", item.getLabel());
                            
                            // 设置默认时间为当前时间
                            Date currentDate = new Date();
                            // The picker opens on the current time rather than on any earlier
                            // pick.
                            selector.setCurrentData(currentDate);
                            
                            selector.show();
                        }
                    };
                    break;
                default:
                    break;
            }

            // Inflated without a parent; layout params are supplied when the row is added to
            // itemContainer.
            ViewGroup view = (ViewGroup) View.inflate(context, R.layout.ysf_item_inquiry_form_dialog, null);
            // This tag is how submitForm and fillItemValue map a row back to its item id, type and
            // label.
            view.setTag(item);

            TextView titleTextView = (TextView) view.findViewById(R.id.ysf_tv_item_inquiry_form_label);
            ImageView infoArrow = (ImageView) view.findViewById(R.id.ysf_iv_inquiry_form_info_arrow);
            LinearLayout inputLayout = (LinearLayout) view.findViewById(R.id.ysf_rl_item_inquiry_form_input);
            EditText contentEdit = (EditText) view.findViewById(R.id.ysf_et_inquiry_form_item_content);

            LinearLayout multilineParent = (LinearLayout) view.findViewById(R.id.ysf_ll_inquiry_form_item_multiline_parent);
            EditText multilineEdit = (EditText) view.findViewById(R.id.ysf_et_inquiry_form_item_multiline);
            TextView numberViewTextView = (TextView) view.findViewById(R.id.ysf_tv_inquiry_form_item_multiline_count);

            // Applies the same theme colors to the single-line and multi-line inputs, the label,
            // the arrow and the counter.
            if (ThemeManager.getInstance().isThemeEnabled()) {
                inputLayout.setBackground(ThemeDrawableFactory.createRoundedBackground(ThemeManager.getInstance().getConfig().getColorConfig().getInputBackgroundColor(), "", 5));
                multilineParent.setBackground(ThemeDrawableFactory.createRoundedBackground(ThemeManager.getInstance().getConfig().getColorConfig().getInputBackgroundColor(), "", 5));
                titleTextView.setTextColor(Color.parseColor(ThemeManager.getInstance().getConfig().getColorConfig().getTextColor()));
                contentEdit.setHintTextColor(Color.parseColor(ThemeManager.getInstance().getConfig().getColorConfig().getHintColor()));
                contentEdit.setTextColor(Color.parseColor(ThemeManager.getInstance().getConfig().getColorConfig().getTextColor()));
                infoArrow.getDrawable().setColorFilter(a_2.a(), PorterDuff.Mode.SRC_IN);
                multilineEdit.setHintTextColor(Color.parseColor(ThemeManager.getInstance().getConfig().getColorConfig().getHintColor()));
                multilineEdit.setTextColor(Color.parseColor(ThemeManager.getInstance().getConfig().getColorConfig().getTextColor()));

                numberViewTextView.setTextColor(Color.parseColor(ThemeManager.getInstance().getConfig().getColorConfig().getHintColor()));
            }

            titleTextView.setText(titleBuilder);
            // Picker rows take their value only through fillItemValue. The edit text is made
            // non-focusable, so no keyboard opens and taps are handled by inputLayout's listener.
            // Its filter array is replaced, which drops any earlier filters.
            if (clickListener != null) {
                contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000000000)});
                infoArrow.setVisibility(View.VISIBLE);
                inputLayout.setOnClickListener(clickListener);
                contentEdit.setFocusable(false);
                contentEdit.setFocusableInTouchMode(false);
                contentEdit.setHint(R.string.ysf_please_choose_str);
            } else {
                multilineEdit.setHint(R.string.ysf_please_input_str);
                // Rows without a picker are typed in directly; the type decides which input is
                // visible and the keyboard type.
                switch (item.getType()) {
                    case 2:// 多行文本
                        multilineParent.setVisibility(View.VISIBLE);
                        inputLayout.setVisibility(View.GONE);
                        // The counter starts at zero and the watcher rewrites it on every change,
                        // so twelve characters show 12/500.
                        numberViewTextView.setText("0/500");
                        multilineEdit.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {

                            }

                            @Override
                            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                                if (sequence.length() > 0) {
                                    numberViewTextView.setText(sequence.length() + "/500");
                                } else {
                                    numberViewTextView.setText(0 + "/500");
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        break;
                    case 3:
                        // number
                        infoArrow.setVisibility(View.GONE);
                        // Digits-only keyboard; the field is otherwise the single-line input.
                        contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                        break;

                    case 9:
                        // 电话
                        infoArrow.setVisibility(View.GONE);
                        // Phone keyboard with input capped at 15 characters by the length filter.
                        contentEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                        break;
                    case 10:
                        // 邮箱
                        infoArrow.setVisibility(View.GONE);
                        contentEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        break;
                    // Any type not listed (including 0, 1, 7 and 8 here) is a plain single-line
                    // text field.
                    default:
                        // text
                        infoArrow.setVisibility(View.GONE);
                }
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Rows are spaced by a 10 dp bottom margin, converted to pixels for the current
            // screen.
            layoutParams.bottomMargin = ScreenUtils.dp2px(10.0F);
            itemContainer.addView(view, layoutParams);
        }
    }

    /**
     * Runs in three phases: a network check, a validation pass over every row, then building and
     * sending the answers. It returns early without closing the dialog if either of the first two
     * fails.
     */
    private void submitForm() {
        boolean completed;
        // check network available
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context.getString(R.string.ysf_network_unable));
            return;
        }

        // verify data
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            ViewGroup viewGroup = (ViewGroup) itemContainer.getChildAt(i);
            if (viewGroup.getTag() != null) {
                InquiryForm.InquiryItem formItem = (InquiryForm.InquiryItem) viewGroup.getTag();
                if (formItem.getType() == 2) {
                    EditText editText = (EditText) viewGroup.findViewById(R.id.ysf_et_inquiry_form_item_multiline);
                    completed = !formItem.isRequired() || !TextUtils.isEmpty(editText.getText());
                } else {
                    EditText editText = (EditText) viewGroup.findViewById(R.id.ysf_et_inquiry_form_item_content);
                    completed = !formItem.isRequired() || !TextUtils.isEmpty(editText.getText().toString());
                }
                if (!completed) {
                    ToastUtils.showToast(context.getString(R.string.ysf_leave_msg_menu_required_tips));

                    // Does nothing when progressDialog has never been created.
                    dismissProgress();
                    return;
                }
            }
        }

        String submitMessage = context.getString(R.string.ysf_submit_ing_str);
        // The message and non-cancelable flag are set once, on creation; later submits reuse the
        // same instance.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(submitMessage);
        }

        progressDialog.show();

        // build form
        InquiryFormAttachment inquiryForm = new InquiryFormAttachment();
        // Each entry carries id, question, value and type. For example, a number item with id 7
        // answered 42 becomes an object with id 7, its label, value "42" and type 3.
        JSONArray valueArray = new JSONArray();
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            ViewGroup viewGroup = (ViewGroup) itemContainer.getChildAt(i);
            if (viewGroup.getTag() != null) {
                InquiryForm.InquiryItem formItem = (InquiryForm.InquiryItem) viewGroup.getTag();

                JSONObject itemObject = new JSONObject();
                JsonUtils.put(itemObject, "id", formItem.getId());

                String answerString = "";
                if (formItem.getType() == 2) {
                    EditText valueEditText = (EditText) viewGroup.findViewById(R.id.ysf_et_inquiry_form_item_multiline);
                    answerString = valueEditText.getText().toString().trim();
                } else if (formItem.getType() == 6) {
                    // 如果已选择时间，使用时间戳；否则空字符串
                    Long selectedTimestamp = selectedTimestamps.get(formItem.getId());
                    // Time answers are sent as the millisecond timestamp in text form, not the
                    // displayed string, or as empty text when none was stored.
                    answerString = (selectedTimestamp == null) ? "" : String.valueOf(selectedTimestamp);
                } else {
                    EditText valueEditText = (EditText) viewGroup.findViewById(R.id.ysf_et_inquiry_form_item_content);
                    // Answers from single-line fields are trimmed, as are multi-line ones above.
                    answerString = valueEditText.getText().toString().trim();
                }

                JsonUtils.put(itemObject, "question", formItem.getLabel());
                JsonUtils.put(itemObject, "value", answerString);
                JsonUtils.put(itemObject, "type", formItem.getType());

                JsonUtils.add(valueArray, itemObject);
            }
        }

        inquiryForm.setFormId(form.getId());
        inquiryForm.setTitle(form.getTitle());
        // The answers go into the attachment as a serialized JSON string rather than as a JSON
        // array.
        inquiryForm.setAnswers(valueArray.toString());

        // The target session comes from MessageSender, not from the sessionId field.
        IMMessage message = UnicornMessageBuilder.buildCustomMessage(MessageSender.getCurrentSessionId(), inquiryForm);
        // The message is marked as sent successfully before it is handed to the sender.
        message.setStatus(MsgStatusEnum.success);
        MessageSender.sendMessage(message);

        // Progress is dismissed and the form closed as soon as sendMessage returns; this code
        // waits for no delivery result.
        dismissProgress();
        cancel();
    }

    /**
     * Shared by the validation failure path and the end of a successful submit.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 选择项
     */
    @Override
    public void onValueSelected(long itemId, String value) {
        // Called by InquiryChoiceDialog when the user picks a value for a choice item.
        fillItemValue(itemId, value);
    }

    /**
     * Writes a picked value into the single-line field of the first row whose item id matches,
     * skipping type 0 rows. An empty value, or one equal to the unselect string, clears the text
     * and restores the choose hint, so picking unselect empties the row and a required row fails
     * validation again.
     */
    private void fillItemValue(long itemId, String value) {
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            ViewGroup viewGroup = (ViewGroup) itemContainer.getChildAt(i);
            if (viewGroup.getTag() != null) {
                InquiryForm.InquiryItem formItem = (InquiryForm.InquiryItem) viewGroup.getTag();
                if (formItem.getId() == itemId && formItem.getType() != 0) {
                    EditText editText = (EditText) viewGroup.findViewById(R.id.ysf_et_inquiry_form_item_content);
                    if (context.getString(R.string.ysf_unselect_str).equals(value) || TextUtils.isEmpty(value)) {
                        value = null;
                        editText.setHint(R.string.ysf_please_choose_str);
                    }

                    editText.setText(value);
                    break;
                }
            }
        }
    }

    /**
     * Static but keyed to the given dialog's lastClickTime. The timestamp moves only on accepted
     * clicks, so with an accepted click at 0 ms, a tap at 600 ms is throttled and one at 1200 ms
     * is accepted. The clock is read a second time when storing, so the stored value can be
     * slightly later than the one compared.
     */
    public static boolean isClickThrottled(InquiryFormDialog dialog) {
        long current = System.currentTimeMillis();
        boolean throttled = (current - dialog.lastClickTime < 1000);
        if (!throttled) {
            dialog.lastClickTime = System.currentTimeMillis();
        }
        return throttled;
    }

}
