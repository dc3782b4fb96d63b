/*
 * Runs the favorites page on top of CollectGoodsAdapter. initCollectManage must run first: it
 * creates the adapter, wires the manage toggle, select-all, invalid-only, delete and reload
 * clicks, and resets manage mode. loadCollectList checks login, requests the user's favorites and
 * fills the adapter; deleteChosen sends the chosen ids and removes them locally on success. The
 * adapter's change callback runs showCounts, so every selection or data change refreshes the
 * counts and check boxes.
 */
package com.valnonex.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.ParamsUtil;
import com.valnonex.shoppingguide.network.NetworkClient;
import com.valnonex.shoppingguide.page.favorite.CollectView;
import com.valnonex.shoppingguide.page.favorite.adapter.CollectGoodsAdapter;
import com.valnonex.shoppingguide.page.favorite.bean.CollectGoodsBean;
import com.valnonex.shoppingguide.util.common.LoginUtil;
import com.valnonex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * 收藏:未登录时显示未登录视图,不请求;登录时向服务器取该用户的收藏,有效商品在前、失效商品在其头部下;
 * 管理时可逐个、全选或选失效商品,删除已选的收藏
 */
public class CollectPresenterImpl implements CollectPresenter {

    /**
     * Load type that shows the loading layout and hides the error layout up front; any other value
     * skips both and leaves the error layout as it was until the result.
     */
    public static final int LOAD_FIRST = 70002;

