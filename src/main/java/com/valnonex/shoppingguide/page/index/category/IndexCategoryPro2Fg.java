/*
 * A two-pane category page: a vertical tab column of top-level categories beside a pager of
 * second-level category pages, topped by a search bar that shows a hot search keyword. initView
 * inflates the layout and stores views, the activity and the readiness flag, then lazyLoad fills
 * the search text and, if the pager has no adapter yet, starts loadCategories. That fetch shows a
 * skeleton, installs an empty adapter and requests the category list off the main thread. On
 * success it sizes and fills the tabs and hands the same list to the pager adapter; on failure it
 * shows a reload panel. Pull-to-refresh and the reload button repeat the fetch, and onDestroyView
 * unbinds views and drops pending requests.
 */
package com.valnonex.shoppingguide.page.index.category;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.valnonex.shoppingguide.network.NetworkClient;
import com.valnonex.shoppingguide.page.index.category.adapter.CategoryLevel2FgAdapter;
import com.valnonex.shoppingguide.page.index.category.adapter.VerticalTabAdapter;
import com.valnonex.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.valnonex.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.valnonex.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.valnonex.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabItemView;
import com.valnonex.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.valnonex.shoppingguide.page.index.home.presenter.HomePresenter;
import com.valnonex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.valnonex.shoppingguide.util.common.DensityUtil;
import com.valnonex.shoppingguide.util.log.LogUtil;
import com.valnonex.shoppingguide.util.net.NetSettingHelper;
import com.valnonex.shoppingguide.util.intent.SearchJumpUtil;
import com.valnonex.shoppingguide.util.jump.JumpUtil;
import com.valnonex.shoppingguide.util.stat.event.route.EventRecorder;
import com.valnonex.shoppingguide.util.stat.event.route.StatRouteHelper;
import com.dtk.lib_net.params.ParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * onClick has no cases; clicks are handled by listeners set in initListener, bindNetSettingClick
 * and showErrorView, while onRefresh reruns the fetch.
 */
public class IndexCategoryPro2Fg extends BaseChildFragment implements View.OnClickListener, com.aspsine.swipetoloadlayout.OnRefreshListener {

    /*
    *  声明视图控件
    * */
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;
    LinearLayout topBase;
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Static so the static helpers can reach them; each initView overwrites these with the newest
     * instance's views.
     */
    static DummyViewPager dummyViewPager;
    static VerticalTabLayout verticalTabLayout;
    static CategoryLevel2FgAdapter level2Adapter;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;


    /**
     * Only one skeleton is tracked; showSkeleton hides the previous one before replacing it.
     */
    private com.ethanhua.skeleton.SkeletonScreen skeletonScreen;
    /**
     * clear() disposes the current subscriptions but leaves the container usable, so a fetch
     * started after the view is recreated can still be added.
     */
    private final io.reactivex.disposables.CompositeDisposable categoryRequests = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Chosen by loadHotSearch and passed to the search screen when the search bar is tapped.
     */
    Goods_Search_Hot_New hotSearchGoods;
    static FragmentActivity fragmentActivity;

    /**
     * Arguments are an empty bundle; the fragment reads nothing from them.
     */
    public static IndexCategoryPro2Fg newInstance() {
        Bundle bundle = new Bundle();
        IndexCategoryPro2Fg fg = new IndexCategoryPro2Fg();
        fg.setArguments(bundle);
        return fg;
    }

