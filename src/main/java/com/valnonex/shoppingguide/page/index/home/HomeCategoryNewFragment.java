/*
 * Shows one category's goods in a two-column pull-to-refresh grid on the home page, and acts as
 * the HomeCategoryView that HomeCategoryPresenter loads into. newInstance packs the title, id,
 * position and stats source into arguments. initEvents reads those arguments, sets up the grid and
 * refresh listener, marks the fragment prepared and calls loadData. On the first load, loadData
 * has the presenter build the list and order bar and fetch the first page. The getters give the
 * presenter this fragment's bound views, plus shared views taken from the home or nine-goods page.
 * onVisible records page statistics, and the ButterKnife binding follows the view's lifetime.
 */
package com.valnonex.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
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
import com.valnonex.shoppingguide.page.index.home.presenter.HomeCategoryPresenter;
import com.valnonex.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.valnonex.shoppingguide.ui.fragment.base.BaseFragment;
import com.valnonex.shoppingguide.ui.widget.GoodsListOrderByView;
import com.valnonex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.valnonex.shoppingguide.util.log.LogUtil;
import com.valnonex.shoppingguide.util.net.NetSettingHelper;
import com.valnonex.shoppingguide.util.jump.JumpUtil;
import com.valnonex.shoppingguide.util.stat.event.route.StatRouteHelper;
import com.valnonex.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * 首页-分类页
 */
