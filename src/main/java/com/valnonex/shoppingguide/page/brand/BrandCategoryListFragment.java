/*
 * Shows one brand category page. newInstance packs the page's id, name, order, goods count, index,
 * image URL and source route into arguments. readArguments unpacks them, loads the background
 * image and enables loading. lazyLoad starts the first load only when the page is visible, its
 * arguments have been read and the list has no adapter yet, and pulling to refresh asks the
 * presenter to load again. Views are bound in onCreateView and released in onDestroyView, and the
 * getters give them and the page values to BrandCategoryListPresenterImpl through
 * BrandCategoryListView.
 */
package com.valnonex.shoppingguide.page.brand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.page.brand.presenter.BrandCategoryListPresenter;
import com.valnonex.shoppingguide.page.brand.presenter.BrandCategoryListPresenterImpl;
import com.valnonex.shoppingguide.ui.fragment.base.BaseFragment;
import com.valnonex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.valnonex.shoppingguide.util.log.LogUtil;
import com.valnonex.shoppingguide.util.net.NetSettingHelper;
import com.valnonex.shoppingguide.util.stat.event.route.StatRouteHelper;

/**
 * 品牌列表 分类
 */

public class BrandCategoryListFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, BrandCategoryListView {
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.recycler_brand_bac)
    RecyclerView recycler_brand_bac;
    @Bind(R.id.img_brand_bac)
    ImageView img_brand_bac;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerList;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.layout_root1)
    FrameLayout rootLayout;
    /**
     * readArguments fills these from the arguments; a missing page_id gives -1.
     */
    private int pageId;
    private String pageName;
    private String order;
    private String goodsNum;
    // 页面来源统计
    private String pageStat;
    /**
     * A missing page_index gives 1.
     */
    private int pageIndex;
    private String pageUrl;

    private BrandCategoryListPresenter presenter;

    private int pendingIndex = 0;

    public static BrandCategoryListFragment newInstance(int pageId, String pageName, String order, String goodsNum, int pageIndex, String pageUrl,
                                                        String pageFromStat) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("page_id", pageId);
        mBundle.putString("page_name", pageName);
        // order and goodsNum are stored with putSerializable but read back with getString, which
        // works because the stored values are Strings.
        mBundle.putSerializable("PAGE_STR_PARAM1", order);
        mBundle.putSerializable("PAGE_STR_PARAM2", goodsNum);
        mBundle.putInt("page_index", pageIndex);
        mBundle.putSerializable("page_from_stat", pageFromStat);
        mBundle.putString("page_url", pageUrl);

        BrandCategoryListFragment mFragment = new BrandCategoryListFragment();

        mFragment.setArguments(mBundle);

        return mFragment;
    }

    public void bindNetErrorClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingHelper.openNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_brand_list, container, false);
    }

    @Override
    protected void readArguments() {
        pageId = getArguments().getInt("page_id", -1);
        pageName = getArguments().getString("page_name");
        pageIndex = getArguments().getInt("page_index", 1);
        order = getArguments().getString("PAGE_STR_PARAM1");
        goodsNum = getArguments().getString("PAGE_STR_PARAM2");
        // The route joins the source route with the page's one-based position. pageIndex + 1 is
        // added as numbers before it becomes a string, so index 0 gives "1" and a missing index
        // (default 1) gives "2".
        pageStat = StatRouteHelper.buildRoute(false, getArguments().getString("page_from_stat"), pageIndex + 1 + "");
        pageUrl = getArguments().getString("page_url");

        // Glide shows the placeholder drawable until the image at pageUrl arrives. This line and
        // the listener below use bound views, so readArguments must run after ButterKnife.bind.
        Glide.with(getActivity()).load(pageUrl).placeholder(R.drawable.icon_brand_item_bac1).into(img_brand_bac);

        // Setting dataLoaded before calling lazyLoad lets a page that is already visible start
        // loading at once.
        dataLoaded = true;
        lazyLoad();

        mSwipeToLoadLayout.setOnRefreshListener(this);

        bindNetErrorClick();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        if (isViewCreated) {
            LogUtil.log("BrandCategoryListFragment--onVisible--pageName-->" + pageName);
            // A null pageName means the values have not been read yet, so the id, name, order,
            // goods count and index are read again from the arguments. pageStat and pageUrl are
            // left as they are.
            if (pageName == null) {
                pageId = getArguments().getInt("page_id", -1);
                pageName = getArguments().getString("page_name");
                order = getArguments().getString("PAGE_STR_PARAM1");
                goodsNum = getArguments().getString("PAGE_STR_PARAM2");
                pageIndex = getArguments().getInt("page_index", 1);
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();

        if (isViewCreated) {

        }
    }

    @Override
    protected void lazyLoad() {
        LogUtil.log("BrandCategoryListFragment-lazyLoad-isVisible-->" + isVisibleToUser);

        if (isVisibleToUser && dataLoaded) {
            try {
                // An existing adapter means this view has already loaded, so a later call does not
                // load it again. mActivity must also be set before the presenter is asked to build
                // the list and fetch the first data.
                if (recyclerList.getAdapter() == null) {
                    if (mActivity != null) {
                        presenter.initList();
                        presenter.loadData(70004);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new BrandCategoryListPresenterImpl(this);
    }

    @Override
    public void handleIntent(Intent intent) {
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads, passing a different code from the one the first load in
        // lazyLoad uses.
        presenter.loadData(70001);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView supplies the view. Binding it here fills the @Bind fields that
        // readArguments and the getters rely on.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound field to null, so the view getters return null from here
        // until a new view is bound.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // resumeState is static, so all instances share it. It tells whether the last fragment to
        // pause or resume was resuming (1) or pausing (0), not this page's own state.
        resumeState = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeState = 1;
    }

    public static int resumeState = 0;

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    /**
     * The view accessors return null outside the time between binding in onCreateView and
     * onDestroyView.
     */
    @Override
    public BetterRecyclerView getRecyclerList() {
        return recyclerList;
    }

    @Override
    public int getPageId() {
        return pageId;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public String getOrder() {
        return order;
    }

    @Override
    public String getGoodsNum() {
        return goodsNum;
    }

    @Override
    public String getPageStat() {
        return pageStat;
    }

    @Override
    public ImageView getBackgroundImage() {
        return img_brand_bac;
    }

    @Override
    public RecyclerView getBrandRecycler() {
        return recycler_brand_bac;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorButton() {
        return btnErrorReload;
    }

    @Override
    public String getPageUrl() {
        return pageUrl;
    }

    @Override
    public FrameLayout getRootLayout() {
        return rootLayout;
    }
}
