/*
 * Hosts the five bottom-bar tabs of the main screen in one content frame and shows one at a time.
 * initView inflates one TextView per entry of TAB_NAMES, then shows tab 0. showTab creates each
 * fragment the first time its tab is shown and adds it once; after that it only hides or shows it,
 * keeping tabFragments, currentTab and the bar's selected state in step. The shown fragment is
 * told it is visible from a posted callback. New intents go to the current fragment when it is a
 * BaseFragment, and the back key is first offered to IndexHomeNewFragment.handleBackKey.
 */
package com.valnonex.shoppingguide.page.index.aindex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.valnonex.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.valnonex.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.valnonex.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.valnonex.shoppingguide.page.index.home.presenter.HomePresenter;
import com.valnonex.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.valnonex.shoppingguide.ui.activity.base.BaseActivity;
import com.valnonex.shoppingguide.ui.fragment.base.BaseFragment;

/**
 * 首页框架:底部栏的各个栏目,一次显示一个;显示的栏目在其视图创建后被告知可见,以载入数据;
 * 新的 Intent 转交给它,返回键先交给首页处理
 */
public class IndexActivity extends BaseActivity {

    /**
     * Order here sets the bar order and the index used by tabFragments. createTab and isTabKey
     * match on these exact strings, so a renamed entry falls into their default branches.
     */
    private static final String[] TAB_NAMES = {"首页", "分类", "限时抢", "9.9包邮", "收藏"};

    /**
     * One slot per tab; each stays null until its tab is first shown.
     */
    private final Fragment[] tabFragments = new Fragment[TAB_NAMES.length];
    private LinearLayout bottomBar;
    /**
     * Stays -1 until the first showTab call, so that call hides nothing.
     */
    private int currentTab = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bottomBar = (LinearLayout) findViewById(R.id.linear_index_bottom_bar);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            final int index = i;
            // attachToRoot is false, so the inflated TextView itself is returned and can be set up
            // before addView.
            TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.item_index_bottom_tab, bottomBar, false);
            tab.setText(TAB_NAMES[i]);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
            bottomBar.addView(tab);
        }
        // Shows the first tab, which also marks it selected in the bar built just above.
        showTab(0);
    }

    /**
     * Only the category tab gets no title argument. Any name not listed, such as the one at index
     * 0, builds the home fragment.
     */
    private Fragment createTab(int index) {
        switch (TAB_NAMES[index]) {
            case "分类":
                return IndexCategoryPro2Fg.newInstance();
            case "限时抢":
                return IndexDdqNewFragment.newInstance(TAB_NAMES[index]);
            case "9.9包邮":
                return IndexNineNewFragment.newInstance(TAB_NAMES[index]);
            case "收藏":
                return IndexCollectFragment.newInstance(TAB_NAMES[index]);
            default:
                return IndexHomeNewFragment.newInstance(TAB_NAMES[index]);
        }
    }

    /**
     * 显示的栏目是否把按键交给系统(返回键之外的键)
     */
    private boolean isTabKey(int keyCode, KeyEvent event) {
        // Needs currentTab >= 0. Only the category, rush-buy and 9.9 tabs are asked; any other tab
        // gives false.
        switch (TAB_NAMES[currentTab]) {
            case "分类":
                return IndexCategoryPro2Fg.isNotBackKey(keyCode, event);
            case "限时抢":
                return IndexDdqNewFragment.isNotBackKey(keyCode, event);
            case "9.9包邮":
                return IndexNineNewFragment.isNotBackKey(keyCode, event);
            default:
                return false;
        }
    }

    /**
     * 显示第 index 个栏目,隐藏当前栏目
     */
    public void showTab(int index) {
        // Tapping the shown tab again does nothing, so its fragment is neither re-shown nor
        // re-notified.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            // The outgoing tab is told it is no longer visible before the transaction hides it.
            tabFragments[currentTab].setUserVisibleHint(false);
            transaction.hide(tabFragments[currentTab]);
        }
        Fragment fragment = tabFragments[index];
        if (fragment == null) {
            fragment = createTab(index);
            // A new fragment starts with a false hint and gets true only from the posted callback
            // below, after the add has run.
            fragment.setUserVisibleHint(false);
            tabFragments[index] = fragment;
            // The tag carries the index; tab 3, for example, is added as index_tab_3.
            transaction.add(R.id.frame_index_content, fragment, "index_tab_" + index);
        } else {
            transaction.show(fragment);
        }
        // commit does not run the transaction at once, so the fragment's view may not exist yet
        // when this returns.
        transaction.commit();
        currentTab = index;
        // currentTab is set before the bar is refreshed, because refreshIndexState reads it.
        refreshIndexState();
        final Fragment shown = fragment;
        // Posting to the main-thread queue after the commit makes the visible hint arrive only
        // once the queued transaction has run. The fragment can then load its data with its view
        // in place.
        bottomBar.post(new Runnable() {
            @Override
            public void run() {
                shown.setUserVisibleHint(true);
            }
        });
    }

    /**
     * Needs showTab to have run; while currentTab is -1 the array index is out of range.
     */
    public Fragment getCurrentFragment() {
        return tabFragments[currentTab];
    }

    /**
     * 重新载入各栏目共用的数据(热搜词)
     */
    public void refreshIndexData() {
        // Not tied to any tab: passes this activity and a null second argument to the home
        // presenter's static loader.
        HomePresenter.loadHotSearchList(this, null);
    }

    /**
     * 按显示的栏目标记底部栏
     */
    public void refreshIndexState() {
        // Every bar child is unselected except the one at currentTab; while it is -1, none is
        // selected.
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            bottomBar.getChildAt(i).setSelected(i == currentTab);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that started
        // the activity.
        setIntent(intent);
        // Only a tab that is a BaseFragment receives the intent; other tabs never see it.
        if (getCurrentFragment() instanceof BaseFragment) {
            ((BaseFragment) getCurrentFragment()).onNewIntent(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true result consumes the back key whichever tab is shown; otherwise the key continues
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && IndexHomeNewFragment.handleBackKey(keyCode, event)) {
            return true;
        }
        if (isTabKey(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
