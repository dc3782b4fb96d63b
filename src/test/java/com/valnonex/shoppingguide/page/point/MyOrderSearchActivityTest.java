/*
 * Robolectric tests of MyOrderSearchActivity's search by order number. search() types the number,
 * taps search and waits for loading to end. A found order is read from the latest AlertDialog, and
 * misses and failures from the latest toast. server.requestCount() shows whether a request was
 * sent at all.
 */
package com.valnonex.shoppingguide.page.point;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.ServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyOrderSearchActivityTest extends ServerTestBase {

    private MyOrderSearchActivity activity;

    @Before
    public void setUp() throws Exception {
        // Each test gets a freshly built activity.
        activity = Robolectric.buildActivity(MyOrderSearchActivity.class).setup().get();
    }

    /* types the number, taps search and runs the main looper until the loading view goes away */
    private void search(String orderNo) throws InterruptedException {
        activity.getOrderNoEditText().setText(orderNo);
        activity.getSearchButton().performClick();
        // The condition is true even when loading never starts, as with blank input, so search()
        // returns at once there.
        waitFor(() -> activity.getLoadingLayout().getVisibility() != View.VISIBLE);
    }

    @Test
    public void knownOrderNumberShowsThatOrder() throws Exception {
        search("1958830175520944186");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        // The dialog message holds the order number, the goods name and the 已结算 status.
        assertTrue(message, message.contains("1958830175520944186"));
        assertTrue(message, message.contains("不锈钢保温杯"));
        assertTrue(message, message.contains("已结算"));
        assertEquals(View.GONE, activity.getLoadingLayout().getVisibility());
    }

    @Test
    public void emptyOrderNumberIsRefusedWithoutRequest() throws Exception {
        // Three spaces count as an empty number: a prompt toast, no request and no dialog.
        search("   ");

        assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requestCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void unknownOrderNumberSaysNoOrder() throws Exception {
        search("1234567890");

        // An unknown number still costs one request and ends in a toast containing 未查询到, not a
        // dialog.
        assertEquals(1, server.requestCount());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("未查询到"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedRequestSaysSo() throws Exception {
        server.stop();

        search("1958830175520944186");

        // A failed request gives the network-failure toast and no dialog.
        assertEquals("查询失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backButtonClosesAndNetErrorLinkOpensSettings() {
        // The net-error link starts the wireless settings screen, and it needs no failed load
        // first.
        activity.findViewById(R.id.tv_net_error_go_net_setting).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());

        // The activity is not finishing before the tap, so the later true comes from the back
        // button.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
