/*
 * Drives the home screen. loadTabs fetches the tab list and showTabs builds one fragment per tab
 * into the ViewPager, while separate requests fill the float ad, the strategy bar, and the sign-in
 * and message state. A main-thread Handler rotates hot search words from the shared static list
 * every three seconds, and toSearch passes the word last shown to the search page. The tab and
 * page lists are owned here and handed by reference to the pager adapter; they are rebuilt only
 * when the ids change or no adapter is set yet. Requests from loadTabs, loadSignInfo and loadAd
 * are collected in disposables.
 */
package com.valnonex.shoppingguide.page.index.home.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app439454.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.ParamsUtil;
import com.valnonex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.valnonex.shoppingguide.network.ApiService;
import com.valnonex.shoppingguide.network.NetworkClient;
import com.valnonex.shoppingguide.page.index.home.HomeCategoryNewFragment;
import com.valnonex.shoppingguide.page.index.home.HomePickNewFragment;
import com.valnonex.shoppingguide.page.index.home.HomeWebColumnFragment;
import com.valnonex.shoppingguide.page.index.home.IndexHomeFragmentView;
import com.valnonex.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.valnonex.shoppingguide.page.index.home.adapter.HomeTabPagerAdapter;
import com.valnonex.shoppingguide.page.index.home.bean.HomeAdBean;
import com.valnonex.shoppingguide.page.index.home.bean.HomeTabBean;
import com.valnonex.shoppingguide.page.index.home.bean.SignInfoBean;
import com.valnonex.shoppingguide.ui.fragment.base.BaseFragment;
import com.valnonex.shoppingguide.util.common.LoginUtil;
import com.valnonex.shoppingguide.util.intent.SearchJumpUtil;
import com.valnonex.shoppingguide.util.log.LogUtil;
import com.valnonex.shoppingguide.util.stat.event.route.StatRouteHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * 首页:分页(精选、分类、网页栏目)、轮换的热搜词、签到与消息状态、更多分类网格、浮层广告与策略条
 */
public class HomePresenter {

    /*热搜词,首页与分类页共用*/
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private static final String BASE_URL = "http://api.shopping.example/";
    private static final long SEARCH_WORD_INTERVAL_MS = 3000;

    private final IndexHomeFragmentView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<HomeTabBean> tabs = new ArrayList<>();
    private final List<BaseFragment> pages = new ArrayList<>();
    /**
     * Index of the word shown last; -1 means none yet, which makes the next tick show item 0 and
     * makes toSearch send no word.
     */
    private int searchWordIndex = -1;
    /**
     * Tells whether the rotation is meant to run, and keeps resumeSearchWordLoop from posting the
     * task twice.
     */
    private boolean searchWordLoopRunning;

    private final Runnable searchWordTask = new Runnable() {
        @Override
        public void run() {
            if (!hotSearchList.isEmpty()) {
                // Example with three words: index -1 becomes 0, then 1, then 2, and back to 0.
                searchWordIndex = (searchWordIndex + 1) % hotSearchList.size();
                view.getSearchRecommendView().setText(hotSearchList.get(searchWordIndex).getName());
            }
            // The task reposts itself even when the list is empty, so words appear on the first
            // tick after they load.
            handler.postDelayed(this, SEARCH_WORD_INTERVAL_MS);
        }
    };

    public HomePresenter(IndexHomeFragmentView view) {
        this.view = view;
    }

    private static ApiService api() {
        return NetworkClient.create(BASE_URL);
    }

    private static Map<String, String> params(Context context, String route, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        params.put("r", route);
        // Arguments are taken as key, value pairs and an odd trailing key is ignored; for example
        // ("position", "float") adds position=float next to r.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return ParamsUtil.buildRequestParams(params, context);
    }

