/*
 * Tests the category tab of IndexActivity: a vertical strip of level-1 tabs beside a
 * DummyViewPager whose pages are grids of level-2 categories, plus a search bar fed from
 * HomePresenter's static hot word list. setUp starts the activity and waits until that list is
 * filled. showCategoryTab switches to the tab and waits for either tabs or the error view, so it
 * serves tests with the server up or down. The helpers read through the current fragment's view on
 * every call, and tabStrip takes the tab layout's first child as the container holding one child
 * per tab.
 */
package com.valnonex.shoppingguide.page.index.category;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.ServerTestBase;
import com.valnonex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.valnonex.shoppingguide.page.index.aindex.IndexActivity;
import com.valnonex.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.valnonex.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.valnonex.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabItemView;
import com.valnonex.shoppingguide.page.index.home.presenter.HomePresenter;
import com.valnonex.shoppingguide.page.search.SearchActivity;
import com.valnonex.shoppingguide.util.intent.SearchJumpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexCategoryPro2FgTest extends ServerTestBase {

    /**
     * The index passed to showTab to show the category tab.
     */
    private static final int CATEGORY_TAB = 1;

    private IndexActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The search bar's word comes from this static list, so waiting here makes sure a hot word
        // is there before the category tab is shown.
        waitFor(() -> !HomePresenter.hotSearchList.isEmpty());
    }

    private void showCategoryTab() throws InterruptedException {
        activity.showTab(CATEGORY_TAB);
        // Either condition ends the wait, which is what lets the server-down test use this helper
        // when no tabs ever appear.
        waitFor(() -> tabCount() > 0 || view(R.id.linear_net_error_reload).getVisibility() == View.VISIBLE);
    }

    private View view(int id) {
        View root = activity.getCurrentFragment().getView();
        // Null when the current fragment has no view; tabCount relies on this to report 0.
        return root == null ? null : root.findViewById(id);
    }

    private ViewGroup tabStrip() {
        return (ViewGroup) ((ViewGroup) view(R.id.tab_layout_category_level1)).getChildAt(0);
    }

    private int tabCount() {
        return view(R.id.tab_layout_category_level1) == null ? 0 : tabStrip().getChildCount();
    }

    private VerticalTabItemView tab(int position) {
        return (VerticalTabItemView) tabStrip().getChildAt(position);
    }

    private DummyViewPager pager() {
        return (DummyViewPager) view(R.id.vertical_viewpager_category_level1);
    }

    /* the level-2 names on the pager's current page */
    private List<String> pageNames() {
        // instantiateItem is asked for the current position to get that page's fragment, whose
        // root view is a GridView of CategoryLevel2 items.
        Fragment page = (Fragment) pager().getAdapter().instantiateItem(pager(), pager().getCurrentItem());
        ListAdapter grid = ((GridView) page.getView()).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            names.add(((CategoryLevel2) grid.getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void skeletonGivesWayToSortedTabsAndFirstPage() throws Exception {
        showCategoryTab();

        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabCount(); i++) {
            names.add(((TextView) tab(i).findViewById(R.id.tv_category_level1_name)).getText().toString());
        }
        // The tab names are expected in exactly this order, the first tab checked.
        assertEquals(Arrays.asList("女装", "居家", "美食", "数码", "美妆"), names);
        assertTrue(tab(0).isChecked());
        // After loading, the linear_category_base view is expected as the first child of
        // swipe_target and visible, with the first page showing its three level-2 names.
        assertSame(view(R.id.linear_category_base), ((ViewGroup) view(R.id.swipe_target)).getChildAt(0));
        assertEquals(View.VISIBLE, view(R.id.linear_category_base).getVisibility());
        assertEquals(Arrays.asList("T恤", "连衣裙", "外套"), pageNames());
    }

    @Test
    public void tabTapShowsItsPageAndPagerMovesTheTab() throws Exception {
        showCategoryTab();

        tab(2).performClick();
        // An always-true condition makes waitFor return right away, used here only to let the main
        // looper run the work posted by the tap.
        waitFor(() -> true);
        assertEquals(2, pager().getCurrentItem());
        assertEquals(Arrays.asList("坚果", "饮品"), pageNames());

        // Moving the pager directly is expected to move the check from tab 2 to tab 4, the other
        // direction of the tab and pager link.
        pager().setCurrentItem(4);
        assertTrue(tab(4).isChecked());
        assertFalse(tab(2).isChecked());
        assertEquals(Arrays.asList("口红", "面膜"), pageNames());
    }

    @Test
    public void searchBarShowsPickedHotWordOrDefaultAndOpensSearch() throws Exception {
        showCategoryTab();
        assertEquals("蓝牙耳机", ((TextView) view(R.id.tv_search_keyword)).getText().toString());

        view(R.id.linear_title_search_bac).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The hot word goes into the intent as a serializable Goods_Search_Hot_New under
        // SearchJumpUtil.EXTRA_HOT_WORD.
        assertEquals("蓝牙耳机", ((Goods_Search_Hot_New) search.getSerializableExtra(SearchJumpUtil.EXTRA_HOT_WORD)).getName());

        activity.showTab(0);
        waitFor(() -> true);
        // The static list is emptied while another tab is shown, so on return the bar is expected
        // to fall back to the default text.
        HomePresenter.hotSearchList = new ArrayList<>();
        activity.showTab(CATEGORY_TAB);
        waitFor(() -> true);
        assertEquals("搜索", ((TextView) view(R.id.tv_search_keyword)).getText().toString());
    }

    @Test
    public void serverDownShowsErrorViewAndReloadLoadsAgain() throws Exception {
        server.stop();
        showCategoryTab();
        assertEquals(View.VISIBLE, view(R.id.linear_net_error_reload).getVisibility());
        assertEquals(0, tabCount());

        restartServer();
        view(R.id.btn_net_error_reload).performClick();
        waitFor(() -> tabCount() > 0);
        assertEquals(5, tabCount());
        assertEquals(View.GONE, view(R.id.linear_net_error_reload).getVisibility());
        assertEquals(Arrays.asList("T恤", "连衣裙", "外套"), pageNames());
    }

    @Test
    public void pullToRefreshReloadsBehindTheSkeleton() throws Exception {
        showCategoryTab();
        // Request count before the pull, so the later check proves one new request was made.
        int requests = server.requestCount();
        View base = view(R.id.linear_category_base);

        View swipe = view(R.id.swipe_to_load_layout_category);
        pull(swipe);
        // During a pull the skeleton view is detached from its parent, and it is expected back
        // once the reload finishes.
        assertNull(base.getParent());

        waitFor(() -> base.getParent() != null);
        assertEquals(requests + 1, server.requestCount());
        assertEquals(5, pager().getAdapter().getCount());
        assertEquals(Arrays.asList("T恤", "连衣裙", "外套"), pageNames());

        pull(swipe);
        // The fragment is removed with commitNow while the second pull's load is still running,
        // and the skeleton is then expected never to be put back.
        activity.getSupportFragmentManager().beginTransaction().remove(activity.getCurrentFragment()).commitNow();
        waitFor(() -> base.getParent() != null);
        assertNull(base.getParent());
    }
}
