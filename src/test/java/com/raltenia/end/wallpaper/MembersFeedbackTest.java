/*
 * Walks two flows reached from the me tab. The first picks a recharge item on the members screen
 * and tries to pay. The second sends feedback until its reply shows as an unread badge and in the
 * message list. Between screens, state passes through the backend and through returnTo, which
 * pauses and resumes MainActivity before the badge is awaited.
 */
package com.raltenia.end.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.raltenia.end.wallpaper.app.AppApplication;
import com.raltenia.end.wallpaper.ui.activity.FeedBackActivity;
import com.raltenia.end.wallpaper.ui.activity.FeedBackMsgActivity;
import com.raltenia.end.wallpaper.ui.activity.OpenMembersActivity;
import com.raltenia.end.wallpaper.ui.fragment.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MembersFeedbackTest extends MeHarness {

    /**
     * Selection is read from the row's money_layout, not from the row itself. position is a child
     * index, so it equals the adapter position only while all items are laid out from the top, as
     * the four here are.
     */
    private static boolean selected(RecyclerView list, int position) {
        return list.getChildAt(position).findViewById(R.id.money_layout).isSelected();
    }

    @Test
    public void oneRechargeItemAtATimeAndPaymentStaysUnpaid() {
        // With appSwitch 1 the pay attempt is expected to end unpaid: the toast shows, the screen
        // stays open and IsVip stays false.
        backend.getData().put("appSwitch", 1);
        MainActivity main = launchToMain();
        MeFragment me = openMe(main);
        OpenMembersActivity members = open(me.requireView().findViewById(R.id.open_vip), OpenMembersActivity.class).get();
        RecyclerView list = members.findViewById(R.id.vip_money_list);
        await("the recharge items", () -> list.getChildCount() == 4);
        assertTrue(selected(list, 0));
        list.getChildAt(2).performClick();
        await("the new selection", () -> selected(list, 2));
        for (int i : new int[]{0, 1, 3}) {
            assertFalse(selected(list, i));
        }

        tap(members.findViewById(R.id.vip_pay_tv));
        await("the payment answer", () -> "支付未完成，会员未开通".equals(lastToast()));
        assertFalse(members.isFinishing());
        assertFalse(AppApplication.IsVip);
    }

    @Test
    public void feedbackIsSentAndItsReplyClearsTheBadge() {
        MainActivity main = launchToMain();
        MeFragment me = openMe(main);
        View badge = me.requireView().findViewById(R.id.red_count_tv);
        assertEquals(View.GONE, badge.getVisibility());
        FeedBackActivity form = open(me.requireView().findViewById(R.id.my_feedback_layout), FeedBackActivity.class).get();
        // An empty submit is refused with a toast and keeps the form open. The padded text below
        // is then sent, and the reply quotes it trimmed and followed by 。.
        tap(form.findViewById(R.id.feedback_submit_tv));
        assertEquals("请输入反馈内容", lastToast());
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.feedback_content_et)).setText("  壁纸加载太慢  ");
        tap(form.findViewById(R.id.feedback_submit_tv));
        await("the feedback to be sent", form::isFinishing);
        assertEquals("提交成功，感谢您的反馈", lastToast());

        // The badge is only awaited after MainActivity is paused and resumed; it must show 1 for
        // the single reply.
        returnTo(main);
        await("the unread badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", text(badge));
        // While a reply is unread, the feedback row opens the message list rather than the form.
        // After the list is seen and the tab resumes again, the badge clears and the row opens the
        // form once more.
        FeedBackMsgActivity messages = open(me.requireView().findViewById(R.id.my_feedback_layout), FeedBackMsgActivity.class).get();
        RecyclerView list = messages.findViewById(R.id.feedback_msg_list);
        await("the reply", () -> list.getChildCount() == 1);
        assertTrue(text(list.getChildAt(0).findViewById(R.id.item_msg_content)).contains("：壁纸加载太慢。"));
        tap(messages.findViewById(R.id.feedback_add_tv));
        assertEquals(FeedBackActivity.class.getName(), nextStarted().getComponent().getClassName());

        returnTo(main);
        await("the badge to clear", () -> badge.getVisibility() == View.GONE);
        tap(me.requireView().findViewById(R.id.my_feedback_layout));
        assertEquals(FeedBackActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