    private static Consumer<Throwable> logError(final String where) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                LogUtil.error("HomePresenter--" + where + "--HTTP_ERROR-->" + e);
            }
        };
    }

    /**
     * 请求首页分页;失败时显示网络错误页,点重新加载再请求首页初次显示时的各项
     */
    public void loadTabs() {
        final View errorLayout = view.getErrorReloadLayout();
        // Reload repeats each request made on first display, not only the tab list.
        errorLayout.findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTabs();
                startSearchWordLoop();
                loadIconGrid();
                loadStrategy();
                loadSignInfo();
            }
        });
        disposables.add(api().getHomeTabs(params(view.getActivity(), "home/tabs"))
                .compose(NetworkClient.ioToMain())
                .subscribe(new Consumer<BaseResult<List<HomeTabBean>>>() {
                    @Override
                    public void accept(BaseResult<List<HomeTabBean>> result) {
                        // An error status or missing data shows the same error layout as a network
                        // failure.
                        if (result.getStatus() == BaseResult.STATUS_OK && result.getData() != null) {
                            errorLayout.setVisibility(View.GONE);
                            showTabs(result.getData());
                        } else {
                            errorLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtil.error("HomePresenter--loadTabs--HTTP_ERROR-->" + e);
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                }));
    }

    private void showTabs(List<HomeTabBean> newTabs) {
        // The same ids in the same order, with a pager already set, keeps the existing fragments
        // and their state.
        if (HomeTabPagerAdapter.isSameTabs(tabs, newTabs) && view.getViewPager().getAdapter() != null) {
            return;
        }
        // This is read before setAdapter below, because afterwards the pager always has an
        // adapter.
        boolean firstTime = view.getViewPager().getAdapter() == null;
        tabs.clear();
        tabs.addAll(newTabs);
        // Pages are rebuilt in tab order so that index i of pages matches index i of tabs, which
        // the adapter relies on for titles.
        pages.clear();
        for (int i = 0; i < tabs.size(); i++) {
            HomeTabBean tab = tabs.get(i);
            if (HomeTabBean.TYPE_PICK.equals(tab.getType())) {
                pages.add(HomePickNewFragment.newInstance(tab.getName(), tab.getId(), i, "首页"));
            } else if (HomeTabBean.TYPE_WEB.equals(tab.getType())) {
                pages.add(HomeWebColumnFragment.newInstance(tab.getName(), tab.getUrl(), i));
            } else {
                // Any type other than pick or web is treated as a category, so its id must be
                // numeric; Integer.parseInt throws NumberFormatException otherwise.
                pages.add(HomeCategoryNewFragment.newInstance(tab.getName(), Integer.parseInt(tab.getId()), i, "首页"));
            }
        }
        ViewPager viewPager = view.getViewPager();
        viewPager.setAdapter(new HomeTabPagerAdapter(view.getFragment().getChildFragmentManager(), tabs, pages));
        // The tab strip is bound to the pager only once; later rebuilds just refresh its tabs.
        if (firstTime) {
            view.getTabLayout().setTabTextColor(0xFFFFFFFF, 0xB3FFFFFF);
            view.getTabLayout().setViewPager(viewPager);
        } else {
            view.getTabLayout().notifyDataSetChanged();
        }
        IndexHomeNewFragment.homeReady = true;
    }

    /**
     * 第 i 页的 Fragment
     */
    public BaseFragment getPageFragment(int i) {
        return pages.get(i);
    }

    /**
     * 显示链接(或分类 id)对应的分页
     */
    public void openCategoryUrl(String url) {
        for (int i = 0; i < tabs.size(); i++) {
            // A match on either url or id selects the tab. The first match wins, nothing changes
            // when none matches, and the page switches without animation.
            if (TextUtils.equals(url, tabs.get(i).getUrl()) || TextUtils.equals(url, tabs.get(i).getId())) {
                view.getViewPager().setCurrentItem(i, false);
                return;
            }
        }
    }

    /**
     * 更多分类网格:每个分页的名字
     */
    public void loadCategoryGrid() {
        // The grid is built from the tabs held now, so it is empty until loadTabs succeeds.
        List<String> names = new ArrayList<>();
        for (HomeTabBean tab : tabs) {
            names.add(tab.getName());
        }
        view.getCategoryGrid().setAdapter(new ArrayAdapter<>(view.getActivity(),
                R.layout.item_index_home_category_grid, names));
    }

    /**
     * 请求热搜词,放入 hotSearchList
     */
    public static void loadHotSearchList(Context context, final Runnable onLoaded) {
        api().getHotSearchList(params(context, "search/hot"))
                .compose(NetworkClient.ioToMain())
                .subscribe(new Consumer<BaseResult<List<Goods_Search_Hot_New>>>() {
                    @Override
                    public void accept(BaseResult<List<Goods_Search_Hot_New>> result) {
                        if (result.getStatus() == BaseResult.STATUS_OK && result.getData() != null) {
                            // The list reference is replaced rather than filled, and an error
                            // status keeps the previous words. onLoaded runs in both cases but not
                            // on a network error.
                            hotSearchList = result.getData();
                        }
                        if (onLoaded != null) {
                            onLoaded.run();
                        }
                    }
                }, logError("loadHotSearchList"));
    }

    public void startSearchWordLoop() {
        loadHotSearchList(view.getActivity(), new Runnable() {
            @Override
            public void run() {
                // Restarting from -1 and reposting at once shows the first new word now, instead
                // of after up to three seconds, and only while the loop is running.
                searchWordIndex = -1;
                if (searchWordLoopRunning) {
                    handler.removeCallbacks(searchWordTask);
                    handler.post(searchWordTask);
                }
            }
        });
        // The loop starts before the words arrive; until then each tick finds an empty or old list
        // and just reschedules.
        resumeSearchWordLoop();
    }

    public void resumeSearchWordLoop() {
        if (!searchWordLoopRunning) {
            searchWordLoopRunning = true;
            handler.post(searchWordTask);
        }
    }

    public void stopSearchWordLoop() {
        searchWordLoopRunning = false;
        // Removing the pending tick makes stopping take effect at once; resumeSearchWordLoop posts
        // it again.
        handler.removeCallbacks(searchWordTask);
    }

    /**
     * 打开搜索页,带上搜索框正显示的热搜词
     */
    public void toSearch() {
        Goods_Search_Hot_New hotWord = null;
        if (searchWordIndex >= 0 && !hotSearchList.isEmpty()) {
            // The modulo covers a list replaced by a shorter one since the last tick; for example,
            // index 4 with three words picks item 1.
            hotWord = hotSearchList.get(searchWordIndex % hotSearchList.size());
        }
        String route = StatRouteHelper.buildRouteHeader(false, "首页", "搜索");
        SearchJumpUtil.toSearch(view.getActivity(), "intent_search_from_normal_start", route, hotWord);
    }

    /**
     * 签到与消息:未登录时显示未签到;登录后按服务器的签到状态显示,有未读消息时显示红点
     */
    public void loadSignInfo() {
        // Logged-out users get the unsigned state without a request.
        if (!LoginUtil.isLogin(view.getActivity())) {
            showSigned(false);
            view.getMsgPointView().setVisibility(View.GONE);
            return;
        }
        disposables.add(api().getSignInfo(params(view.getActivity(), "user/sign_info",
                "user_id", LoginUtil.getUserId(view.getActivity())))
                .compose(NetworkClient.ioToMain())
                .subscribe(new Consumer<BaseResult<SignInfoBean>>() {
                    @Override
                    public void accept(BaseResult<SignInfoBean> result) {
                        SignInfoBean info = result.getData();
                        // Only the data is read here: missing data shows the unsigned state and
                        // hides the dot.
                        showSigned(info != null && info.isSigned());
                        view.getMsgPointView().setVisibility(info != null && info.getUnread() > 0 ? View.VISIBLE : View.GONE);
                    }
                }, logError("loadSignInfo")));
    }

    private void showSigned(boolean signed) {
        view.getNotSignBase().setVisibility(signed ? View.GONE : View.VISIBLE);
        view.getSignLayout().setVisibility(signed ? View.VISIBLE : View.GONE);
    }

    /**
     * 浮层广告:有广告时显示图片,点关闭隐藏
     */
    public void loadIconGrid() {
        // The close handler is set before the request, so it works whenever the ad is shown.
        view.getFloatCloseLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getFloatLayout().setVisibility(View.GONE);
            }
        });
        loadAd("float", new Consumer<HomeAdBean>() {
            @Override
            public void accept(HomeAdBean ad) {
                view.getFloatLayout().setVisibility(View.VISIBLE);
                // The drawable placeholder fills the float image until Glide finishes loading.
                Glide.with(view.getActivity()).load(ad.getImage())
                        .placeholder(R.drawable.icon_index_home_float_ad).into(view.getFloatContent());
            }
        });
    }

    /**
     * 策略条:有策略时显示文案,点按钮隐藏
     */
    public void loadStrategy() {
        view.getStrategyBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getStrategyLayout().setVisibility(View.GONE);
            }
        });
        loadAd("strategy", new Consumer<HomeAdBean>() {
            @Override
            public void accept(HomeAdBean ad) {
                ((TextView) view.getStrategyLayout().findViewById(R.id.tv_index_home_strategy_title)).setText(ad.getTitle());
                view.getStrategyLayout().setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadAd(String position, final Consumer<HomeAdBean> show) {
        // position picks which ad the server returns; "float" and "strategy" are the values used
        // here.
        disposables.add(api().getHomeAd(params(view.getActivity(), "home/ad", "position", position))
                .compose(NetworkClient.ioToMain())
                .subscribe(new Consumer<BaseResult<HomeAdBean>>() {
                    @Override
                    public void accept(BaseResult<HomeAdBean> result) throws Exception {
                        // show runs only for an OK status with data. Otherwise, or on a network
                        // error that is only logged, the target view keeps its current visibility.
                        if (result.getStatus() == BaseResult.STATUS_OK && result.getData() != null) {
                            show.accept(result.getData());
                        }
                    }
                }, logError("loadAd-" + position)));
    }
}
