/*
 * Loads one category's goods into a grid, page by page. initGoodsList creates the adapter and the
 * scroll listener and must run before any load, since the callbacks use that adapter. The fields
 * page, total and loading are shared between the scroll listener and the request callbacks, so a
 * next page is requested only while no request is in flight and fewer items than the server total
 * are held. Each position update also drives the float button of the host chosen by isNineGoods.
 */
package com.valnonex.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app439454.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.goods.GoodsListBean;
import com.dtk.lib_net.params.ParamsUtil;
import com.valnonex.shoppingguide.network.NetworkClient;
import com.valnonex.shoppingguide.page.index.home.HomeCategoryView;
import com.valnonex.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.valnonex.shoppingguide.page.index.home.adapter.GoodsGridAdapter;
import com.valnonex.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.valnonex.shoppingguide.ui.widget.GoodsListOrderByView;
import com.valnonex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * 首页分类页:分类的商品按排序栏选中的顺序分页载入,滚到底部载入下一页;
 * 悬浮按钮显示当前位置/总数,回顶部滚回首行
 */
public class HomeCategoryPresenterImpl implements HomeCategoryPresenter {

    private static final int PAGE_SIZE = 20;
    private static final int FLOAT_BTN_MIN_POSITION = 6;

    private final HomeCategoryView view;
    private GoodsGridAdapter adapter;
    private int sort = GoodsListOrderByView.ORDER_DEFAULT;
    /**
     * Number of the last page that loaded successfully; it stays unchanged on failure, so the next
     * scroll retries the same page.
     */
    private int page;
    /**
     * Item count the server reports for the whole category, used both as the end-of-list test and
     * as the float button's total.
     */
    private int total;
    /**
     * Set when a request starts and cleared in finishLoading on success or failure, which keeps
     * scroll events from sending duplicate page requests.
     */
    private boolean loading;

    public HomeCategoryPresenterImpl(HomeCategoryView view) {
        this.view = view;
    }

    @Override
    public void initGoodsList() {
        adapter = new GoodsGridAdapter(view.getHostActivity());
        view.getGoodsRecycler().setAdapter(adapter);
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGoods(LOAD_FIRST);
            }
        });
        view.getGoodsRecycler().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int last = view.getLayoutManager().findLastVisibleItemPosition();
                // The shown position is one-based, so a last visible index of 9 reads 10.
                setDisplayPosition(last + 1);
                // Example: total 45, 40 items loaded, last visible index 39 and page 2 gives a
                // request for page 3; once 45 items are held, no further request is made.
                if (!loading && last >= adapter.getItemCount() - 1 && adapter.getItemCount() < total) {
                    requestPage(page + 1);
                }
            }
        });
    }

    @Override
    public void initOrderView() {
        view.getOrderView().setOrder(sort);
        view.getOrderView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChange(int order) {
                // The sort is stored before reloading because requestPage reads it for every later
                // page as well.
                sort = order;
                loadGoods(LOAD_FIRST);
            }
        });
    }

    @Override
    public void loadGoods(int loadType) {
        // A pull-to-refresh load shows no loading view; its spinner is cleared by finishLoading
        // instead.
        if (loadType == LOAD_FIRST) {
            view.getContentLayout().findViewById(R.id.linear_loading).setVisibility(View.VISIBLE);
        }
        // Both load types restart at page one, which replaces the list rather than appending to
        // it.
        requestPage(1);
    }

    private void requestPage(final int requestPage) {
        loading = true;
        Map<String, String> params = new HashMap<>();
        params.put("r", "goods/list");
        params.put("cid", view.getCategoryId());
        if (view.isNineGoods()) {
            params.put("nine", "1");
        }
        params.put("sort", "" + sort);
        params.put("page", "" + requestPage);
        params.put("page_size", "" + PAGE_SIZE);
        NetworkClient.create("http://api.shopping.example/")
                .getGoodsList(ParamsUtil.buildRequestParams(params, view.getHostActivity()))
                .compose(NetworkClient.ioToMain())
                .subscribe(new Consumer<BaseResult<GoodsListBean>>() {
                    @Override
                    public void accept(BaseResult<GoodsListBean> result) {
                        GoodsListBean goods = result.getData();
                        if (result.getStatus() != BaseResult.STATUS_OK || goods == null) {
                            showError();
                            return;
                        }
                        finishLoading();
                        view.getErrorLayout().setVisibility(View.GONE);
                        page = requestPage;
                        total = goods.getTotal();
                        // Page one replaces the list and jumps to the top, as after a sort change
                        // or refresh; later pages append.
                        if (requestPage == 1) {
                            adapter.setGoodsList(goods.getList());
                            view.getGoodsRecycler().scrollToPosition(0);
                        } else {
                            adapter.addGoodsList(goods.getList());
                        }
                        setDisplayPosition(view.getLayoutManager().findLastVisibleItemPosition() + 1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtil.error("HomeCategoryPresenterImpl--requestPage--HTTP_ERROR-->" + e);
                        showError();
                    }
                });
    }

    private void finishLoading() {
        loading = false;
        view.getSwipeLayout().setRefreshing(false);
        view.getContentLayout().findViewById(R.id.linear_loading).setVisibility(View.GONE);
    }

    private void showError() {
        finishLoading();
        // The full-page error is shown only when nothing is listed, so a failed later page keeps
        // the goods already loaded.
        if (adapter.getItemCount() == 0) {
            view.getErrorLayout().setVisibility(View.VISIBLE);
        }
    }

    /*只有用户看到的分页驱动所在栏目(首页或9块9)的悬浮按钮,回顶部滚回本页首行*/
    @Override
    public void setDisplayPosition(int position) {
        // Several pages share the host's float button, so a page the user cannot see must not
        // write to it.
        if (!view.getUserVisibleHint()) {
            return;
        }
        view.getFloatBtnNumCurrent().setText("" + position);
        view.getFloatBtnNumTotal().setText("" + total);
        boolean nine = view.isNineGoods();
        final View floatBtn = nine ? IndexNineNewFragment.getRelativeFloatBtn() : IndexHomeNewFragment.getFloatBtn();
        // The button appears only beyond position 6, for example at 7.
        floatBtn.setVisibility(position > FLOAT_BTN_MIN_POSITION ? View.VISIBLE : View.GONE);
        (nine ? IndexNineNewFragment.getLinearFloatBtnToTop() : IndexHomeNewFragment.getFloatBtnToTop())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is replaced on every call, so the top button always scrolls
                        // the page that last updated it.
                        view.getGoodsRecycler().scrollToPosition(0);
                        floatBtn.setVisibility(View.GONE);
                    }
                });
    }
}
