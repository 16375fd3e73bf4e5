/*
 * Closes a shown notice when its close control is tapped. It marks the presenter as closing,
 * disables the control, fades and shrinks the card, and after the same duration posts a
 * main-thread task that receives the presenter and this card's session.
 */
package app.nativebridge;

import dispatch.Invoker;

import app.callbacks.IdArgsNotifyTask;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.valvovex.module_native_bridge.NoticeLabel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public final class NoticeCloseListener implements View.OnClickListener {
    public final NoticePresenter presenter;
    /**
     * The session this card was built for; each click compares it by identity with the presenter's
     * current session.
     */
    public final Invoker session;
    public final NoticeLabel closeButton;
    public final LinearLayout container;

    public NoticeCloseListener(NoticePresenter presenter, Invoker session, NoticeLabel closeButton, LinearLayout container) {
        this.presenter = presenter;
        this.session = session;
        this.closeButton = closeButton;
        this.container = container;
    }

    @Override
    public void onClick(View it) {
        // The instrumentation enter and exit calls bracket the whole handler, so exit also runs
        // when a click is ignored.
        NBSActionInstrumentation.onClickEventEnter(it);
        NoticePresenter noticePresenter = this.presenter;
        Invoker currentSession = (Invoker) noticePresenter.session;
        Invoker cardSession = this.session;
        // Only the session still on screen may close, and only once.
        if (currentSession == cardSession && !noticePresenter.closing) {
            noticePresenter.closing = true;
            this.closeButton.setEnabled(false);
            // Duration comes from closeDurationMs, 200 by default; the cast to long truncates, so
            // 150.9 becomes 150 ms.
            this.container.animate().alpha(0f).scaleX(0.7f).scaleY(0.7f)
                    .setDuration((long) cardSession.getFloat("closeDurationMs", 200f))
                    .start();
            // Posted with the same delay as the animation, so the task runs once the card has
            // finished shrinking.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new IdArgsNotifyTask(12, this.presenter, cardSession),
                    (long) cardSession.getFloat("closeDurationMs", 200f));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
