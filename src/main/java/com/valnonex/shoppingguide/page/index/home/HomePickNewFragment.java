/*
 * Shows a two-column staggered list in a pull-to-refresh layout for one tab of the home screen,
 * with a presenter that does the requests and drives the views. newInstance stores the tab's name,
 * id, index and stats source as arguments, and initView and onVisible read them back for event
 * tracking and page recording. Loading waits until the fragment is both prepared by initView and
 * visible to the user. The view interface methods hand the presenter this fragment's own views
 * together with views that IndexHomeNewFragment exposes through static getters, so the presenter
 * can update the enclosing home screen as well. A pull-to-refresh reloads this list, the parent
 * fragment and the host IndexActivity.
 */
package com.valnonex.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.page.index.aindex.IndexActivity;
import com.valnonex.shoppingguide.page.index.home.presenter.HomePickNewPresenter;
import com.valnonex.shoppingguide.page.index.home.util.HomePickSpaceItemDecoration;
import com.valnonex.shoppingguide.ui.fragment.base.BaseFragment;
import com.valnonex.shoppingguide.util.log.LogUtil;
import com.valnonex.shoppingguide.util.jump.JumpUtil;
import com.valnonex.shoppingguide.util.net.NetSettingHelper;
import com.valnonex.shoppingguide.util.stat.event.route.StatRouteHelper;
import com.dtk.lib_base.entity.IntentDataBean;

/**
 * Works as the presenter's view. The ViewPager and AdapterView listener methods have empty bodies
 * here.
 */
public class HomePickNewFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener, OnRefreshListener, HomePickNewView {
    /**
     * Built in initView. loadData uses it to find the last visible items when an adapter already
     * exists.
     */
    private StaggeredGridLayoutManager layoutManager;
    /**
     * isOtherBuyTimerStarted and isShowTop are set in loadData; onVisible sets isShowTop and
     * onInvisible clears it. Both show up in the lifecycle log lines.
     */
    private boolean isOtherBuyTimerStarted = false;
    private boolean isShowTop = false;
    /**
     * Set to true once loadData has passed its visibility and prepared checks.
     */
    private boolean isDataRequested = false;
    /**
     * Empty until initView or onVisible reads it from the arguments.
     */
    private String pageFromStat = "";
    /**
     * Derived from pageFromStat and the one-based tab position.
     */
    private String statKey = "";

    /**
     * The argument keys here must match the keys that initView and onVisible read back. A missing
     * page_index would be read as 1.
     */
    public static HomePickNewFragment newInstance(String pageName, String pageId, int pageIndex,
                                                  String pageFromStat) {
        Bundle args = new Bundle();
        args.putString("page_name", pageName);
        args.putString("page_id", pageId);
        args.putInt("page_index", pageIndex);
        args.putString("page_from_stat", pageFromStat);
        HomePickNewFragment fragment = new HomePickNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Bind(R.id.v_home_pick_bac)
    View vHomePickBac;

    @Bind(R.id.tab_bar)
    LinearLayout tab_bar;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Bind(R.id.relative_home_title_find)
    RelativeLayout relative_home_title_find;
    @Bind(R.id.tv_home_title_find)
    TextView tv_home_title_find;
    @Bind(R.id.v_home_title_find)
    View v_home_title_find;

    @Bind(R.id.relative_home_title_picked)
    RelativeLayout relative_home_title_picked;
    @Bind(R.id.tv_home_title_picked)
    TextView tv_home_title_picked;
    @Bind(R.id.v_home_title_picked)
    View v_home_title_picked;

    /**
     * Read from the arguments in initView. If they are still unset, onVisible reads them again.
     */
    private String pageId;
    private String pageName;
    private int pageIndex;

    /**
     * Created in initPresenter and detached when the view or the fragment is destroyed.
     */
    private HomePickNewPresenter presenter;

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds rootView itself.
        rootView = inflater.inflate(R.layout.fragment_home_pick, container, false);
    }

    @Override
    public void initPresenter() {
        presenter = new HomePickNewPresenter(this);
    }

    //处理新的intent
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.i("HomePickNewFragment----->" + intent);
        LogUtil.i("HomePickNewFragment---onNewIntent--push--intent-->" + intent);

