/*
 * Exercises the message centre list and the message detail against messages put on the server with
 * MainScreen.sendMessage. openCenter reaches MessageCenterActivity through the main screen's
 * top-right button and keeps the activity and its inner ListView in fields that all the helpers
 * share, so it must run before rows, row, pullUp or confirm. rows counts data rows only, row
 * forces a layout so that a position has a real child view, and confirm presses a button in the
 * latest dialog. Assertions then compare what the list shows with MainScreen.messages for the same
 * phone.
 */
package com.ralsarex.jrhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralsarex.finance.activity.MainActivity;
import com.ralsarex.finance.activity.MessageCenterActivity;
import com.ralsarex.finance.activity.MessageDetailActivity;
import com.ralsarex.finance.bean.PushMessageDto;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.server.MainScreen;
import stub.server.State;

/**
 * The message centre (paged list, unread state, delete) and the message detail.
 */
public class MessageCenterTest extends StandInTest {

    /**
     * Set by openCenter and read by every helper; it stays null until then.
     */
    private MessageCenterActivity center;
    private ListView list;

    /** Opens the message centre from the main screen's title button. */
    private void openCenter() {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.btn_top_right).performClick();
        center = start(MessageCenterActivity.class, shadowOf(main).getNextStartedActivity());
        // The pull-to-refresh widget wraps a ListView, and the inner list is the one that holds
        // the adapter and takes item clicks.
        list = ((PullToRefreshListView) center.findViewById(R.id.pslv_message)).getRefreshableView();
    }

    /** Rows shown, without the refresh header and footer. */
    private int rows() {
        await(() -> true);
        // The adapter count includes the pull-to-refresh header and footer, hence the minus 2. A
        // count of 4 means 2 messages, at positions 1 and 2.
        return list.getAdapter().getCount() - 2;
    }

    /**
     * The list is not laid out on its own under Robolectric. Selecting, measuring and laying it
     * out at its current size makes the row at position an actual child. The child index is the
     * position minus the first visible one, e.g. position 16 with first visible 10 gives child 6.
     */
    private View row(int position) {
        list.setSelection(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Uses the most recent dialog, so it must be called right after the click that opens it.
     */
    private static void confirm(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        await(() -> true);
    }

    @Test
    public void unreadMessageOpensAsReadAndIsGoneAfterDelete() {
        State.User user = logIn("13900000311", "secret1");
        // Two messages are sent, and the later one is expected at the top of the list, at position
        // 1 just after the header.
        MainScreen.sendMessage(user.phone, "旧消息", "早先的");
        String id = MainScreen.sendMessage(user.phone, "还款提醒", "您的理财已到期");
        openCenter();
        await(() -> rows() == 2);

        PushMessageDto first = (PushMessageDto) list.getAdapter().getItem(1);
        assertEquals("还款提醒", first.getMessageTitle());
        // The status must change from 2002 to 2001 after the click, both on this row object and in
        // the server's copy.
        assertEquals("2002", first.getMessageStatus());
        // performItemClick is given the row view, which is why row(1) lays it out first.
        list.performItemClick(row(1), 1, 0);
        await(() -> "2001".equals(first.getMessageStatus()));
        // Index 0 of the server list must be the message that was just opened for this assertion
        // to hold.
        assertEquals("2001", MainScreen.messages(user.phone).get(0).messageStatus);

        // The same click also started MessageDetailActivity. Its intent is started here to check
        // the title and content it was given.
        Intent open = shadowOf(center).getNextStartedActivity();
        MessageDetailActivity detail = start(MessageDetailActivity.class, open);
        assertEquals("还款提醒", ((TextView) detail.findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals("您的理财已到期", ((TextView) detail.findViewById(R.id.tv_message_content)).getText().toString());

        // 取消不删，确认后服务端和列表里都没有了
        row(1).findViewById(R.id.btn_delete).performClick();
        confirm(R.id.btn_cancel);
        // Cancelling must leave both rows in place.
        assertEquals(2, rows());
        row(1).findViewById(R.id.btn_delete).performClick();
        confirm(R.id.btn_ok);
        // Deletion completes asynchronously, so wait for one row; the older message then moves up
        // to position 1.
        await(() -> rows() == 1);
        assertEquals("旧消息", ((PushMessageDto) list.getAdapter().getItem(1)).getMessageTitle());
        List<MainScreen.Message> left = MainScreen.messages(user.phone);
        assertEquals(1, left.size());
        // The deleted id must be absent from the server's remaining messages for this phone.
        assertNull(left.stream().filter(m -> m.msgId.equals(id)).findFirst().orElse(null));
    }

    /**
     * Scrolls to the last data row, which is count minus 2 because the footer sits at count minus
     * 1. It then replays a 300 pixel upward drag on the outer widget, at the end of the list,
     * which the test expects to load the next page.
     */
    private void pullUp() {
        View pull = center.findViewById(R.id.pslv_message);
        row(list.getCount() - 2);
        long t = SystemClock.uptimeMillis();
        // All four events share down time t, and their event times step by 10 ms, so together they
        // form one gesture.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void pullUpLoadsTheNextPage() {
        State.User user = logIn("13900000312", "secret1");
        // Sixteen messages against a first load of 15 rows: one pull adds the last and oldest
        // message, 消息1, at position 16.
        for (int i = 1; i <= 16; i++) {
            MainScreen.sendMessage(user.phone, "消息" + i, "内容" + i);
        }
        openCenter();
        await(() -> rows() == 15);
        pullUp();
        await(() -> rows() == 16);
        assertEquals("消息1", ((PushMessageDto) list.getAdapter().getItem(16)).getMessageTitle());
        pullUp();
        // A second pull has nothing more to fetch, so it only toasts and the count stays at 16.
        await(() -> ShadowToast.showedToast("没有更多消息了"));
        assertEquals(16, rows());
    }

    @Test
    public void emptyListShowsEmptyViewAndRefusesClearAll() {
        // The user has no messages, so the empty view must be attached, and the top-right
        // clear-all button only toasts.
        logIn("13900000313", "secret1");
        openCenter();
        PullToRefreshListView pull = (PullToRefreshListView) center.findViewById(R.id.pslv_message);
        await(() -> pull.getEmptyView() != null);
        assertEquals(center.getString(R.string.no_message),
                ((TextView) pull.getEmptyView().findViewById(R.id.tv_no)).getText().toString());
        center.findViewById(R.id.btn_top_right).performClick();
        assertTrue(ShadowToast.showedToast("消息列表是空的哦"));
    }

    @Test
    public void clearAllDeletesEveryMessage() {
        State.User user = logIn("13900000314", "secret1");
        MainScreen.sendMessage(user.phone, "一", "1");
        MainScreen.sendMessage(user.phone, "二", "2");
        openCenter();
        await(() -> rows() == 2);
        // On a non-empty list, the top-right button asks for confirmation. Confirming must empty
        // both the server's list for this phone and the screen, and the empty view stays attached.
        center.findViewById(R.id.btn_top_right).performClick();
        confirm(R.id.btn_ok);
        await(() -> rows() == 0);
        assertEquals(0, MainScreen.messages(user.phone).size());
        assertNotNull(((PullToRefreshListView) center.findViewById(R.id.pslv_message)).getEmptyView());
    }
}
