/*
 * Shows one tab of the user's order list inside a pull-to-refresh recycler, with loading and
 * network-error panels. newInstance stores the tab bean, page index and source in the arguments.
 * initView or onVisible reads them back. initData sets up the recycler, marks the fragment
 * prepared and calls lazyLoad, which starts the presenter's first load only under its visibility
 * guard. The presenter drives the list through the view getters and reloads on pull-to-refresh.
 * Views are bound after the base onCreateView and unbound in onDestroyView, and a static flag
 * records whether an instance is resumed.
 */
package com.valnonex.shoppingguide.page.point;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.page.point.bean.OrderTabBean;
import com.valnonex.shoppingguide.page.point.presenter.OrderListPresenter;
import com.valnonex.shoppingguide.page.point.presenter.OrderListPresenterImpl;
import com.valnonex.shoppingguide.ui.fragment.base.BaseFragment;
import com.valnonex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.valnonex.shoppingguide.util.log.LogUtil;
import com.valnonex.shoppingguide.util.net.NetSettingHelper;
import com.valnonex.shoppingguide.util.recycler.SpaceItemDecoration;

public class MyOrderListLocalFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, OrderListView {

    /*前台*/
    public static int foreground = 0;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    /*通用Recycler*/
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerOrderList;
    /*加载异常页面*/
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    /**
     * Created in initPresenter. lazyLoad and onRefresh dereference it, so initPresenter has to run
     * before either of them.
     */
    private OrderListPresenter presenter;
    /**
     * Replaced by the deserialized argument in initView or onVisible, so the default instance is
     * used only until the arguments are read.
     */
    private OrderTabBean      tabBean  = new OrderTabBean();
    private String            tabName;
    private int               pageIndex;
    private String            pageFrom;
    private LinearLayoutManager layoutManager;
    private int pageNumber = 0;

    /**
     * pageIndex is autoboxed to an Integer by putSerializable, which getInt later reads back as an
     * int. Creating the fragment any other way leaves getArguments null, and initView then throws.
     */
    public static MyOrderListLocalFragment newInstance (OrderTabBean orderTabBean, int
            pageIndex, String pageFrom) {

        Bundle                  bundle   = new Bundle();
        bundle.putSerializable("page_obj", orderTabBean);
        bundle.putSerializable("page_index", pageIndex);
        bundle.putString("page_from", pageFrom);
        MyOrderListLocalFragment fragment = new MyOrderListLocalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /*绑定加载异常页面点击*/
    public void bindNetSettingClick () {

        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {

                NetSettingHelper.openNetSetting(getActivity());
            }
        });
    }

    @Override
    public void onAttach (Context context) {

        super.onAttach(context);
    }

    @Override
    protected void initView (LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_my_order_list, container, false);

        // Each key read here must match the keys written in newInstance. A mismatched key yields
        // null for the bean or string, or 0 for the index.
        tabBean = (OrderTabBean) getArguments().getSerializable("page_obj");
        tabName = tabBean.getTabName();
        pageIndex = getArguments().getInt("page_index");
        pageFrom = getArguments().getString("page_from");
    }

    @Override
    protected void initData () {

        recyclerOrderList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerOrderList.setLayoutManager(layoutManager);
        recyclerOrderList.addItemDecoration(new SpaceItemDecoration(getActivity()
                .getApplicationContext(), SpaceItemDecoration.CODE_ORDER_LIST, 0));
        // isPrepared has to be set before lazyLoad, otherwise its guard skips the first load.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        /*绑定加载异常页面点击*/
        bindNetSettingClick();
    }

    @Override
    protected void onVisible () {

        super.onVisible();
        // Arguments may not have been read yet when the page becomes visible
        if (tabName == null) {
            tabBean = (OrderTabBean) getArguments().getSerializable("page_obj");
            tabName = tabBean.getTabName();
            pageIndex = getArguments().getInt("page_index");
            pageFrom = getArguments().getString("page_from");
        }
    }

    @Override
    protected void onInvisible () {

        super.onInvisible();
        if (hasLoaded) {
        }
    }

    @Override
    protected void lazyLoad () {

        LogUtil.printLog("RushBuyGoodsListFragment_lazyLoad--isVisible-->" + isVisibleToUser);
        // The first load runs only when the page is visible, the views are prepared, the activity
        // is attached and the recycler has no adapter yet. Once an adapter is set, later calls do
        // nothing.
        if (isVisibleToUser && isPrepared && recyclerOrderList != null && recyclerOrderList.getAdapter() == null && getActivity() != null) {
            presenter.initList();
            presenter.loadData(OrderListPresenterImpl.LOAD_FIRST);
        }
    }

    @Override
    public void initPresenter () {

        presenter = new OrderListPresenterImpl(this);
    }

    @Override
    public void handleIntent (Intent intent) {

    }

    @Override
    public void onSaveInstanceState (Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemClick (int position) {

    }

    /**
     * These getters hand the presenter this fragment's widgets and argument values.
     * getLayoutManager returns null until initData has run.
     */
    @Override
    public Activity getHostActivity () {

        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView () {

        return recyclerOrderList;
    }

    @Override
    public OrderTabBean getTabBean () {

        return tabBean;
    }

    @Override
    public String getTabName () {

        return tabName;
    }

    @Override
    public String getPageFrom () {

        return pageFrom;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout () {

        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager () {

        return layoutManager;
    }

    @Override
    public LinearLayout getLoadingLayout () {

        return linearLoading;
    }

    @Override
    public LinearLayout getErrorLayout () {

        return linearErrorReload;
    }

    @Override
    public Button getReloadButton () {

        return btnErrorReload;
    }

    @Override
    public void onRefresh () {

        // Pull-to-refresh reloads through the presenter with LOAD_REFRESH, while the first load
        // uses LOAD_FIRST.
        presenter.loadData(OrderListPresenterImpl.LOAD_REFRESH);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding uses the view returned by the base class, so every required id must be present
        // in that view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView () {

        super.onDestroyView();
        // Unbinding nulls the six view fields, so no getter or listener may touch them after the
        // view is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause () {

        super.onPause();
        // foreground is shared by all instances. It becomes 0 whenever any instance pauses and 1
        // whenever any instance resumes, so with several instances it reflects only the last
        // callback.
        foreground = 0;
    }

    @Override
    public void onResume () {

        super.onResume();
        foreground = 1;
    }
}