public class HomeCategoryNewFragment extends BaseFragment
        implements OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, HomeCategoryView {
    /**
     * Created in initPresenter with this fragment as its view; loadData and onRefresh drive goods
     * loading through it.
     */
    private HomeCategoryPresenter presenter;
    //----------布局控件----------
    //SwipeToLoad布局
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    //商品列表
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    //排序布局
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
    //错误视图
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    //设置网络
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    //重新加载
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    //主布局
    @Bind(R.id.content_layout)
    FrameLayout contentLayout;
    //分类ID与名字
    private String categoryId = "";
    /**
     * Filled from the page_name argument, which newInstance sets from pageTitle, not from its
     * categoryName parameter.
     */
    private String categoryName = "";
    //商品列表布局管理器
    private GridLayoutManager layoutManager;

    @Override
    public void handleIntent(Intent intent) {
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    //IndexHomeFragment
    IndexHomeNewFragment indexHomeFragment = new IndexHomeNewFragment();
    /**
     * Read from page_index, with a default of 1. Statistics report pageIndex + 1, so position 0 is
     * sent as "1".
     */
    private int pageIndex = 1;//页面位置

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getGoodsRecycler() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public boolean isNineGoods() {
        // newInstance never writes page_nine, and Bundle.getBoolean returns false for a missing
        // key, so fragments built by newInstance report false.
        return getArguments().getBoolean("page_nine");
    }

    @Override
    public String getStatSource() {
        return statSource;
    }

    @Override
    public View getSearchRecommendView() {
        // Asked of the IndexHomeNewFragment instance created in the indexHomeFragment field, while
        // getBannerBackground and similar getters call static methods of that class.
        return indexHomeFragment.getSearchRecommendView();
    }

    @Override
    public View getBannerBackground() {
        return IndexHomeNewFragment.getBannerBackground();
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public LinearLayout getSignLayout() {
        return indexHomeFragment.getSignLayout();
    }

    @Override
    public View getStrategyBase() {
        return IndexHomeNewFragment.getStrategyBase();
    }

    @Override
    public LinearLayout getFloatBtnNum() {
        // Picks the float counter container of the nine-goods page or of the home page by
        // isNineGoods. The two getters below look up their TextViews inside whichever container is
        // picked, so both come from the same one.
        return isNineGoods() ? IndexNineNewFragment.getLinearFloatBtnNum() : IndexHomeNewFragment.getFloatBtnNum();
    }

    @Override
    public TextView getFloatBtnNumCurrent() {
        return getFloatBtnNum().findViewById(R.id.tv_float_btn_num_current);
    }

    @Override
    public TextView getFloatBtnNumTotal() {
        return getFloatBtnNum().findViewById(R.id.tv_float_btn_num_total);
    }

    @Override
    public View getLineSnapTop() {
        return IndexHomeNewFragment.getLineSnapTop();
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public FrameLayout getContentLayout() {
        return contentLayout;
    }

    //来源
    private String fromStat = "";
    /**
     * Route string built by StatRouteHelper from fromStat and pageIndex + 1, and exposed through
     * getStatSource.
     */
    private String statSource = "";

    //构造Fragment
    public static HomeCategoryNewFragment newInstance(String pageTitle, int type, int position, String categoryName) {
        Bundle bundle = new Bundle();
        // Appending "" turns the values into Strings, so a null title is stored as the text "null"
        // and type 5 is stored as "5".
        bundle.putString("page_name", pageTitle + "");
        bundle.putString("page_id", type + "");
        bundle.putInt("page_index", position);
        // The categoryName parameter goes to page_from_stat and later becomes fromStat, the
        // statistics source, not the categoryName field.
        bundle.putString("page_from_stat", categoryName);
        HomeCategoryNewFragment fragment = new HomeCategoryNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the view is not added to container here.
        rootView = inflater.inflate(R.layout.fragment_home_category, container, false);
    }

    @Override
    public void initPresenter() {
        presenter = new com.valnonex.shoppingguide.page.index.home.presenter.HomeCategoryPresenterImpl(this);
    }

    @Override
    protected void initEvents() {
        //接受参数:分类标题,分类ID
        String id = getArguments().getString("page_id");
        // A null or empty id keeps the default "" instead of overwriting it; the name below
        // follows the same rule.
        if (!TextUtils.isEmpty(id)) {
            this.categoryId = id;
        }
        //分类名称
        String name = getArguments().getString("page_name");
        if (!TextUtils.isEmpty(name)) {
            this.categoryName = name;
        }
        //参数接收:页面位置
        pageIndex = getArguments().getInt("page_index", 1);
        //输出分类ID与名字
        LogUtil.print("IndexTodayCategoryFragment-initEvents--categoryID-->" + this.categoryId);
        LogUtil.print("IndexTodayCategoryFragment-initEvents--categoryName-->" + this.categoryName);
        //参数接收:统计来源
        fromStat = getArguments().getString("page_from_stat", "");
        //返回所需来源参数
        statSource = StatRouteHelper.buildRoute(false, fromStat, (pageIndex + 1) + "");
        //商品列表设置
        recyclerGoodsList.setHasFixedSize(true);
        // Two goods per row. The manager is kept in a field because loadData reads its first
        // visible position on later calls.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        SpaceItemDecoration decoration = new SpaceItemDecoration(
                getActivity().getApplicationContext(), SpaceItemDecoration.CODE_GOODS_GRID, 0);
        recyclerGoodsList.addItemDecoration(decoration);
        //刷新监听
        mSwipeToLoadLayout.setOnRefreshListener(this);
        //标记可查询数据
        isPrepared = true;
        loadData();
        //网络错误页监听
        initErrorListener();
    }

    //错误页设置监听
    public void initErrorListener() {
        //去设置
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingHelper.openNetSetting(HomeCategoryNewFragment.this.getActivity());
            }
        });
    }

    //查询数据
    @Override
    protected void loadData() {
        // Both flags must be true. isViewCreated is not set in this class, while isPrepared is set
        // by initEvents.
        if (!isViewCreated || !isPrepared) {
            return;
        }
        //从头显示
        presenter.setDisplayPosition(1);
        //判断是否初次加载/或者从头查的时候初始化数据-首次
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.initGoodsList();
            presenter.initOrderView();
            presenter.loadGoods(HomeCategoryPresenter.LOAD_FIRST);
        } else {
            //设置当前首个可见位置
            presenter.setDisplayPosition(layoutManager.findFirstVisibleItemPosition());
        }
    }

    //处理可见Fragment
    @Override
    protected void onVisible() {
        super.onVisible();
        // Only when categoryId is null are the arguments read again, repeating initEvents' parsing
        // and statSource build.
        if (categoryId == null) {
            categoryName = getArguments().getString("page_name");
            categoryId = getArguments().getString("page_id");
            pageIndex = getArguments().getInt("page_index", 1);
            fromStat = getArguments().getString("page_from_stat", "");
            statSource = StatRouteHelper.buildRoute(false, fromStat, (pageIndex + 1) + "");
        }
        //统计
        StatRouteHelper.recordEvent(getHostActivity().getApplicationContext(), "click",
                (pageIndex + 1) + "", fromStat, "normal", null);
        JumpUtil.recordPageName(getContext(), categoryName);
        JumpUtil.recordPageInfo(getContext(), "" + pageIndex, "", categoryName, categoryId);
    }

    //Swipe刷新
    @Override
    public void onRefresh() {
        // A pull-to-refresh gesture hands a refresh load to the presenter.
        presenter.loadGoods(HomeCategoryPresenter.LOAD_REFRESH);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isDataLoaded) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(int position) {
    }

    //绑定控件
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class returns the view, filling the @Bind fields through the
        // generated ViewBinder.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so getters such as getGoodsRecycler return null after
        // this until the view is created and bound again.
        ButterKnife.unbind(this);
    }

}