    private final CollectView view;
    private CollectGoodsAdapter adapter;
    /**
     * Mirrors the adapter's manage mode so the manage button can flip it.
     */
    private boolean choosing;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void initCollectManage() {
        // The header passed in is the page's invalid-goods layout; the adapter moves it into the
        // list on first data.
        adapter = new CollectGoodsAdapter(view.getHostActivity(), view.getInvalidBaseLayout(), new Runnable() {
            @Override
            public void run() {
                showCounts();
            }
        });
        view.getGoodsListView().setLayoutManager(new LinearLayoutManager(view.getHostActivity()));
        view.getGoodsListView().setAdapter(adapter);
        view.getCollectManageLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChoosing(!choosing);
            }
        });
        view.getAllCheckboxLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box's current state is what gets flipped; since showCounts checks it only
                // when all goods are chosen, a click chooses all unless all already are.
                adapter.chooseAll(!view.getAllCheckBox().isChecked());
            }
        });
        view.getInvalidCheckboxLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for the invalid goods only; valid choices are left untouched.
                adapter.chooseInvalid(!view.getInvalidCheckBox().isChecked());
            }
        });
        view.getDeleteLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChosen();
            }
        });
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCollectList(LOAD_FIRST);
            }
        });
        // Must come after the adapter is created, since setChoosing calls into it; this also
        // triggers the first showCounts.
        setChoosing(false);
    }

    private void setChoosing(boolean choosing) {
        this.choosing = choosing;
        view.getCollectManageText().setText(choosing ? "完成" : "管理");
        view.getAllBaseLayout().setVisibility(choosing ? View.VISIBLE : View.GONE);
        view.getInvalidCheckboxLayout().setVisibility(choosing ? View.VISIBLE : View.GONE);
        // Entering or leaving manage mode clears the selection in the adapter.
        adapter.setChoosing(choosing);
    }

    /* 底部全选括号中为已选数,失效商品头部括号中为失效商品数;全部选中时勾上对应的选框 */
    private void showCounts() {
        int chosen = adapter.getChosenIds().size();
        int invalid = adapter.getInvalidCount();
        view.getAllNumText().setText(String.valueOf(chosen));
        // The select-all box needs at least one good; with 3 valid and 2 invalid, it is checked
        // only when 5 ids are chosen.
        view.getAllCheckBox().setChecked(chosen > 0 && chosen == adapter.getGoodsCount());
        view.getInvalidNumText().setText(String.valueOf(invalid));
        // The header box is checked only when there is at least one invalid good and all of them
        // are chosen.
        view.getInvalidCheckBox().setChecked(invalid > 0 && adapter.getChosenInvalidCount() == invalid);
    }

    @Override
    public void loadCollectList(int type) {
        Activity activity = view.getHostActivity();
        // Not logged in: no request is made, the spinners are stopped and the not-logged-in view
        // replaces the error view.
        if (!LoginUtil.isLogin(activity)) {
            view.getNotLoginLayout().setVisibility(View.VISIBLE);
            view.getErrorReloadLayout().setVisibility(View.GONE);
            loadEnded();
            return;
        }
        view.getNotLoginLayout().setVisibility(View.GONE);
        if (type == LOAD_FIRST) {
            view.getErrorReloadLayout().setVisibility(View.GONE);
            view.getLoadingMessageText().setText("正在加载收藏...");
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", "collect/list");
        params.put("user_id", LoginUtil.getUserId(activity));
        NetworkClient.create("http://api.shopping.example/").getCollectList(ParamsUtil.buildRequestParams(params, activity))
                .compose(NetworkClient.ioToMain())
                .subscribe(new Consumer<BaseResult<List<CollectGoodsBean>>>() {
                    @Override
                    public void accept(BaseResult<List<CollectGoodsBean>> result) {
                        // A non-success status or null data goes the same way as a network error,
                        // with the server message wrapped for the log.
                        if (result.getStatus() != BaseResult.STATUS_OK || result.getData() == null) {
                            showError(new IllegalStateException(result.getMsg()));
                            return;
                        }
                        // Results arriving after the page's views are gone are dropped.
                        if (loadEnded()) {
                            view.getErrorReloadLayout().setVisibility(View.GONE);
                            // setGoods also clears the selection, so a refresh drops any choices
                            // in progress.
                            adapter.setGoods(result.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        showError(e);
                    }
                });
    }

    private void showError(Throwable e) {
        LogUtil.error("CollectPresenterImpl--loadCollectList--HTTP_ERROR-->" + e);
        // The error layout is shown on refresh failures as well as on first loads.
        if (loadEnded()) {
            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        }
    }

    /* hides the loading and refreshing views; false when the page's views are gone */
    private boolean loadEnded() {
        // A null list view is read as the page's views being gone; nothing else is touched then.
        if (view.getGoodsListView() == null) {
            return false;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        return true;
    }

    /* 在服务器上删除已选的收藏,成功后从列表中移去 */
    private void deleteChosen() {
        final Activity activity = view.getHostActivity();
        // The adapter hands back a copy, so this list stays fixed while the request runs and is
        // exactly what gets removed on success.
        final List<String> goodsIds = adapter.getChosenIds();
        if (goodsIds.isEmpty()) {
            Toast.makeText(activity, "请选择要删除的商品", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", "collect/delete");
        params.put("user_id", LoginUtil.getUserId(activity));
        // Ids are comma-joined in the order they were chosen; ids 12 then 7 give 12,7.
        params.put("goods_ids", TextUtils.join(",", goodsIds));
        NetworkClient.create("http://api.shopping.example/").deleteCollect(ParamsUtil.buildRequestParams(params, activity))
                .compose(NetworkClient.ioToMain())
                .subscribe(new Consumer<BaseResult<Integer>>() {
                    @Override
                    public void accept(BaseResult<Integer> result) {
                        if (result.getStatus() == BaseResult.STATUS_OK) {
                            // Only the local list is trimmed; manage mode stays on and the toast
                            // shows the count returned by the server.
                            adapter.remove(goodsIds);
                            Toast.makeText(activity, "已删除 " + result.getData() + " 个收藏", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "删除失败：" + result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtil.error("CollectPresenterImpl--deleteChosen--HTTP_ERROR-->" + e);
                        Toast.makeText(activity, "删除失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
