/*
 * Robolectric tests of IndexActivity's favourites tab against the server that ServerTestBase
 * provides. Every test starts through open(), which sets up the server and the stored login before
 * the activity is built, picks the tab, and waits until the fragment's list exists and its loading
 * layout is GONE. The rows, row and shownRows helpers read the list through its adapter. row()
 * scrolls each position into view and idles the main looper so the holder for that position is
 * bound. The tests cover the redirect to login, the list's content, manage mode with its choosing
 * and deleting, and recovery from a failed load.
 */
package com.valnonex.shoppingguide.page.index.favorite;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.ServerTestBase;
import com.valnonex.shoppingguide.page.index.aindex.IndexActivity;
import com.valnonex.shoppingguide.page.personal.login.UserLoginActivity;
import com.valnonex.shoppingguide.util.common.LoginUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexCollectFragmentTest extends ServerTestBase {

    /**
     * Kept in a field so a test can ask the shadow which activity this one started.
     */
    private IndexActivity activity;

    /* starts the server, saves the login (null: logged out) and shows the favourites tab from the bottom bar */
    private IndexCollectFragment open(String userId, boolean serverUp) throws Exception {
        // Stopping the server before the activity exists makes the tab's very first request fail.
        if (!serverUp) {
            server.stop();
        }
        if (userId != null) {
            // commit() writes synchronously, so the user id is stored before the activity below is
            // built.
            RuntimeEnvironment.getApplication().getSharedPreferences(LoginUtil.PREFS_NAME, Context.MODE_PRIVATE)
                    .edit().putString(LoginUtil.KEY_USER_ID, userId).commit();
        }
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        chooseTab(activity, "收藏");
        IndexCollectFragment page = (IndexCollectFragment) activity.getCurrentFragment();
        // Both checks are needed: the list is null until the fragment's view exists, and a list
        // with its loading layout still showing has not finished its first load.
        waitFor(() -> page.getGoodsListView() != null && page.getLoadingLayout().getVisibility() == View.GONE);
        return page;
    }


    /* the texts of every row of the list, in order */
    private static String shownRows(IndexCollectFragment page) {
        StringBuilder out = new StringBuilder();
        // Loops over the adapter count rather than the laid-out children, because RecyclerView
        // binds only the rows on screen; row() brings each one into view.
        for (int i = 0; i < rows(page); i++) {
            // Each row gets a trailing '|', so text that crosses a row boundary reads the same as
            // text inside one row, which the regex in the listing test relies on.
            out.append(String.join("|", texts(row(page, i)))).append('|');
        }
        return out.toString();
    }

    private static int rows(IndexCollectFragment page) {
        return page.getGoodsListView().getAdapter().getItemCount();
    }

    private static View row(IndexCollectFragment page, int position) {
        RecyclerView list = page.getGoodsListView();
        // Scrolling alone only requests a layout, and idling the looper runs it; without this,
        // findViewHolderForAdapterPosition returns null for an off-screen row and itemView throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void loggedOutOpensLoginOnceAndShowsNotLoggedInView() throws Exception {
        IndexCollectFragment page = open(null, true);

        // getNextStartedActivity removes the intent it returns, so the assertNull further down
        // sees only activities started after this point.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, page.getNotLoginLayout().getVisibility());
        assertEquals(0, rows(page));

        // Leaving the tab and coming back must not start the login screen a second time, while the
        // not-logged-in view stays.
        chooseTab(activity, "首页");
        chooseTab(activity, "收藏");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, page.getNotLoginLayout().getVisibility());
    }

    @Test
    public void listsTheUsersFavouritesWithTheLapsedCountedApart() throws Exception {
        IndexCollectFragment page = open("u1001", true);
        waitFor(() -> rows(page) > 0);

        assertEquals(View.GONE, page.getNotLoginLayout().getVisibility());
        // There are six rows but five goods: the lapsed header "失效商品 ( 2 )" is a row of its own
        // between 懒人沙发 and 自热火锅, which is why "all" later counts 5.
        assertEquals(6, rows(page));
        String shown = shownRows(page);
        assertTrue(shown, shown.startsWith("不锈钢保温杯|券后¥")
                && shown.matches(".*针织开衫.*懒人沙发.*失效商品\\|\\(\\|2\\|\\)\\|自热火锅\\|已失效.*氨基酸洗面奶.*"));
    }

    @Test
    public void manageChooseTwoAndDeleteLeavesTheOthers() throws Exception {
        IndexCollectFragment page = open("u1001", true);
        waitFor(() -> rows(page) > 0);

        page.getCollectManageLayout().performClick();
        assertEquals("完成", page.getCollectManageText().getText().toString());
        assertEquals(View.VISIBLE, page.getAllBaseLayout().getVisibility());
        assertEquals(View.VISIBLE, page.getInvalidCheckboxLayout().getVisibility());
        // By the order checked above, row 0 is 不锈钢保温杯 (a current item) and row 4 is 自热火锅 (the
        // first lapsed item under the header), so one of each kind is chosen.
        row(page, 0).performClick();
        row(page, 4).performClick();
        assertEquals("2", page.getAllNumText().getText().toString());

        page.getDeleteLayout().performClick();
        // Six rows minus the two deleted goods gives 4, and the header stays because one lapsed
        // item is left; the lapsed count falls from 2 to 1.
        waitFor(() -> rows(page) == 4);
        assertEquals(4, rows(page));
        assertEquals("0", page.getAllNumText().getText().toString());
        assertEquals("1", page.getInvalidNumText().getText().toString());

        // Child 1 is taken as the refresh indicator and is held before the refresh starts, so the
        // wait can poll its visibility.
        View refreshing = page.getSwipeLayout().getChildAt(1);
        // onRefresh() is called directly instead of simulating a pull, and refreshing is turned on
        // first, as a pull would do.
        page.getSwipeLayout().setRefreshing(true);
        page.onRefresh();
        waitFor(() -> refreshing.getVisibility() == View.GONE);
        String shown = shownRows(page);
        assertEquals(4, rows(page));
        // The reload comes from the server, so the missing names show that the delete reached the
        // server and not only the adapter.
        assertTrue(shown, !shown.contains("不锈钢保温杯") && !shown.contains("自热火锅") && shown.contains("氨基酸洗面奶"));

        page.getCollectManageLayout().performClick();
        assertEquals("管理", page.getCollectManageText().getText().toString());
        assertEquals(View.GONE, page.getAllBaseLayout().getVisibility());
    }

    @Test
    public void allChoosesEveryRowAndLapsedChoosesTheLapsed() throws Exception {
        IndexCollectFragment page = open("u1001", true);
        waitFor(() -> rows(page) > 0);
        page.getCollectManageLayout().performClick();

        // The lapsed checkbox chooses just the 2 lapsed rows.
        page.getInvalidCheckboxLayout().performClick();
        assertEquals("2", page.getAllNumText().getText().toString());
        assertTrue(page.getInvalidCheckBox().isChecked());

        page.getAllCheckboxLayout().performClick();
        // Choosing all gives 5, every goods row without the header, and the last row (position 5,
        // a lapsed item) shows as checked.
        assertEquals("5", page.getAllNumText().getText().toString());
        assertTrue(page.getAllCheckBox().isChecked());
        assertTrue(((CheckBox) row(page, 5).findViewById(R.id.checkbox_collect_goods)).isChecked());

        // A second tap on "all" clears every choice, so the count goes back to 0.
        page.getAllCheckboxLayout().performClick();
        assertEquals("0", page.getAllNumText().getText().toString());
    }

    @Test
    public void serverDownShowsErrorViewAndReloadRecovers() throws Exception {
        // User u1002 with the server down; once the server is back that user's list has 3 rows.
        IndexCollectFragment page = open("u1002", false);
        waitFor(() -> page.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.getErrorReloadLayout().getVisibility());

        // The server is restarted before the reload tap, so the request that the button sends
        // finds it running.
        restartServer();
        page.getErrorReloadButton().performClick();
        waitFor(() -> rows(page) > 0);

        assertEquals(View.GONE, page.getErrorReloadLayout().getVisibility());
        assertEquals(3, rows(page));
    }
}
