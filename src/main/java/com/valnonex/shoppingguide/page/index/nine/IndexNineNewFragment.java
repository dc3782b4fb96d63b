/*
 * Hosts a page made of a top navigation list, a tab strip and a view pager inside a collapsing app
 * bar with pull-to-refresh, plus loading and network-error panels. inflateViews builds the layout
 * and keeps the refresh container and app bar. initViews adds the tab strip, ties pull-to-refresh
 * to the app bar offset and starts the first load. IndexNinePresenter then loads and fills the
 * page through the IndexNineView getters. Several views and the presenter live in static fields,
 * so every instance shares them and the one set up last wins.
 */
package com.valnonex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.valnonex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.valnonex.shoppingguide.ui.widget.HackyViewPager;
import com.valnonex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.valnonex.shoppingguide.util.common.DensityUtil;
import com.valnonex.shoppingguide.util.log.LogUtil;
import com.valnonex.shoppingguide.util.jump.JumpUtil;
import com.valnonex.shoppingguide.util.net.NetSettingHelper;
import com.dtk.lib_base.entity.IntentDataBean;

/**
 * 9块9新首页界面类
 */
public class IndexNineNewFragment extends BaseChildFragment
        implements View.OnClickListener,
        OnRefreshListener, IndexNineView {
    //绑定控件
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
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
    //Tab指示器
    private CustomTabLayout tabLayout;

    //获取下拉刷新控件
    public static SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Static, like swipeToLoadLayout above: set in inflateViews and readable without an instance,
     * so a second instance replaces the first one's views.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Last offset reported by the app bar: 0 when it is fully expanded and negative as it
     * collapses.
     */
    public static int verticalOffset = 0;//AppBar的偏移量
    //跳转链接
    private String pageUrl = "";
    /**
     * Shared across instances. createPresenter replaces it, and onNewIntent, loadInitialData and
     * onRefresh all use whichever presenter was created last.
     */
    private static IndexNinePresenter presenter;
    private boolean jumpPending = false;

    //悬浮按钮
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;

    private LinearLayout indexNineTopBase;

    /**
     * Stores the tag in the arguments bundle under the key "tag", so it survives the system
     * recreating the fragment.
     */
    public static IndexNineNewFragment newInstance(final String tag) {
        final Bundle args = new Bundle();
        args.putString("tag", tag);
        final IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns true for any key other than back; only keyCode decides the result.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * These static accessors let other classes reach the float buttons found in initViews. They
     * return null until some instance has run initViews.
     */
    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    /**
     * Makes the error panel's text link call NetSettingHelper.openNetSetting with the host
     * activity. tvNetErrorGoNetSetting must already be bound.
     */
    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingHelper.openNetSetting(getActivity());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls the seven @Bind fields through the ViewBinder; the static
        // views stay set.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onPageShow() {
        super.onPageShow();
        JumpUtil.jump(getContext(), "");
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        if (isLazyLoaded) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false, so viewGroup only supplies layout parameters and the view is not
        // added to it here.
        rootView = inflater.inflate(
                R.layout.fragment_index_nine_new,
                viewGroup,
                false);
        indexNineTopBase = rootView.findViewById(R.id.index_nine_top_base);
        // Top padding equal to the status bar height keeps the top content below the status bar.
        indexNineTopBase.setPadding(0, DensityUtil.getStatusBarHeight(), 0, 0);
        // These three are static and initViews needs them, so inflateViews must run before
        // initViews.
        swipeToLoadLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void initViews() {
        // The tab strip is inflated into the indicatorBase container rather than declared in the
        // fragment layout, then looked up inside that container.
        indicatorBase.addView(
                LayoutInflater.from(getActivity()).inflate(
                        R.layout.layout_indicator_tab_nine_new,
                        indicatorBase,
                        false));
        tabLayout = indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        tabLayout.setScrollOffset(5);

        swipeToLoadLayout.setOnRefreshListener(this);
        // Refresh starts off. The offset listener below turns it on once the app bar reports a
        // non-negative offset.
        swipeToLoadLayout.setRefreshEnabled(false);

        relativeFloatBtn = rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                //获取高度变化值
                verticalOffset = offset;
                // Pull-to-refresh is allowed only while the app bar is fully expanded. At offset 0
                // it is on; after scrolling up 40 px the offset is -40 and it is off.
                if (verticalOffset >= 0) {

                    swipeToLoadLayout.setRefreshEnabled(true);

                } else {
                    swipeToLoadLayout.setRefreshEnabled(false);

                }
            }
        });
        // Must be set before loadInitialData, whose guard needs both this flag and
        // isVisibleToUser.
        isViewInitiated = true;
        loadInitialData();
        bindNetSettingClick();
    }

    @Override
    public void createPresenter() {
        presenter = new IndexNinePresenter(this);
    }

    /**
     * Opens the page URL carried by a new intent. The INTENT_FROM_TYPE extra and the serialized
     * intentBean must both be present, or nothing happens. jumpPending is set and cleared inside
     * this call, so the presenter's jumpToPage runs at once.
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexNineNewFragment---onNewIntent--push--intent-->" + intent);
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentBean = (IntentDataBean)
                intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexNineNewFragment--onNewIntent-push-intent_from_type-->"
                + intent_from_type);
        if (intent_from_type == null) {
            return;
        }
        if (intentBean == null) {
            return;
        }
        pageUrl = intentBean.getUrl();
        jumpPending = true;
        LogUtil.log("IndexNineNewFragment--onNewIntent-push-jumpPage-->" + pageUrl);
        if (jumpPending) {
            presenter.jumpToPage(pageUrl);
            jumpPending = false;
        }
    }


    @Override
    protected void loadInitialData() {
        // Loads only when the page is visible, only after initViews, and only while the pager has
        // no adapter, so the first load happens once per view. Any exception raised here is caught
        // and dropped.
        if (isVisibleToUser && isViewInitiated) {
            try {
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    /**
     * Returns the child fragment manager, so fragments the presenter adds through it are nested in
     * this fragment.
     */
    @Override
    public android.support.v4.app.FragmentManager getHostFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    public RecyclerView getRecyclerNineNewNavigation() {
        return recyclerNineNewNavigation;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    /**
     * Handles the pull-to-refresh gesture; the presenter does the reloading.
     */
    @Override
    public void onRefresh() {
        presenter.refresh();
    }
}