    /**
     * Looks only at keyCode, returning false for the back key and true for any other; event is not
     * read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * Needs verticalTabLayout, dummyViewPager and fragmentActivity already set by initView. Zero
     * widths with weights make the row split space by ratio: with any image the tabs take 0.3,
     * e.g. 108dp of a 360dp row and the pager 252dp; otherwise 0.25, i.e. 90dp and 270dp. An empty
     * list has no image, so it gets the narrow column.
     */
    public static void bindCategoryTabs(List<CategoryLevel1> categoryLevel1List) {
        // the tab column is wider when any category shows an image
        boolean hasImage = false;
        for (int i = 0; i < categoryLevel1List.size(); i++) {
            if (!TextUtils.isEmpty(categoryLevel1List.get(i).getImage())) {
                hasImage = true;
                break;
            }
        }
        if (hasImage) {
            verticalTabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.3f));
            dummyViewPager.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.7f));
        } else {
            verticalTabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.25f));
            dummyViewPager.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.75f));
        }
        // Tab height is given in dp and converted to pixels for the device density.
        verticalTabLayout.setTabHeight(DensityUtil.dip2px(45.0));
        VerticalTabAdapter verticalTabAdapter = new VerticalTabAdapter(fragmentActivity, categoryLevel1List);
        verticalTabLayout.setTabAdapter(verticalTabAdapter);
    }

    /**
     * Does nothing until loadCategories has created the adapter.
     */
    public static void updateLevel2Adapter(List<CategoryLevel1> categoryLevel1List) {
        if (level2Adapter != null) {
            level2Adapter.setCategoryList(categoryLevel1List);
        }
    }

    /*
    * 点击打开网络设置界面
    * */
    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingHelper.openNetSetting(getActivity());
            }
        });
    }

    /*
    * fragment创建初始化view
    * */
    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Padding the top bar by the status bar height moves its content down by exactly that
        // amount.
        rootView = inflater.inflate(R.layout.fragment_index_category_pro2, container, false);
        topBase = rootView.findViewById(R.id.index_category_top_base);
        int topPadding = DensityUtil.getStatusBarHeight();
        topBase.setPadding(0, topPadding, 0, 0);
        verticalTabLayout = rootView.findViewById(R.id.tab_layout_category_level1);
        dummyViewPager = rootView.findViewById(R.id.vertical_viewpager_category_level1);
        dummyViewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        swipeToLoadLayout = rootView.findViewById(R.id.swipe_to_load_layout_category);
        swipeToLoadLayout.setOnRefreshListener(this);
        // Stored statically because the click handlers and the static tab binding use it in place
        // of getActivity().
        fragmentActivity = getActivity();
        // lazyLoad checks this flag with visibility; if the fragment is not visible yet, this call
        // loads nothing.
        isPrepared = true;
        lazyLoad();
    }

    /*
    *  执行业务处理，控件监听等动作
    * */
    @Override
    protected void initListener() {
        //搜索关键词点击
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded first, then a route header built from the same column and
                // event names travels with the jump to search.
                EventRecorder eventRecorder = new EventRecorder();
                eventRecorder.setEventType("click");
                eventRecorder.setEventName("超级分类搜索");
                eventRecorder.setColumnName("超级分类");
                eventRecorder.setTagLabel("normal");
                StatRouteHelper.recordEvent(fragmentActivity.getApplicationContext(), eventRecorder.getEventType(), eventRecorder.getEventName(), eventRecorder.getColumnName(), eventRecorder.getTagLabel(), eventRecorder.getEventProps());
                String stat_data_route_header = StatRouteHelper.buildRouteHeader(false, eventRecorder.getColumnName(), eventRecorder.getEventName());
                SearchJumpUtil.toSearch(fragmentActivity, "intent_search_from_normal_start", stat_data_route_header, hotSearchGoods);
            }
        });
        // Relies on verticalTabLayout and dummyViewPager, which initView sets.
        bindTabListeners();
        //绑定无网络下的点击事件
        bindNetSettingClick();
    }

    @Override
    public void initData() {

    }


    @Override
    public void onReceiveIntent(Intent intent) {
    }

    /*
    * hot search
    * */
    private void loadHotSearch() {
        // Skips work once unbind has cleared tvSearch. The loop has no break, so the last entry
        // with assign 1 wins: for entries with assign 0, 1, 1 the third is used. If none matches,
        // hotSearchGoods stays the freshly constructed object.
        if (tvSearch != null) {
            List<Goods_Search_Hot_New> hotSearchList = HomePresenter.hotSearchList;
            LogUtil.debug("IndexCategoryPro2Fg-hotSearchList-->" + hotSearchList.size());
            hotSearchGoods = new Goods_Search_Hot_New();
            for (Goods_Search_Hot_New hotSearch : hotSearchList) {
                if (hotSearch.getAssign() == 1) {
                    hotSearchGoods = hotSearch;
                }
            }
            // isEmpty treats null and empty alike, so either shows the default label.
            String name = hotSearchGoods.getName();
            if (!TextUtils.isEmpty(name)) {
                tvSearch.setText(name);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }

    private void bindTabListeners() {
        // Two-way sync: choosing a tab moves the pager to that index, and swiping the pager marks
        // the tab at the new index, so tabs and pages must share one index order.
        verticalTabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(VerticalTabItemView tabView, int position) {
                dummyViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(VerticalTabItemView tabView, int position) {

            }
        });
        dummyViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                verticalTabLayout.setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * loadCategory
     */
    private void loadCategories() {
        // The order matters: the skeleton covers the base while it is hidden, and installing an
        // adapter now means lazyLoad's null-adapter check will not start a second load.
        showSkeleton();
        linearCategoryBase.setVisibility(View.INVISIBLE);
        List<CategoryLevel1> categoryLevel1List = new ArrayList<>();
        // A new adapter replaces the old one on every call, including refresh and retry, and
        // starts with an empty list that the response fills.
        level2Adapter = new CategoryLevel2FgAdapter(fragmentActivity.getSupportFragmentManager(), categoryLevel1List, dummyViewPager, "超级分类");
        dummyViewPager.setAdapter(level2Adapter);
        dummyViewPager.setPageMargin(DensityUtil.dip2px(80.0));//设置page间间距
        dummyViewPager.setPageMarginDrawable(new ColorDrawable(fragmentActivity.getResources().getColor(R.color.color_white)));//设置page间间距背景
        linearErrorReload.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "list/cates");
        // The request runs on an I/O thread and results come back on the main thread because both
        // callbacks touch views.
        categoryRequests.add(NetworkClient.create("http://api.shopping.example/").getCategoryList(ParamsUtil.buildRequestParams(params, getActivity()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<ResponseCategoryProNew>() {
                    @Override
                    public void accept(ResponseCategoryProNew responseCategoryPro) {
                        LogUtil.debug("IndexCategoryProFragment--call---->" + responseCategoryPro.getStatus());
                        if (responseCategoryPro != null) {
                            // Success ends the skeleton and any refresh spinner before the list is
                            // shown.
                            List<CategoryLevel1> categoryLevel1List = responseCategoryPro.getData();
                            hideSkeleton();
                            swipeToLoadLayout.setRefreshing(false);
                            linearCategoryBase.setVisibility(View.VISIBLE);
                            // Tabs and pages get the same list so tab position N and page N refer
                            // to the same category.
                            bindCategoryTabs(categoryLevel1List);
                            updateLevel2Adapter(categoryLevel1List);
                        } else {
                            showErrorView();
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Network or parsing errors end loading the same way a missing response
                        // does, showing the reload panel.
                        showErrorView();
                        LogUtil.debug("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                        LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" + e.toString());
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * The null check skips calls made after unbind cleared the views.
     */
    private void showErrorView() {
        if (linearErrorReload != null) {
            hideSkeleton();
            swipeToLoadLayout.setRefreshing(false);
            linearErrorReload.setVisibility(View.VISIBLE);
            // The listener is set again on each failure; loadCategories hides the panel before
            // retrying.
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCategories();
                }
            });
        }
    }

    private void showSkeleton() {
        // Hiding first keeps a refresh or retry from stacking a second skeleton over the base.
        hideSkeleton();
        skeletonScreen = com.ethanhua.skeleton.Skeleton.bind(linearCategoryBase)
                .load(R.layout.view_layout_skeleton_tab_category)
                .shimmer(true)
                .duration(1000)
                .color(R.color.skeleton_shimmer_color)
                .angle(30)
                .show();
    }

    private void hideSkeleton() {
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    @Override
    protected void lazyLoad() {
        // Categories load only while the pager has no adapter, so repeated visibility changes do
        // not refetch; refresh and retry reload instead. The hot search text is refreshed on each
        // pass.
        if (isVisibleToUser && isPrepared) {
            loadHotSearch();
            try {
                if (dummyViewPager.getAdapter() == null) {
                    //设置viewpager对应的adapter
                    loadCategories();
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and drops the pending category requests, whose callbacks use them.
        ButterKnife.unbind(this);
        categoryRequests.clear();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // A page-show event is recorded each time the page becomes visible.
        JumpUtil.recordPageShow(getContext(), "超级分类");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isLoaded) {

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
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Pull-to-refresh reruns the fetch; the spinner stops in the success path or in showErrorView.
     */
    @Override
    public void onRefresh() {
        loadCategories();
    }

}
