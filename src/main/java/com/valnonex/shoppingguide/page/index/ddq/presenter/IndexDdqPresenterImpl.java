/*
 * Loads the rush-buy rounds and shows each one as a page in a pager with an indicator. loadData
 * uses the loading flag to avoid overlapping requests and shows the loading view. On success it
 * hides the loading and error views before showRounds builds the pages. Any failure goes to
 * showError, which clears the flag so the reload button can start a new request.
 */
package com.valnonex.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.ParamsUtil;
import com.valnonex.shoppingguide.model.RushBuyRoundBean;
import com.valnonex.shoppingguide.network.NetworkClient;
import com.valnonex.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.valnonex.shoppingguide.page.index.ddq.IndexDdqView;
import com.valnonex.shoppingguide.ui.widget.HackyViewPager;
import com.valnonex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * 限时抢购:场次显示在指示器里,每个场次一页商品列表,选中抢购中的场次;
 * 载入时显示加载视图,失败时显示网络错误视图,点重新加载再载入
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {

    /**
     * Indexed by a round's status: 0, 1 and 2 map to the three texts in order, so the status must
     * lie in 0 to 2.
     */
    private static final String[] STATUS_TEXTS = {"已开抢", "抢购中", "即将开抢"};

    private final IndexDdqView view;
    /**
     * True while a request is in flight. loadData returns at once while it is set, so repeated
     * reload taps start no second request.
     */
    private boolean loading;

    public IndexDdqPresenterImpl(IndexDdqView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        if (loading) {
            return;
        }
        loading = true;
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        // The listener is set again on each load; it calls loadData, which the flag above guards.
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("r", "ddq/rounds");
        NetworkClient.create("http://api.shopping.example/")
                .getDdqRounds(ParamsUtil.buildRequestParams(params, view.getActivity()))
                .compose(NetworkClient.ioToMain())
                .subscribe(new Consumer<BaseResult<List<RushBuyRoundBean>>>() {
                    @Override
                    public void accept(BaseResult<List<RushBuyRoundBean>> result) {
                        // A bad status or null data counts as a failure, like an error from the
                        // network.
                        if (result.getStatus() != BaseResult.STATUS_OK || result.getData() == null) {
                            showError();
                            return;
                        }
                        // Cleared on success as well as in showError, so a later loadData can run.
                        loading = false;
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getErrorLayout().setVisibility(View.GONE);
                        showRounds(result.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtil.error("IndexDdqPresenterImpl--loadData--HTTP_ERROR-->" + e);
                        showError();
                    }
                });
    }

    private void showError() {
        loading = false;
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorLayout().setVisibility(View.VISIBLE);
    }

    private void showRounds(final List<RushBuyRoundBean> rounds) {
        HackyViewPager pager = view.getViewPager();
        // Each successful load sets a new adapter whose pages live in the view's child fragment
        // manager.
        pager.setAdapter(new FragmentPagerAdapter(view.getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page receives its round and its index.
                return IndexDdqNewListFragment.newInstance(rounds.get(position), position);
            }

            @Override
            public int getCount() {
                return rounds.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The title has two lines. For example, round_show 10:00 with status 1 gives
                // 10:00, a newline, then the text at index 1.
                return rounds.get(position).getRound_show() + "\n" + STATUS_TEXTS[rounds.get(position).getStatus()];
            }
        });
        for (int i = 0; i < rounds.size(); i++) {
            // Every current round moves the pager, so if several rounds are current the last one
            // wins; if none is, no page is chosen here.
            if (rounds.get(i).getStatus() == RushBuyRoundBean.STATUS_CURRENT) {
                pager.setCurrentItem(i, false);
            }
        }
        // Bound only after the adapter and the page have been set.
        view.getIndicator().setViewPager(pager);
    }
}
