/*
 * Robolectric tests of SnapUpActivity's ranking pages, one per category tab. setUp builds the
 * activity and waits until the shown page contains 快充数据线. The waitFor(String) overload polls the
 * texts of currentPage(), which ServerTestBase's shownPage picks from the support fragments, and
 * returns them. selectTab taps a tab title and then waits for a text expected on that tab. Most
 * checks compare where texts come in that list.
 */
package com.valnonex.shoppingguide.page.rank;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.ServerTestBase;
import com.valnonex.shoppingguide.model.IntentGoodsDetailBean;
import com.valnonex.shoppingguide.page.goods.GoodsDetailActivity;
import com.valnonex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SnapUpActivityTest extends ServerTestBase {

    private SnapUpActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(SnapUpActivity.class).setup().get();
        // 快充数据线 is the first-ranked goods on the 全部 tab, as the first test asserts.
        waitFor("快充数据线");
    }

    /* the shown page's texts, once it shows the given text or after 10 s */
    private List<String> waitFor(String text) throws InterruptedException {
        // Returns the texts even when the wanted one never appears, so callers assert that it is
        // there.
        waitFor(() -> shownTexts().contains(text));
        return shownTexts();
    }

    private View currentPage() {
        return shownPage(activity.getSupportFragmentManager().getFragments());
    }

    private List<String> shownTexts() {
        return texts(currentPage());
    }

    private void selectTab(int index, String expected) throws InterruptedException {
        ((CustomTabLayout) activity.findViewById(R.id.tab_snap_up_category)).getTitleView(index).performClick();
        waitFor(expected);
    }

    @Test
    public void showsCategoriesAndFirstRankTopThreeThenRowsFromFourToEnd() throws Exception {
        CustomTabLayout tabs = (CustomTabLayout) activity.findViewById(R.id.tab_snap_up_category);
        // Seven category tabs, 全部 through 母婴.
        assertEquals(7, tabs.getTabCount());
        assertEquals("全部", tabs.getTitleView(0).getText().toString());
        assertEquals("母婴", tabs.getTitleView(6).getText().toString());

        List<String> texts = shownTexts();
        // The top three come in order: 快充数据线, then 坚果礼盒, then 机械键盘.
        int first = texts.indexOf("快充数据线");
        assertTrue(texts.toString(), first >= 0 && first < texts.indexOf("坚果礼盒"));
        assertTrue(texts.toString(), texts.indexOf("坚果礼盒") < texts.indexOf("机械键盘"));
        int fourth = texts.indexOf("四件套床品");
        assertTrue(texts.toString(), texts.indexOf("机械键盘") < fourth);
        // The first ordinary row is 四件套床品, and the text just before it is its rank, "4".
        assertEquals("4", texts.get(fourth - 1));

        RecyclerView list = (RecyclerView) currentPage().findViewById(R.id.swipe_target);
        // Scrolling to the last item makes the page load more until the "没有更多宝贝了" footer appears.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(waitFor("没有更多宝贝了").contains("没有更多宝贝了"));
        // Read as one item for the top three, 27 rows for ranks 4 onward, and the footer.
        assertEquals(1 + 27 + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void anotherTabShowsItsCategory() throws Exception {
        // Tab 1 shows its own goods, and the first tab's 快充数据线 is gone.
        selectTab(1, "纯棉短袖T恤");

        List<String> texts = shownTexts();
        assertTrue(texts.toString(), texts.contains("纯棉短袖T恤"));
        assertTrue(texts.toString(), texts.contains("针织开衫"));
        assertTrue(texts.toString(), !texts.contains("快充数据线"));
    }

    @Test
    public void rowAndTopCellOpenThatGoodsPage() throws Exception {
        // The rank-2 top cell opens the goods page for id 1013.
        currentPage().findViewById(R.id.relative_rank_2_base).performClick();
        Intent top = shadowOf(activity).getNextStartedActivity();
        assertEquals("1013", ((IntentGoodsDetailBean) top.getSerializableExtra(GoodsDetailActivity.INTENT_GOODS)).getId());

        ((View) currentPage().findViewById(R.id.linear_snap_up_item_base)).performClick();
        Intent row = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), row.getComponent().getClassName());

        // Building the goods page from the captured intent checks that the intent carries enough
        // to show that goods item.
        GoodsDetailActivity goodsPage = Robolectric.buildActivity(GoodsDetailActivity.class, row).setup().get();
        assertEquals("四件套床品", ((TextView) goodsPage.findViewById(R.id.tv_goods_detail_name)).getText().toString());
        goodsPage.findViewById(R.id.linear_left_back).performClick();
        assertTrue(goodsPage.isFinishing());
    }

    @Test
    public void emptyCategoryShowsEmptyLook() throws Exception {
        // Tab 6 (母婴) has no goods and shows 暂无商品.
        selectTab(6, "暂无商品");

        assertTrue(shownTexts().contains("暂无商品"));
    }

    @Test
    public void serverDownShowsErrorLookAndRetryLoadsAgain() throws Exception {
        // With the server down, tab 3 shows the retry look; after the restart, retry loads the tab
        // and 坚果礼盒 appears.
        server.stop();
        selectTab(3, "重新加载");
        assertTrue(shownTexts().contains("重新加载"));

        restartServer();
        currentPage().findViewById(R.id.btn_load_status_retry).performClick();
        List<String> texts = waitFor("坚果礼盒");
        assertTrue(texts.toString(), texts.contains("坚果礼盒"));
    }

    @Test
    public void backCloses() {
        // The back button finishes the activity.
        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
