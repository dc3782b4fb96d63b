/*
 * Robolectric tests of the 9.9 tab in IndexActivity and of NineGatherGoodsListActivity, which its
 * navigation opens, both against the ServerTestBase server. showNineTab builds the activity and
 * picks the tab. goodsCount follows the ViewPager to a page and then to that page's swipe_target
 * list, returning 0 at any missing step so waitFor can poll it while pages are still loading.
 * startList builds the list activity with the intent_title and intent_tag extras, the same ones
 * the navigation tap is checked to send. Pull tests compare server.requestCount() before and
 * after, and settle() is used where the expected result is that nothing happens.
 */
package com.valnonex.shoppingguide.page.index.nine;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.ServerTestBase;
import com.valnonex.shoppingguide.page.index.aindex.IndexActivity;
import com.valnonex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexNineNewFragmentTest extends ServerTestBase {

    /* runs the main looper for a while: layout, scrolling and any stray reply */
    private static void settle() throws Exception {
        // Waits a fixed 300 ms, with waitFor used only as a loop that runs the main looper; there
        // is no condition to wait on when the test expects that no request is made.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /* IndexActivity with its bottom bar's 9.9 tab chosen */
    private static Fragment showNineTab() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        chooseTab(activity, "9.9包邮");
        // Idling runs the tab switch's fragment work before getCurrentFragment() is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getCurrentFragment();
    }

    private static int goodsCount(Fragment nine, int page) {
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) nine.getView().findViewById(R.id.viewpager)).getAdapter();
        // A page whose view does not exist yet counts as null, and so as 0 goods.
        View goodsPage = pages == null ? null : pages.getItem(page).getView();
        RecyclerView list = goodsPage == null ? null : (RecyclerView) goodsPage.findViewById(R.id.swipe_target);
        // Returns 0 instead of throwing, so the count can be polled before the page or its adapter
        // is ready.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static NineGatherGoodsListActivity startList(String title, String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NineGatherGoodsListActivity.class)
                .putExtra("intent_title", title).putExtra("intent_tag", tag);
        return Robolectric.buildActivity(NineGatherGoodsListActivity.class, intent).setup().get();
    }

    @Test
    public void tabShowsNavigationAndTabsOfNineGoodsAndNavigationTapOpensItsList() throws Exception {
        final Fragment nine = showNineTab();
        waitFor(() -> goodsCount(nine, 0) > 0);

        RecyclerView navigation = (RecyclerView) nine.getView().findViewById(R.id.recycler_nine_new_top_navigation);
        // Five navigation entries and six tabs from 全部 to 美妆; the 全部 page holds 9 goods, and the
        // float button's total shows the same 9.
        assertEquals(5, navigation.getAdapter().getItemCount());
        CustomTabLayout tabs = (CustomTabLayout) nine.getView().findViewById(R.id.custom_smart_text_tab);
        assertEquals(6, tabs.getTabCount());
        assertEquals("全部", tabs.getTitleView(0).getText().toString());
        assertEquals("美妆", tabs.getTitleView(5).getText().toString());
        assertEquals(9, goodsCount(nine, 0));
        assertEquals("9", text(nine.getView(), R.id.tv_float_btn_num_total));
        // Tapping tab 3 loads that tab's own page, which has 3 goods.
        tabs.getTitleView(3).performClick();
        waitFor(() -> goodsCount(nine, 3) > 0);
        assertEquals(3, goodsCount(nine, 3));

        // The third laid-out navigation entry is 美食; its tap sends tag "3", and the list test
        // below starts with that same title and tag and expects 3 goods.
        View food = navigation.getChildAt(2);
        assertEquals("美食", text(food, R.id.tv_nine_navigation_title));
        food.performClick();
        Intent intent = shadowOf(nine.getActivity()).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("美食", intent.getStringExtra("intent_title"));
        assertEquals("3", intent.getStringExtra("intent_tag"));
    }

    @Test
    public void tabPullRefreshesNavigationAndGoodsOnlyWhileAppBarIsOpen() throws Exception {
        final Fragment nine = showNineTab();
        waitFor(() -> goodsCount(nine, 0) > 0);
        final View swipeLayout = nine.getView().findViewById(R.id.swipeToLoadLayout);
        AppBarLayout appBar = (AppBarLayout) nine.getView().findViewById(R.id.app_bar_layout);
        final int before = server.requestCount();

        // With the app bar collapsed, a pull must send no request; settle() gives any stray
        // request time to be counted before the equality check.
        appBar.setExpanded(false, false);
        settle();
        pull(swipeLayout);
        settle();
        assertEquals(before, server.requestCount());

        appBar.setExpanded(true, false);
        settle();
        pull(swipeLayout);
        // With the bar expanded, one pull makes exactly 2 requests, one for the navigation and one
        // for the goods, and the equality check rules out a third.
        waitFor(() -> server.requestCount() >= before + 2);
        assertEquals(before + 2, server.requestCount());
    }

    @Test
    public void tabWithServerDownShowsErrorAndReloadRecovers() throws Exception {
        // Stopped before the tab is shown, so the tab's first load fails.
        server.stop();
        final Fragment nine = showNineTab();
        final View error = nine.getView().findViewById(R.id.linear_net_error_reload);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());

        // The restart comes before the reload tap; afterwards the error view is gone and the 全部
        // page again has 9 goods.
        restartServer();
        error.findViewById(R.id.btn_net_error_reload).performClick();
        waitFor(() -> goodsCount(nine, 0) > 0);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(9, goodsCount(nine, 0));
    }

    @Test
    public void listShowsTitleAndThatEntrysNineGoodsRefreshesAndBackCloses() throws Exception {
        final NineGatherGoodsListActivity list = startList("美食", "3");
        final RecyclerView goods = (RecyclerView) list.findViewById(R.id.swipe_target);
        // Waits for laid-out children rather than the adapter count, because the next checks read
        // getChildAt(0).
        waitFor(() -> goods.getChildCount() > 0);

        assertEquals("美食", text(list.getWindow().getDecorView(), R.id.tv_goods_list_title));
        assertEquals(3, goods.getAdapter().getItemCount());
        assertEquals("速溶咖啡", text(goods.getChildAt(0), R.id.tv_goods_name));
        assertEquals(View.GONE, list.findViewById(R.id.linear_loading).getVisibility());

        // One pull in the list activity sends exactly one request.
        final int before = server.requestCount();
        pull(list.findViewById(R.id.swipeToLoadLayout));
        waitFor(() -> server.requestCount() > before);
        assertEquals(before + 1, server.requestCount());

        // The back button finishes the activity.
        list.findViewById(R.id.linear_left_back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void listFloatButtonShowsPositionOfTotalAndGoesToTop() throws Exception {
        // Tag "0" gives the same 9 goods as the 全部 tab, so the last item is at index 8.
        NineGatherGoodsListActivity list = startList("9.9包邮", "0");
        final RecyclerView goods = (RecyclerView) list.findViewById(R.id.swipe_target);
        waitFor(() -> goods.getChildCount() > 0);
        View floatBtn = list.findViewById(R.id.relative_float_btn);
        // The float button stays hidden while the list is at the top.
        assertEquals(View.GONE, floatBtn.getVisibility());

        // Scrolling to index 8 shows the button with a 1-based position, "9" of "/9".
        goods.scrollToPosition(8);
        settle();
        assertEquals(View.VISIBLE, floatBtn.getVisibility());
        assertEquals("9", text(floatBtn, R.id.tv_float_btn_num_current));
        assertEquals("/9", text(floatBtn, R.id.tv_float_btn_num_total));

        // The button hides straight away on tap (checked before settle()), and after the scroll
        // the first child is 冰丝阔腿裤 again.
        list.findViewById(R.id.linear_float_btn_to_top).performClick();
        assertEquals(View.GONE, floatBtn.getVisibility());
        settle();
        assertEquals("冰丝阔腿裤", text(goods.getChildAt(0), R.id.tv_goods_name));
    }

    @Test
    public void listWithServerDownShowsErrorAndReloadRecovers() throws Exception {
        // The same failure and recovery as for the tab, but through the list activity's own error
        // view; afterwards the list has 3 goods.
        server.stop();
        NineGatherGoodsListActivity list = startList("美食", "3");
        final View error = list.findViewById(R.id.linear_net_error_reload);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());

        restartServer();
        list.findViewById(R.id.btn_net_error_reload).performClick();
        final RecyclerView goods = (RecyclerView) list.findViewById(R.id.swipe_target);
        waitFor(() -> goods.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(3, goods.getAdapter().getItemCount());
    }
}
