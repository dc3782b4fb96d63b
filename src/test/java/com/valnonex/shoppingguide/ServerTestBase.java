package com.valnonex.shoppingguide;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.stubserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the stand-in server around each test, and runs the main looper while its replies come in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
    }

    /* the server back up after a test stopped it */
    protected void restartServer() throws Exception {
        server = ApiServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // The property is cleared so that the next test starts without it.
        System.clearProperty("api.base.url");
    }

    /* runs the main looper (its clock 10 ms a turn) at least once, until done holds or 10 s pass */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The real sleep lets server replies from other threads arrive between turns of the
            // looper.
            Thread.sleep(20);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        // A final 100 ms turn lets work posted by the last reply finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /* the texts of the shown text views in and under view, in order */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only VISIBLE views count; an INVISIBLE or GONE view and everything under it are skipped.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /* the view of the page among these that the user sees, or null */
    protected static View shownPage(List<Fragment> pages) {
        for (Fragment page : pages == null ? new ArrayList<Fragment>() : pages) {
            // getUserVisibleHint marks the page the pager shows, and a page without a view yet is
            // skipped.
            if (page != null && page.getUserVisibleHint() && page.getView() != null) {
                return page.getView();
            }
        }
        return null;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /* taps the launcher's bottom-bar tab of that name */
    protected static void chooseTab(Activity index, String name) {
        ViewGroup bar = (ViewGroup) index.findViewById(R.id.linear_index_bottom_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Every child of the bar must be a TextView, and every match is clicked, so two tabs
            // with the same name are both clicked.
            if (name.equals(((TextView) bar.getChildAt(i)).getText().toString())) {
                bar.getChildAt(i).performClick();
            }
        }
    }

    /* a downward pull on a swipe layout, past its refresh distance */
    protected static void pull(View swipeLayout) {
        long t = SystemClock.uptimeMillis();
        // The finger moves down at x 50 from y 10 through 60 to 400, with events 10 ms apart; the
        // UP comes at 400 so the pull ends without moving back.
        float[] ys = {10, 60, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // Every event keeps the down time t, so together they form one gesture.
            swipeLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 50, ys[i], 0));
        }
    }
}
