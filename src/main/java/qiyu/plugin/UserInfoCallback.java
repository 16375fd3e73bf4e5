package qiyu.plugin;

import android.app.Activity;
import android.content.Context;

import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

import io.flutter.plugin.common.MethodChannel.Result;

/**
 * Answers openSession once the SDK has taken the user info: opens the service page from the
 * presenting activity, or clears the open flag and reports the failure.
 */
public final class UserInfoCallback implements RequestCallback<Void> {
    public final Activity activity;
    public final Context context;
    public final QiyuPlugin plugin;
    public final Result reply;
    public final OpenArguments arguments;

    public UserInfoCallback(Activity activity, Context context, QiyuPlugin plugin, Result reply, OpenArguments arguments) {
        this.activity = activity;
        this.context = context;
        this.plugin = plugin;
        this.reply = reply;
        this.arguments = arguments;
    }

    @Override
    public void onSuccess(Void result) {
        ConsultSource source = new ConsultSource(arguments.sourceId, arguments.title, null);
        if (arguments.commonQuestionTemplateId != null) {
            source.faqGroupId = arguments.commonQuestionTemplateId;
        }
        try {
            Unicorn.openServiceActivity(activity, arguments.title, source);
        } catch (RuntimeException e) {
            plugin.sessionOpen = false;
            reply.error(e.getMessage(), "PRESENTATION_FAILED", "客服页面打开失败。");
            return;
        }
        // The open is over; the page, once created, makes a further openSession answer ALREADY_OPEN.
        plugin.sessionOpen = false;
        reply.success(null);
    }

    @Override
    public void onFailed(int code) {
        plugin.sessionOpen = false;
        reply.error(code, "INITIALIZATION_FAILED", "七鱼用户信息设置失败。");
    }

    @Override
    public void onException(Throwable exception) {
        plugin.sessionOpen = false;
        reply.error(exception.getMessage(), "INITIALIZATION_FAILED", "七鱼用户信息设置失败。");
    }
}
