/*
 * Shows the goods list for one round, given by a RushBuyRoundBean and page index passed in the
 * arguments. initView inflates the layout and reads the arguments, initData sets up the recycler
 * and swipe layout, then calls lazyLoad, which on the first visible load builds the list and asks
 * IndexDdqListPresenterImpl for LOAD_FIRST data; a pull-down asks for LOAD_REFRESH. The presenter
 * reaches this fragment's views through IndexDdqListView, and the parent's float button,
 * coordinator and app bar are read from IndexDdqNewFragment statics. A touch listener works with
 * the parent app bar so that a downward drag expands it before refresh is allowed.
 */
package com.valnonex.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.model.RushBuyRoundBean;
import com.valnonex.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenter;
import com.valnonex.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenterImpl;
import com.valnonex.shoppingguide.ui.fragment.base.BaseFragment;
import com.valnonex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.valnonex.shoppingguide.util.jump.JumpUtil;
import com.valnonex.shoppingguide.util.log.LogUtil;
import com.valnonex.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * 限时抢购 - 单个场次的商品列表
 */

public class IndexDdqNewListFragment
        extends BaseFragment
        implements OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener,
        IndexDdqListView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * Raw screen coordinates of the previous ACTION_MOVE; every other action resets both to 0, so
     * the first move after a press is compared against 0.
     */
    int lastTouchX = 0, lastTouchY = 0; // 上次移动事件的坐标,其他事件复位为 0

    private int pageIndex;
    /**
     * Replaced in initView with the bean from the arguments.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();
    private IndexDdqListPresenter presenter;
    private String roundShow;
    // Static区
    public static int resumedFlag = 0;

    private int scrollIndex = 0;

    private LinearLayoutManager layoutManager;

    /**
     * pageIndex is stored boxed through putSerializable, and initView reads that Integer back with
     * getInt.
     */
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean roundBean, int pageIndex) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("page_obj", roundBean);
        mBundle.putSerializable("page_index", pageIndex);
        IndexDdqNewListFragment mIndexDdqNewListFragment = new IndexDdqNewListFragment();
        mIndexDdqNewListFragment.setArguments(mBundle);
        return mIndexDdqNewListFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Static and shared by every list fragment, so it reflects the last onResume or onPause of
        // any instance, e.g. pausing page 2 after resuming page 1 leaves 0.
        resumedFlag = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumedFlag = 1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        // getArguments must be non-null, so instances need newInstance; the bean in the bundle
        // must also be non-null or the getRound_show call throws.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();
        pageIndex = getArguments().getInt("page_index");
    }

    @Override
    protected void initData() {
        recyclerGoodsList.setHasFixedSize(true);
        // Kept in a field because lazyLoad reads findFirstVisibleItemPosition from it and the
        // presenter gets it through getLayoutManager.
        layoutManager = new LinearLayoutManager(mActivity, OrientationHelper.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10018, 15));
        // Set only after the recycler has its layout manager, since lazyLoad may query it.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);

        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int curTouchX = (int) event.getRawX();
                int curTouchY = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Example: a press at Y 500 resets the last Y to 0, so the first MOVE to
                        // 510 gives offsetY 510 and counts as downward, while the next move to 505
                        // gives -5 and skips the expand check.
                        int offsetX = curTouchX - lastTouchX;
                        int offsetY = curTouchY - lastTouchY;

                        lastTouchX = curTouchX;
                        lastTouchY = curTouchY;

                        // 向下滑动时,顶部栏未完全展开则先展开并禁用刷新
                        if (offsetY > 0) {
                            // A scrollOffset below 0 means the parent app bar is partly collapsed;
                            // refresh stays disabled until a later downward move finds the offset
                            // at 0 and re-enables it here.
                            if (IndexDdqNewFragment.scrollOffset < 0) {
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        LogUtil.debug("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);
                        break;
                    default:
                        lastTouchX = lastTouchY = 0;
                        break;
                }
                // Returning false leaves the event unconsumed, so SwipeToLoadLayout still handles
                // the drag itself.
                return false;
            }
        });
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // The page is recorded only when isFirstVisible is true; roundBean is re-read from the
        // arguments if it has become null.
        if (!isFirstVisible) {
        } else {
            if (roundBean == null) {
                roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
                roundShow = roundBean.getRound_show();
                pageIndex = getArguments().getInt("page_index");
            }
            JumpUtil.recordPage(getContext(), roundShow + "");
            // pageIndex is zero-based, so the recorded detail index adds one, e.g. page 0 is
            // logged as "1".
            JumpUtil.recordPageDetail(getContext(), (pageIndex + 1) + "", "", roundShow, roundShow + "");
        }
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        if (isFirstVisible) {
            if (roundBean.getRound_show() != null) {

            }
        }
    }

    @Override
    protected void lazyLoad() {
        // setPosition(1) is issued on every visible, prepared call; if the adapter already exists
        // it is replaced by the first visible row, e.g. 7 when row 7 is at the top, otherwise
        // initList and a LOAD_FIRST load follow, skipped while mActivity is null.
        if (isVisibleToUser) {
            if (isPrepared) {
                presenter.setPosition(1);
                if (recyclerGoodsList.getAdapter() == null) {
                    if (mActivity != null) {
                        presenter.initList();
                        // 首次进行加载的操作
                        presenter.loadData(IndexDdqListPresenter.LOAD_FIRST);
                    }
                } else {
                    presenter.setPosition(layoutManager.findFirstVisibleItemPosition());
                }
            }
        }
    }

    @Override
    public void initPresenter() {
        // Must run before initData, since lazyLoad calls presenter.
        presenter = new IndexDdqListPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent data) {

    }

    @Override
    public void onRefresh() {
        // Called by SwipeToLoadLayout on pull-down while refresh is enabled.
        presenter.loadData(IndexDdqListPresenter.LOAD_REFRESH);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public String getHeaderText() {
        return null;
    }

    @Override
    public String getFooterText() {
        return null;
    }

    @Override
    public String getEmptyText() {
        return null;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyLayout() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getFloatLayout() {
        // These three return the parent's static views, which are null if no IndexDdqNewFragment
        // has run initView yet.
        return IndexDdqNewFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexDdqNewFragment.getFloatBtnNumLayout();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexDdqNewFragment.getFloatToTopLayout();
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        // Same rule for the coordinator and app bar.
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }

}
