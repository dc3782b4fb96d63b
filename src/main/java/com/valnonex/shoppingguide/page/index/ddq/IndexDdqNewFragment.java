/*
 * Hosts the rush-buy page: a tab background, indicator and view pager, plus loading and error
 * layouts, all driven by IndexDdqPresenterImpl. initPresenter must run first, initView inflates
 * the layout, and initData registers the app bar offset listener and then calls lazyLoad, which
 * asks the presenter to load once the fragment is visible and the pager has no adapter. The float
 * buttons, coordinator, app bar and last app bar offset are kept in static fields, so
 * IndexDdqNewListFragment instances read them without holding a reference to this fragment.
 */
package com.valnonex.shoppingguide.page.index.ddq;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.valnonex.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.valnonex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.valnonex.shoppingguide.ui.widget.HackyViewPager;
import com.valnonex.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.valnonex.shoppingguide.util.jump.JumpUtil;
import com.valnonex.shoppingguide.util.log.LogUtil;

public class IndexDdqNewFragment
        extends BaseChildFragment implements IndexDdqView {

    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;

    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    // 浮动按钮
    private static RelativeLayout relativeFloatBtn;
    /**
     * Static, so each value comes from the most recent initView of any instance and is null until
     * one runs; list fragments read them through the static getters.
     */
    private static LinearLayout linearFloatBtnNum, linearFloatBtnToTop;
    private static TextView tvFloatBtnNumCurrent, tvFloatBtnNumTotal;

    private IndexDdqPresenter presenter;

    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle mBundle = new Bundle();
        mBundle.putString("tag", tag);
        IndexDdqNewFragment mIndexDdqNewFragment = new IndexDdqNewFragment();
        mIndexDdqNewFragment.setArguments(mBundle);
        return mIndexDdqNewFragment;
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The float-button and app-bar views are looked up by hand rather than bound, and stored
        // in statics so child list fragments can reach them.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        // 返回顶部的浮动按钮
        relativeFloatBtn = rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void initData() {
        // 首页限时抢购“应用布局调节”监听
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 with the bar fully expanded and negative as it collapses,
                // e.g. -120 after 120 px of collapse; the list fragment's touch listener expands
                // the bar whenever this is below 0.
                scrollOffset = verticalOffset; // appbar上划的偏移量
            }
        });
        // isPrepared must be set before lazyLoad, which does nothing until both it and
        // isVisibleToUser are true.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        // Must run before lazyLoad, which calls presenter directly.
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent data) {

    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        JumpUtil.recordPage(getContext(), "");
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        if (!isFirstVisible) {
        } else {
        }
    }

    @Override
    protected void lazyLoad() {
        // Loads only while the pager lacks an adapter, so once one is set, repeat visibility calls
        // skip loadData; any exception from the load is logged and swallowed instead of
        // propagating.
        if (isVisibleToUser) {
            if (isPrepared) {
                try {
                    if (viewpager != null && viewpager.getAdapter() == null) {
                        presenter.loadData();
                    }
                } catch (Exception e) {
                    LogUtil.error("IndexFragments-error-->" + e.toString());
                }
            }
        }
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getFloatToTopLayout() {
        return linearFloatBtnToTop;
    }

    // 首页限时抢购“应用布局调节”监听
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Written here by the offset listener and read by IndexDdqNewListFragment; the start value 0
     * is treated as fully expanded.
     */
    public static int scrollOffset = 0;

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binder's unbind, nulling the @Bind fields; the static views set in initView
        // stay in place.
        ButterKnife.unbind(this);
    }

    /**
     * Returns false only for KEYCODE_BACK, e.g. keyCode 4 gives false and any other key gives
     * true; event is not consulted.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public RelativeLayout getTabBackground() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getIndicator() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }


}
