/*
 * Drives the brand sale page through Robolectric against the server object from ServerTestBase. It
 * checks the category tabs, the brand list for each category, pull-to-refresh, the error and
 * reload states, the floating back-to-top button and the back button. Most tests go through
 * startAndLoad, which launches the activity with a title extra and waits until the first pager
 * page exists and its list has laid out rows. The page and list helpers find pager pages by the
 * tag FragmentPagerAdapter gives them. Calls to stop and restart the server let one test switch
 * between failing and working loads.
 */
package com.valnonex.shoppingguide.page.brand;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.ServerTestBase;
import com.valnonex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BrandActivityTest extends ServerTestBase {

    private BrandActivity activity;

    private void start() {
        // The title is passed as the "intent_title" extra, which the first test expects back in
        // the title view; setup() takes the activity through create, start and resume before get()
        // returns it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class)
                .putExtra("intent_title", "品牌特卖");
        activity = Robolectric.buildActivity(BrandActivity.class, intent).setup().get();
    }

    /* null until the pager has made the page */
    private View page(int index) {
        // FragmentPagerAdapter tags each page fragment "android:switcher:" plus the pager id plus
        // the item id, so index 2 finds the third tab's fragment once it has been attached.
        android.support.v4.app.Fragment page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index);
        return page == null ? null : page.getView();
    }

    private RecyclerView list(int index) {
        // Throws NullPointerException if the page is not made yet, so callers test page(index) !=
        // null first, as the waitFor conditions do.
        return (RecyclerView) page(index).findViewById(R.id.swipe_target);
    }

    private void startAndLoad() throws Exception {
        start();
        // Both parts are needed: the short-circuit keeps list(0) from running on a missing page,
        // and a child count above zero means rows have been laid out from loaded data.
        waitFor(() -> page(0) != null && list(0).getChildCount() > 0);
    }

    @Test
    public void showsTitleCategoryTabsAndFirstCategoryBrands() throws Exception {
        startAndLoad();

        assertEquals("品牌特卖", activity.getTitleView().getText().toString());
        CustomTabLayout tabs = activity.getTabLayout();
        assertEquals(4, tabs.getTabCount());
        assertEquals("服饰", tabs.getTitleView(0).getText().toString());
        assertEquals("美食", tabs.getTitleView(1).getText().toString());
        assertEquals(View.GONE, activity.getLoadingLayout().getVisibility());
        // The first row's brand name, and the title and price of the first goods item in its
        // linear_brand_goods strip, are compared with the first brand expected for the first
        // category.
        View firstBrand = list(0).getChildAt(0);
        assertEquals("棉语", text(firstBrand, R.id.tv_brand_name));
        View firstGoods = ((ViewGroup) firstBrand.findViewById(R.id.linear_brand_goods)).getChildAt(0);
        assertEquals("纯棉短袖T恤", text(firstGoods, R.id.tv_brand_goods_title));
        assertEquals("¥72.00", text(firstGoods, R.id.tv_brand_goods_price));
        assertEquals(4, list(0).getAdapter().getItemCount());
        // A second RecyclerView on the same page, recycler_brand_bac, is expected to hold the same
        // four items as the brand list.
        RecyclerView logos = (RecyclerView) page(0).findViewById(R.id.recycler_brand_bac);
        assertEquals(4, logos.getAdapter().getItemCount());
    }

    @Test
    public void anotherTabShowsThatCategorysBrands() throws Exception {
        startAndLoad();

        // Clicking the third tab title moves the pager to item 2; that page may not exist yet, so
        // the wait covers both its creation and its first load.
        activity.getTabLayout().getTitleView(2).performClick();
        waitFor(() -> page(2) != null && list(2).getChildCount() > 0);

        assertEquals(2, activity.getViewPager().getCurrentItem());
        assertEquals("森居", text(list(2).getChildAt(0), R.id.tv_brand_name));
        assertEquals(2, list(2).getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshReloadsAndAFailedLoadShowsReload() throws Exception {
        startAndLoad();
        ViewGroup swipeLayout = (ViewGroup) page(0).findViewById(R.id.swipeToLoadLayout);
        // The refresh indicator is taken as the swipe layout's last child; it is visible while a
        // pull refreshes and back to GONE when the load ends.
        final View refreshIndicator = swipeLayout.getChildAt(swipeLayout.getChildCount() - 1);
        // The request count before the pull lets the later check prove that the pull made exactly
        // one new request.
        final int requests = server.requestCount();

        pull(swipeLayout);
        assertEquals(View.VISIBLE, refreshIndicator.getVisibility());
        waitFor(() -> refreshIndicator.getVisibility() == View.GONE);
        assertEquals(requests + 1, server.requestCount());
        assertEquals(4, list(0).getAdapter().getItemCount());

        // With the server stopped the next pull fails, and the page's own error view, not the
        // activity's, is expected to show.
        server.stop();
        pull(swipeLayout);
        final View error = page(0).findViewById(R.id.linear_net_error_reload);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());

        // The server is restarted before the reload tap, so the retry succeeds and the list comes
        // back with the same four brands.
        restartServer();
        page(0).findViewById(R.id.btn_net_error_reload).performClick();
        waitFor(() -> error.getVisibility() == View.GONE);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(4, list(0).getAdapter().getItemCount());
    }

    @Test
    public void serverDownShowsErrorViewAndReloadRecovers() throws Exception {
        // Stopping the server before start makes the first category request fail, so the
        // activity-level error layout shows and the loading layout is hidden.
        server.stop();
        start();
        waitFor(() -> activity.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.getErrorReloadLayout().getVisibility());
        assertEquals(View.GONE, activity.getLoadingLayout().getVisibility());

        restartServer();
        activity.getErrorReloadButton().performClick();
        // Waiting for four tabs shows that the reload fetched the categories again and rebuilt the
        // tab layout.
        waitFor(() -> activity.getTabLayout().getTabCount() == 4);
        assertEquals(View.GONE, activity.getErrorReloadLayout().getVisibility());
        assertEquals(4, activity.getTabLayout().getTabCount());
    }

    @Test
    public void floatButtonCountsPositionAndGoesBackToTop() throws Exception {
        startAndLoad();
        final View floatBtn = activity.findViewById(R.id.relative_float_btn);

        // Position 3 is the last of four brands, and the float button is expected to show it as 4,
        // counting from one, next to a total of 4.
        list(0).scrollToPosition(3);
        waitFor(() -> floatBtn.getVisibility() == View.VISIBLE);
        assertEquals("4", text(activity.getWindow().getDecorView(), R.id.tv_float_btn_num_current));
        assertEquals("4", text(activity.getWindow().getDecorView(), R.id.tv_float_btn_num_total));

        // The to-top tap scrolls back, and the float button is expected to hide again once the
        // list is at the top.
        activity.findViewById(R.id.linear_float_btn_to_top).performClick();
        waitFor(() -> floatBtn.getVisibility() == View.GONE);
        assertEquals(View.GONE, floatBtn.getVisibility());
    }

    @Test
    public void backButtonClosesThePage() {
        // No wait for loading here: the back tap needs only the title bar, and isFinishing turns
        // true as soon as finish() is called.
        start();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
