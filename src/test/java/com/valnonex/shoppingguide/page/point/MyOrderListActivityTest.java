/*
 * Robolectric tests of MyOrderListActivity. Its tabs come from the server, and each tab is a
 * MyOrderListLocalFragment page in the pager_order_list ViewPager. page() finds a page by the
 * "android:switcher:<pager id>:<position>" tag that FragmentPagerAdapter gives its fragments.
 * loaded() is polled through waitFor until that page exists, has a list with an adapter, and has
 * hidden its loading view; start() and choose() use it, so each test checks a page only after its
 * first load.
 */
package com.valnonex.shoppingguide.page.point;

import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.ServerTestBase;
import com.valnonex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyOrderListActivityTest extends ServerTestBase {

    private MyOrderListActivity activity;

    private void start() throws Exception {
        activity = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        // Tab 0's first load is the point where the activity counts as ready.
        waitFor(() -> loaded(0));
    }

    private CustomTabLayout tabs() {
        return (CustomTabLayout) activity.findViewById(R.id.tab_order_list);
    }

    private MyOrderListLocalFragment page(int position) {
        // Returns null until the pager has added the page at that position, which loaded() checks.
        return (MyOrderListLocalFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager_order_list + ":" + position);
    }

    /* the page's first load has ended: its list has an adapter and the loading view is gone */
    private boolean loaded(int position) {
        MyOrderListLocalFragment page = page(position);
        // The null checks come first, so polling before the page or its list exists returns false
        // instead of throwing.
        return page != null && page.getRecyclerView() != null && page.getRecyclerView().getAdapter() != null
                && page.getLoadingLayout().getVisibility() == View.GONE;
    }

    private MyOrderListLocalFragment choose(int position) throws InterruptedException {
        tabs().getTitleView(position).performClick();
        waitFor(() -> loaded(position));
        return page(position);
    }

    private static String joined(View view) {
        // The trailing newline lets the empty-tab test compare the whole text with "暂无订单\n".
        return String.join("\n", texts(view)) + "\n";
    }

    @Test
    public void showsServerTabsAndFirstTabOrdersNewestFirst() throws Exception {
        start();

        // The server sends five tabs, 全部 through 维权, and the first page lists 6 orders.
        assertEquals(5, tabs().getTabCount());
        assertEquals("全部", tabs().getTitleView(0).getText().toString());
        assertEquals("维权", tabs().getTitleView(4).getText().toString());
        assertEquals(6, page(0).getRecyclerView().getAdapter().getItemCount());
        String shown = joined(page(0).getRecyclerView());
        // Order 1963578840261957302 must appear, and it must appear before 1962390672154038867.
        assertTrue(shown, shown.indexOf("1963578840261957302") >= 0
                && shown.indexOf("1963578840261957302") < shown.indexOf("1962390672154038867"));
    }

    @Test
    public void chosenTabShowsOnlyItsOrders() throws Exception {
        start();

        // Tab 2 holds 2 orders, and neither the 已付款 nor the 已失效 status appears in its text.
        MyOrderListLocalFragment settled = choose(2);

        assertEquals(2, tabs().getCurrentTab());
        assertEquals(2, settled.getRecyclerView().getAdapter().getItemCount());
        String shown = joined(settled.getRecyclerView());
        assertTrue(shown, shown.contains("不锈钢保温杯") && shown.contains("竹纤维抽纸"));
        assertFalse(shown, shown.contains("已付款") || shown.contains("已失效"));
    }

    @Test
    public void emptyTabSaysSo() throws Exception {
        start();

        MyOrderListLocalFragment rights = choose(4);

        // The 维权 tab still has one adapter item: the empty row, whose only text is 暂无订单.
        assertEquals(1, rights.getRecyclerView().getAdapter().getItemCount());
        assertEquals("暂无订单\n", joined(rights.getRecyclerView()));
    }

    @Test
    public void pullToRefreshReloadsTheTab() throws Exception {
        start();
        int before = server.requestCount();
        SwipeToLoadLayout swipe = page(0).getSwipeToLoadLayout();

        pull(swipe);
        // Child 1 is the progress indicator that SwipeToLoadLayout adds after its inflated
        // children; the wait needs both a new request and that indicator hidden again.
        waitFor(() -> server.requestCount() > before && swipe.getChildAt(1).getVisibility() == View.GONE);

        // One pull sends exactly one request, and the reloaded page still has 6 orders.
        assertEquals(before + 1, server.requestCount());
        assertEquals(View.GONE, swipe.getChildAt(1).getVisibility());
        assertEquals(6, page(0).getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void serverDownShowsErrorViewAndReloadRecovers() throws Exception {
        start();
        // The server is stopped only after tab 0 has loaded, so just tab 1's load fails.
        server.stop();

        // choose() treats the hidden loading view as the end of loading, so it also returns after
        // a failure; the page shows its own error view and an empty list.
        MyOrderListLocalFragment paid = choose(1);
        assertEquals(View.VISIBLE, paid.getErrorLayout().getVisibility());
        assertEquals(0, paid.getRecyclerView().getAdapter().getItemCount());

        // After the restart, the page's reload button refills it with 3 orders.
        restartServer();
        paid.getReloadButton().performClick();
        waitFor(() -> paid.getRecyclerView().getAdapter().getItemCount() > 0);

        assertEquals(View.GONE, paid.getErrorLayout().getVisibility());
        assertEquals(3, paid.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void tabsFailingShowTheHostErrorViewAndReloadRecovers() throws Exception {
        // Stopped before the activity is built, so the tab list itself fails: the host's error
        // view shows and no tabs exist.
        server.stop();
        activity = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        View error = activity.findViewById(R.id.include_order_list_net_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(0, tabs().getTabCount());

        restartServer();
        error.findViewById(R.id.btn_net_error_reload).performClick();
        // The host's reload fetches the tabs and then page 0, so afterwards there are 5 tabs and 6
        // orders again.
        waitFor(() -> loaded(0));

        assertEquals(View.GONE, error.getVisibility());
        assertEquals(5, tabs().getTabCount());
        assertEquals(6, page(0).getRecyclerView().getAdapter().getItemCount());
    }
}