        // A push jump needs both extras. If either is missing, the intent is only logged.
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");

        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");

        LogUtil.i("HomePickNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);

        if (intentFromType != null && intentDataBean != null) {
            int jumpType = intentDataBean.getType();
            String jumpValue = intentDataBean.getUrl();
            LogUtil.i("HomePickNewFragment--onNewIntent-push-jumpType-->" + jumpType);
            LogUtil.i("HomePickNewFragment--onNewIntent-push-jumpValue-->" + jumpValue);
            // The URL goes into the static field, which all presenter instances share, before
            // handlePushJump runs. onRefresh clears it again.
            HomePickNewPresenter.jumpValue = jumpValue;
            presenter.handlePushJump(jumpValue);

        }
    }

    public void initNetErrorListener() {
        // Only the settings link gets a listener here; the reload button is left to other code.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingHelper.openSetting(getActivity());
            }

        });
    }

    @Override
    protected void initView() {
        pageName = getArguments().getString("page_name");
        pageId = getArguments().getString("page_id");
        // The index defaults to 1. Stats use the one-based position, so a stored index of 0 is
        // reported as "1".
        pageIndex = getArguments().getInt("page_index", 1);
        pageFromStat = getArguments().getString("page_from_stat", "");
        statKey = StatRouteHelper.buildStatKey(false, pageFromStat, (pageIndex + 1) + "");
        // Any tracking error is ignored, so the list setup below still runs.
        try {
            StatRouteHelper.trackEvent(getHostActivity().getApplicationContext(), "click", (pageIndex + 1) + "",
                    pageFromStat,
                    "normal", null);
        } catch (Exception e) {
        }

        // setHasFixedSize tells the RecyclerView that adapter changes do not resize it, which
        // skips re-measuring on updates.
        recyclerNewsArrival.setHasFixedSize(true);
        // Two spans stacked vertically. loadData depends on this count when it sizes its position
        // array.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        recyclerNewsArrival.setLayoutManager(
                layoutManager
        );
        // Adds spacing between grid items; the value 8 is passed as is to
        // HomePickSpaceItemDecoration.
        recyclerNewsArrival.addItemDecoration(new HomePickSpaceItemDecoration(getActivity().getApplicationContext(), 8));
        // isPrepared must be set before loadData, which returns early without it. If the page is
        // not visible yet, nothing is requested here.
        isPrepared = true;
        loadData();
        // The refresh listener is attached after the first load, so onRefresh cannot run before
        // the list is set up.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        initNetErrorListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" +
                isOtherBuyTimerStarted);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" +
                isOtherBuyTimerStarted);
    }

    @Override
    public void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.i("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" +
                isOtherBuyTimerStarted);
        // mActivity stays null until the fragment is attached, and every call below needs a
        // context.
        if (mActivity != null) {
            isShowTop = true;
            // A null pageId means onVisible ran before initView, so the fields are filled from the
            // arguments here. Otherwise the stats would carry the index 0 and an empty source.
            if (pageId == null) {
                pageName = getArguments().getString("page_name");
                pageId = getArguments().getString("page_id");
                pageIndex = getArguments().getInt("page_index", 1);
                pageFromStat = getArguments().getString("page_from_stat", "");
                statKey = StatRouteHelper.buildStatKey(false, pageFromStat, (pageIndex + 1) + "");
            }
            StatRouteHelper.trackEvent(getHostActivity().getApplicationContext(), "click", (pageIndex + 1) + "",
                    pageFromStat,
                    "normal", null);
            // Records the shown page's name, then its index, name and id, each time the tab
            // becomes visible.
            JumpUtil.recordPage(getContext(), pageName);
            JumpUtil.recordPageIndex(getContext(), pageIndex + "", "", pageName, pageId);
        }
    }

    @Override
    protected void onInvisible() {
        LogUtil.i("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" +
                isOtherBuyTimerStarted);
        super.onInvisible();
        // onInvisible only clears the flag; loadData and onVisible set it again.
        isShowTop = false;
        if (isInitialized && mActivity != null) {
        }
    }

    @Override
    protected void loadData() {
        // Both gates are needed: isPrepared means the views are set up, and isVisibleToUser means
        // the tab is on screen.
        if (isVisibleToUser && isPrepared) {
            // Resets the reported position to 1 before either branch runs.
            presenter.updatePosition(1);

            isOtherBuyTimerStarted = true;

            isDataRequested = true;
            isShowTop = true;

            // 如果进来之前已经存在了 adapter ,不用再请求新的 adapter 链接了
            if (recyclerNewsArrival.getAdapter() == null) {
                presenter.requestData();
            } else {
                // The array holds one entry per span. Index 1 is the last visible position in the
                // second column. For example, if the last visible items are at {14, 15}, position
                // 15 is reported.
                int[] positions = layoutManager.findLastVisibleItemPositions(new int[2]);
                presenter.updatePosition(positions[1]);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public LinearLayout getTabBar() {
        return tab_bar;
    }

    /**
     * These getters pass on views owned by IndexHomeNewFragment through its static methods, so
     * they depend on that fragment's state rather than this one's.
     */
    @Override
    public View getBannerBackground() {
        return IndexHomeNewFragment.getBannerBackground();
    }

    @Override
    public View getNorBackground() {
        return IndexHomeNewFragment.getNorBackground();
    }

    @Override
    public View getPickFixationBase1() {
        return IndexHomeNewFragment.getPickFixationBase1();
    }

    @Override
    public View getPickFixationBase2() {
        return IndexHomeNewFragment.getPickFixationBase2();
    }

    @Override
    public View getBackgroundView() {
        return vHomePickBac;
    }

    @Override
    public View getNewsRecycler() {
        return recyclerNewsArrival;
    }

    @Override
    public View getLineSnapTop() {
        return IndexHomeNewFragment.getLineSnapTop();
    }

    @Override
    public View getLineSnapBottom() {
        return IndexHomeNewFragment.getLineSnapBottom();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    /**
     * Reads the parent fragment's static flag on each call, so the value reflects the state at
     * that moment.
     */
    @Override
    public boolean isCategoryOpen() {
        return IndexHomeNewFragment.categoryOpen;
    }

    @Override
    public LinearLayout getDragFloatView() {
        return IndexHomeNewFragment.getDragFloatView();
    }

    @Override
    public RelativeLayout getFloatBtn() {
        return IndexHomeNewFragment.getFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnNum() {
        return IndexHomeNewFragment.getFloatBtnNum();
    }

    @Override
    public TextView getFloatBtnNumCurrent() {
        return IndexHomeNewFragment.getFloatBtnNumCurrent();
    }

    @Override
    public TextView getFloatBtnNumTotal() {
        return IndexHomeNewFragment.getFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getFloatBtnToTop() {
        return IndexHomeNewFragment.getFloatBtnToTop();
    }

    @Override
    public RelativeLayout getFindTitleLayout() {
        return relative_home_title_find;
    }

    @Override
    public TextView getFindTitleText() {
        return tv_home_title_find;
    }

    @Override
    public View getFindTitleIndicator() {
        return v_home_title_find;
    }

    @Override
    public RelativeLayout getPickedTitleLayout() {
        return relative_home_title_picked;
    }

    @Override
    public TextView getPickedTitleText() {
        return tv_home_title_picked;
    }

    @Override
    public View getPickedTitleIndicator() {
        return v_home_title_picked;
    }

    @Override
    public StaggeredGridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Reloads the parent first, then clears the stored push URL so the refreshed list does not
     * repeat the jump, then requests this list. Last, it refreshes the host activity.
     */
    @Override
    public void onRefresh() {
        IndexHomeNewFragment.reloadData();
        HomePickNewPresenter.jumpValue = "";
        presenter.requestData();

        // The cast throws ClassCastException if the fragment sits in any activity other than
        // IndexActivity.
        IndexActivity activity = (IndexActivity) getActivity();
        activity.refreshIndexData();
        activity.refreshIndexState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields with @Bind stay null until ButterKnife.bind runs on the view returned by the
        // superclass.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view getters return null, so the presenter is detached right after.
        ButterKnife.unbind(this);
        presenter.detach();
    }
}
