/*
 * Tests the limited-time rounds tab of IndexActivity: an indicator RecyclerView of rounds above a
 * pager with one goods page per round. chooseTab selects the tab by its bottom-bar label and waits
 * until the shown round's page contains an expected text. page finds that round's page among the
 * tab's child fragments, and pageTexts reads its texts for the checks. The tests cover the initial
 * round, switching rounds, an empty round, pull-to-refresh with the app bar open and collapsed,
 * server failure and reload, and key handling.
 */
package com.valnonex.shoppingguide.page.index.ddq;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.ServerTestBase;
import com.valnonex.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IndexDdqNewFragmentTest extends ServerTestBase {

    private IndexActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    /* chooses the limited-time tab in the bottom bar and waits for the shown round to show text */
    private IndexDdqNewFragment chooseTab(String text) throws InterruptedException {
        // Calls the two-argument chooseTab from ServerTestBase; this method's own text argument is
        // used only in the wait condition.
        chooseTab(activity, "限时抢");
        waitFor(() -> pageTexts().contains(text));
        return (IndexDdqNewFragment) activity.getCurrentFragment();
    }

    /* the shown round's page */
    private View page() {
        Fragment ddq = activity.getCurrentFragment();
        // Before the fragment is added there is no child fragment manager to read, so null is
        // returned instead.
        return ddq.isAdded() ? shownPage(ddq.getChildFragmentManager().getFragments()) : null;
    }

    private List<String> pageTexts() {
        return texts(page());
    }

    private TextView round(IndexDdqNewFragment ddq, int position) {
        // findViewHolderForAdapterPosition returns null for a position not laid out, so only
        // rounds the indicator currently shows can be read; each item view is the TextView itself.
        return (TextView) ddq.getIndicator().findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void roundsShowWithTheCurrentOneSelectedAndItsGoods() throws Exception {
        IndexDdqNewFragment ddq = chooseTab("快充数据线");

        assertEquals(5, ddq.getIndicator().getAdapter().getItemCount());
        // Of five rounds the one at index 2 is expected current and selected; round 1 must read as
        // two digits, a colon, two digits, a newline and the started label.
        assertEquals(2, ddq.getViewPager().getCurrentItem());
        assertTrue(round(ddq, 2).isSelected());
        assertFalse(round(ddq, 1).isSelected());
        assertTrue(round(ddq, 1).getText().toString().matches("\\d\\d:\\d\\d\n已开抢"));
        assertTrue(round(ddq, 2).getText().toString().endsWith("抢购中"));
        assertTrue(round(ddq, 3).getText().toString().endsWith("即将开抢"));
        assertEquals(6, ((RecyclerView) page().findViewById(R.id.swipe_target)).getAdapter().getItemCount());
        assertTrue(pageTexts().contains("蓝牙耳机"));
    }

    @Test
    public void tappingAnotherRoundShowsItsGoods() throws Exception {
        IndexDdqNewFragment ddq = chooseTab("快充数据线");

        round(ddq, 3).performClick();
        // Waiting for a goods title from round 3 shows that its page replaced round 2's.
        waitFor(() -> pageTexts().contains("四件套床品"));

        assertEquals(3, ddq.getViewPager().getCurrentItem());
        assertTrue(round(ddq, 3).isSelected());
        assertTrue(pageTexts().contains("懒人沙发"));
        assertFalse(pageTexts().contains("快充数据线"));
    }

    @Test
    public void roundWithNoGoodsShowsTheEmptyView() throws Exception {
        IndexDdqNewFragment ddq = chooseTab("快充数据线");

        round(ddq, 4).performClick();
        // Round 4 has no goods, so the page is expected to show the empty frame and its message.
        waitFor(() -> pageTexts().contains("本场暂无商品，看看其他场次吧"));

        assertTrue(pageTexts().contains("本场暂无商品，看看其他场次吧"));
        assertEquals(View.VISIBLE, page().findViewById(R.id.frame_empty_base).getVisibility());
    }

    @Test
    public void pullToRefreshReloadsTheRound() throws Exception {
        chooseTab("快充数据线");
        ViewGroup swipeLayout = (ViewGroup) page().findViewById(R.id.swipeToLoadLayout);
        View refreshIndicator = swipeLayout.getChildAt(swipeLayout.getChildCount() - 1);
        int requests = server.requestCount();

        pull(swipeLayout);
        assertEquals(View.VISIBLE, refreshIndicator.getVisibility());
        waitFor(() -> refreshIndicator.getVisibility() == View.GONE);

        assertEquals(requests + 1, server.requestCount());
        assertTrue(pageTexts().contains("快充数据线"));

        // appBarLayout and scrollOffset are static fields of the fragment; collapsing the app bar
        // without animation makes the offset negative, and a pull made then is expected not to
        // show the refresh indicator.
        IndexDdqNewFragment.appBarLayout.setExpanded(false, false);
        waitFor(() -> IndexDdqNewFragment.scrollOffset < 0);
        pull(swipeLayout);
        assertEquals(View.GONE, refreshIndicator.getVisibility());
    }

    @Test
    public void serverDownShowsTheErrorViewAndReloadRecovers() throws Exception {
        server.stop();
        // The two-argument chooseTab is called directly because no goods text will appear with the
        // server down; the wait also covers the error layout not existing yet.
        chooseTab(activity, "限时抢");
        IndexDdqNewFragment ddq = (IndexDdqNewFragment) activity.getCurrentFragment();
        waitFor(() -> ddq.getErrorLayout() != null && ddq.getErrorLayout().getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, ddq.getErrorLayout().getVisibility());

        restartServer();
        ddq.getErrorReloadButton().performClick();
        waitFor(() -> pageTexts().contains("快充数据线"));

        assertEquals(View.GONE, ddq.getErrorLayout().getVisibility());
        assertTrue(pageTexts().contains("快充数据线"));
    }

    @Test
    public void tabPassesOtherKeysOnAndLeavesBackToTheHost() throws Exception {
        chooseTab("快充数据线");

        // onKeyDown is expected to return false for a key the tab does not handle, while back
        // reaches the activity and finishes it.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
