/*
 * Exercises the home tab of IndexActivity against the server: its tabs and goods grids, the picked
 * list and sort orders, a web column page, the rotating search word, the category pop-up, the
 * sign-in and message entries that need login, and recovery after a failed start. startHome
 * launches the activity and waits until the home fragment has tabs and its first page has goods.
 * The page and goods helpers reach pager pages through the FragmentPagerAdapter and give null
 * while a page has no view. assertOpened checks the intent the last tap started by building that
 * activity for real and closing it again.
 */
package com.valnonex.shoppingguide.page.index.aindex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.ServerTestBase;
import com.valnonex.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.valnonex.shoppingguide.page.index.home.adapter.GoodsGridAdapter;
import com.valnonex.shoppingguide.page.personal.login.UserLoginActivity;
import com.valnonex.shoppingguide.page.personal.msg.MessageActivity;
import com.valnonex.shoppingguide.page.point.SignInActivity;
import com.valnonex.shoppingguide.page.search.SearchActivity;
import com.valnonex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexActivityTest extends ServerTestBase {

    private IndexActivity activity;

    private IndexHomeNewFragment home() {
        return (IndexHomeNewFragment) activity.getCurrentFragment();
    }

    private View page(int index) {
        // getView is null while the page fragment has no view, which goods turns into a null
        // adapter instead of an exception.
        return ((FragmentPagerAdapter) home().getViewPager().getAdapter()).getItem(index).getView();
    }

    private GoodsGridAdapter goods(int index) {
        // Returns null rather than throwing when the page is missing, so it can sit inside waitFor
        // conditions before the page exists.
        return page(index) == null ? null : (GoodsGridAdapter) ((RecyclerView) page(index).findViewById(R.id.swipe_target)).getAdapter();
    }

    private View find(int id) {
        return activity.findViewById(id);
    }

    private void startHome() throws Exception {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Tabs, a first page and a non-empty adapter must all be present; the && order keeps each
        // later call from touching a page that does not exist yet.
        waitFor(() -> home().getTabLayout().getTabCount() > 0 && goods(0) != null && goods(0).getItemCount() > 0);
    }

    /* the page the last tap started shows its title, and its back button closes it */
    private Activity assertOpened(Class<? extends Activity> page, String title) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each tap is checked
        // once and two calls in a row see two different starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // The started page is built from the same intent so it sees the extras the tap passed; its
        // title and back button are checked in this one place.
        Activity opened = Robolectric.buildActivity(page, intent).setup().get();
        assertEquals(title, ((TextView) opened.findViewById(R.id.tv_top_title)).getText().toString());
        opened.findViewById(R.id.linear_left_back).performClick();
        assertTrue(opened.isFinishing());
        return opened;
    }

    private void pressBack() {
        // Back is sent as a down and up pair, like a real key press, and the main looper is then
        // idled one second so work posted by the press runs.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void homeShowsServerTabsAndPickGoodsInBothLists() throws Exception {
        startHome();

        CustomTabLayout tabs = home().getTabLayout();
        assertEquals(7, tabs.getTabCount());
        assertEquals("精选", tabs.getTitleView(0).getText().toString());
        assertEquals("好物专栏", tabs.getTitleView(6).getText().toString());
        assertEquals(20, goods(0).getItemCount());
        // The float total is expected to equal the 20 goods on the first page.
        assertEquals("20", text(home().getView(), R.id.tv_float_btn_num_total));
        assertEquals("快充数据线", goods(0).getGoods(0).getTitle());
        // The first page is expected in sales order; only its first two items are compared.
        assertTrue(goods(0).getGoods(0).getSales() >= goods(0).getGoods(1).getSales());

        // Tapping the picked header loads a different list; waiting for the first title to change
        // shows that list arrived before its coupon price is checked.
        page(0).findViewById(R.id.relative_home_title_picked).performClick();
        waitFor(() -> !"快充数据线".equals(goods(0).getGoods(0).getTitle()));
        assertEquals("30", goods(0).getGoods(0).getCoupon_price());

        // Moving to page 2 and back checks that the first page keeps the picked list instead of
        // going back to the default one.
        home().getViewPager().setCurrentItem(2);
        home().getViewPager().setCurrentItem(0);
        waitFor(() -> goods(0) != null && goods(0).getItemCount() > 0);
        assertEquals("30", goods(0).getGoods(0).getCoupon_price());
    }

    @Test
    public void categoryPageShowsItsGoodsInTheOrderChosen() throws Exception {
        startHome();
        home().getViewPager().setCurrentItem(2);
        waitFor(() -> page(2) != null && goods(2) != null && goods(2).getItemCount() > 0);

        assertEquals(6, goods(2).getItemCount());
        assertEquals("不锈钢保温杯", goods(2).getGoods(0).getTitle());

        android.view.ViewGroup orderBar = (android.view.ViewGroup) page(2).findViewById(R.id.order_view_today_category);
        // The order bar's second child picks a sort order; the wait ends when the new first item
        // appears, and the loop then compares each pair of neighbours, so sales never rise further
        // down the list.
        orderBar.getChildAt(1).performClick();
        waitFor(() -> "四件套床品".equals(goods(2).getGoods(0).getTitle()));
        for (int i = 1; i < goods(2).getItemCount(); i++) {
            assertTrue(goods(2).getGoods(i - 1).getSales() >= goods(2).getGoods(i).getSales());
        }

        // After leaving page 2 and coming back, the order bar is looked up again in case the view
        // was rebuilt, and the chosen order and its first item are expected to remain.
        home().getViewPager().setCurrentItem(0);
        home().getViewPager().setCurrentItem(2);
        waitFor(() -> goods(2).getItemCount() > 0);
        orderBar = (android.view.ViewGroup) page(2).findViewById(R.id.order_view_today_category);
        assertTrue(orderBar.getChildAt(1).isSelected());
        assertEquals("四件套床品", goods(2).getGoods(0).getTitle());
    }

    @Test
    public void webColumnLoadsItsLinkAndOffersReloadWhenItFails() throws Exception {
        startHome();
        home().getViewPager().setCurrentItem(6);
        waitFor(() -> page(6) != null);
        WebView web = (WebView) page(6).findViewById(R.id.swipe_target);
        View loading = page(6).findViewById(R.id.linear_loading);
        View error = page(6).findViewById(R.id.linear_net_error_reload);
        // ShadowWebView records the last URL passed to load, so the column link is checked without
        // a network load; the loading view stays visible until the client reports the page
        // finished.
        assertEquals("http://m.shopping.example/column/101", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, loading.getVisibility());

        // The page's own WebViewClient is driven by hand: an error followed by onPageFinished is
        // expected to hide loading and show the error view, and after the reload tap a finish with
        // no error hides the error view.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", "http://m.shopping.example/column/101");
        client.onPageFinished(web, "http://m.shopping.example/column/101");
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());

        error.findViewById(R.id.btn_net_error_reload).performClick();
        client.onPageFinished(web, "http://m.shopping.example/column/101");
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void searchWordTurnsAndItsTapOpensSearchWithIt() throws Exception {
        startHome();
        TextView word = (TextView) find(R.id.tv_index_home_search_recommend);
        // The search word starts as the default text and is expected to change once the hot words
        // arrive.
        waitFor(() -> !"搜索".equals(word.getText().toString()));
        assertEquals("蓝牙耳机", word.getText().toString());

        // Idling the main looper three seconds of virtual time lets the word turn to the next hot
        // word without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("保温杯", word.getText().toString());

        find(R.id.linear_index_home_search_base).performClick();
        // The search page is expected to receive the word shown at the moment of the tap, not the
        // first one.
        Activity search = assertOpened(SearchActivity.class, "搜索");
        assertEquals("保温杯", ((TextView) search.findViewById(R.id.tv_title_page_content)).getText().toString());
    }

    @Test
    public void moreCategoriesPopUpSelectsAPageAndClosesOnBack() throws Exception {
        startHome();
        View pop = find(R.id.index_home_category_pop_base);
        find(R.id.linear_index_home_category_pick_open).performClick();
        assertEquals(View.VISIBLE, pop.getVisibility());
        GridView grid = (GridView) find(R.id.index_home_grid_pop_category);
        assertEquals(7, grid.getAdapter().getCount());

        // performItemClick with position 3 and id 3 acts as a tap on the fourth grid cell; the
        // one-second idle lets the page switch and the pop-up hide run.
        grid.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, home().getViewPager().getCurrentItem());
        assertEquals(View.GONE, pop.getVisibility());

        find(R.id.linear_index_home_category_pick_open).performClick();
        // With the pop-up open the first back press only closes it; the second, with nothing open,
        // finishes the activity.
        pressBack();
        assertEquals(View.GONE, pop.getVisibility());
        assertFalse(activity.isFinishing());

        pressBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signAndMessageNeedLoginAndThenShowTheUsersState() throws Exception {
        startHome();
        assertEquals(View.VISIBLE, find(R.id.linear_index_home_not_sign_base).getVisibility());
        find(R.id.relative_index_home_sign_base).performClick();
        assertOpened(UserLoginActivity.class, "登录");
        find(R.id.linear_index_home_msg_base).performClick();
        assertOpened(UserLoginActivity.class, "登录");

        // commit writes synchronously, so the stored user id is in place before
        // setUserVisibleHint(true) is called on the home fragment; the test then waits for the
        // signed-in block to show.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_login", Context.MODE_PRIVATE)
                .edit().putString("user_id", "u1001").commit();
        home().setUserVisibleHint(true);
        waitFor(() -> find(R.id.linear_index_home_sign_base).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, find(R.id.linear_index_home_not_sign_base).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.v_index_home_msg_point).getVisibility());
        find(R.id.relative_index_home_sign_base).performClick();
        assertOpened(SignInActivity.class, "每日签到");
        find(R.id.linear_index_home_msg_base).performClick();
        assertOpened(MessageActivity.class, "我的消息");
    }

    @Test
    public void serverDownShowsErrorAndReloadRecoversOnceItIsBack() throws Exception {
        // With the server stopped at start the first load fails, so the error view is expected and
        // no tabs are added.
        server.stop();
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View error = find(R.id.linear_net_error_reload);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(0, home().getTabLayout().getTabCount());

        restartServer();
        error.findViewById(R.id.btn_net_error_reload).performClick();
        // The wait needs both the seven tabs and a shown strategy block, so the rest of the home
        // content has loaded too before the float bar and search word are checked.
        waitFor(() -> home().getTabLayout().getTabCount() == 7 && find(R.id.index_home_strategy_base).isShown());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, find(R.id.linear_float_base).getVisibility());
        assertEquals("蓝牙耳机", text(home().getView(), R.id.tv_index_home_search_recommend));
    }
}
