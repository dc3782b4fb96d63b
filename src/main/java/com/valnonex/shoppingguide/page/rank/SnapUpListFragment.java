/*
 * Shows one snap-up ranking category as a list, with the host SnapUpActivity supplying the context
 * and indicator views and a SnapUpListPresenter fetching the data. showSnapUpList turns each
 * response into a top-three block plus one row per remaining item. initView reads the newInstance
 * arguments, wires the adapter, retry and scroll listeners, then marks the view prepared and calls
 * lazyLoad. lazyLoad requests data only when the fragment is visible, prepared and still empty.
 * Loading, error and empty states go through loadStatusView, with a skeleton overlay while a
 * request runs.
 */
package com.valnonex.shoppingguide.page.rank;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.model.IntentGoodsDetailBean;
import com.valnonex.shoppingguide.model.SnapUpListMultiItemPhp;
import com.valnonex.shoppingguide.page.rank.adapter.SnapUpListMultiAdapter;
import com.valnonex.shoppingguide.page.rank.contract.SnapUpListContract;
import com.valnonex.shoppingguide.page.rank.presenter.SnapUpListPresenter;
import com.valnonex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.valnonex.shoppingguide.util.ExposureTracker;
import com.valnonex.shoppingguide.util.navigation.GoodsDetailNavigator;
import com.valnonex.shoppingguide.util.stat.event.route.EventRecorder;
import com.valnonex.shoppingguide.util.stat.event.route.StatRouteHelper;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_base.mvp.BaseMvpLazyFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.ArrayList;
import java.util.List;

public class SnapUpListFragment extends BaseMvpLazyFragment implements SnapUpListContract.View {
    @Override
    protected MvpPresenter buildPresenter() {
        return createPresenter();
    }

    /**
     * The keys written here are read back in initView; page_from_stat is stored as a Serializable
     * and read with getString, and this works because a String is what gets stored.
     */
    public static SnapUpListFragment newInstance(int page_id, String page_name, int page_index, String stat) {
        Bundle args = new Bundle();
        args.putInt("page_id", page_id);
        args.putString("page_name", page_name);
        args.putInt("page_index", page_index);
        args.putSerializable("page_from_stat", stat);
        SnapUpListFragment fragment = new SnapUpListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a SnapUpActivity or the cast throws; the reference supplies the
        // application context for requests and the indicator views for trackExposure.
        snapUpActivity = (SnapUpActivity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        snapUpActivity = (SnapUpActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so that the retry, reload and lazyLoad paths, which check for null,
        // stop issuing requests.
        snapUpActivity = null;
    }

    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    private int pageId, pageIndex;
    private String pageName, fromRoute, categoryName, eventRoute;
    private SnapUpListMultiAdapter rankAdapter;
    private List<SnapUpListMultiItemPhp> snapUpItems = new ArrayList<>();
    /**
     * Counts the adapter items built by the last showSnapUpList, not the goods: 5 goods give one
     * top block plus 2 rows, so 3.
     */
    private int loadedCount = 0;
    private SnapUpActivity snapUpActivity;

    protected SnapUpListPresenter createPresenter() {
        return new SnapUpListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_snap_up_list;
    }

    @Override
    protected void initView(View contentV) {
        // Defaults apply when an argument is missing: pageId -1 and pageIndex 1.
        pageId = getArguments().getInt("page_id", -1);
        pageName = getArguments().getString("page_name");
        pageIndex = getArguments().getInt("page_index", 1);
        fromRoute = StatRouteHelper.buildRoute(false, getArguments().getString("page_from_stat", ""), "疯抢榜栏目页");
        // The label is one-based: pageIndex 0 gives suffix 1. eventRoute nests this label under
        // fromRoute and is attached to every goods-detail navigation.
        categoryName = "疯抢榜分类" + (pageIndex + 1);
        eventRoute = StatRouteHelper.buildRoute(false, fromRoute, categoryName);
        // Pull-to-refresh is off, so data reloads only through the retry view or the adapter's
        // reload callback.
        swipeToLoadLayout.setRefreshEnabled(false);
        loadStatusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is sent as a string, to match the typeId parameter of the list API.
                if (snapUpActivity != null) {
                    ((SnapUpListPresenter) getPresenter()).requestSnapUpList(snapUpActivity.getApplicationContext(), pageId + "");
                }
            }
        });
        recyclerGoodsList.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rankAdapter = new SnapUpListMultiAdapter(snapUpItems, pageId);
        rankAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.linear_snap_up_item_base:
                        // Rows follow the single top block, so adapter position p holds goods
                        // index p+2 and rank p+3; position 1 is the fourth item.
                        openGoodsDetail(position + 3, rankAdapter.getData().get(position).getRankListSnap());
                        break;
                    case R.id.relative_rank_1_base:
                        // The top block's goods are in rank order, so ranks 1 to 3 read indexes 0
                        // to 2 of its list.
                        openGoodsDetail(1, rankAdapter.getData().get(position).getRankTopSnap().getData().get(0));
                        break;
                    case R.id.relative_rank_2_base:
                        openGoodsDetail(2, rankAdapter.getData().get(position).getRankTopSnap().getData().get(1));
                        break;
                    case R.id.relative_rank_3_base:
                        openGoodsDetail(3, rankAdapter.getData().get(position).getRankTopSnap().getData().get(2));
                        break;
                    default:
                        break;
                }
            }
        });
        rankAdapter.setOnReloadListener(() -> {
            if (snapUpActivity != null) {
                ((SnapUpListPresenter) getPresenter()).requestSnapUpList(snapUpActivity.getApplicationContext(), pageId + "");
            }
        });
        // Load more is registered with an empty callback; each non-empty list display ends it with
        // loadMoreEnd.
        rankAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        }, recyclerGoodsList);
        recyclerGoodsList.setAdapter(rankAdapter);
        recyclerGoodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This cast relies on the LinearLayoutManager set above.
                int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                trackExposure(lastVisiblePosition, 10);
            }
        });
        // isPrepared is set only after all views and listeners exist, so lazyLoad cannot fire
        // against unbound views.
        isPrepared = true;
        lazyLoad();
    }

    private void trackExposure(int lastVisiblePosition, int dynamicCount) {
        // Exceptions, such as those from a detached host where snapUpActivity is null, are caught
        // and ignored so scrolling is not interrupted.
        try {
            // Indicator tracking starts only above dynamicCount adapter items, for example 12
            // items against the threshold of 10 from onScrolled; the count is passed as a string.
            if (loadedCount > dynamicCount) {
                ExposureTracker.trackScrollPosition(lastVisiblePosition, loadedCount + "", dynamicCount, snapUpActivity.getGoTopButton(), snapUpActivity.getIndicatorLayout(),
                        snapUpActivity.getCurrentPositionText(), snapUpActivity.getTotalCountText(), recyclerGoodsList);
                ExposureTracker.refreshIndicator(0, snapUpActivity.getGoTopLayout(), snapUpActivity.getTotalCountText());
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void lazyLoad() {
        // Fetches only when visible, prepared and holding no items, so a fragment that already has
        // data does not request again.
        if (isVisibleToUser && isPrepared && (snapUpItems == null || snapUpItems.size() == 0)) {
            if (snapUpActivity != null) {
                ((SnapUpListPresenter) getPresenter()).requestSnapUpList(snapUpActivity.getApplicationContext(), pageId + "");
            }
        }
    }

    private void openGoodsDetail(int rank, NormGoodsBean data) {
        //        ---跳转
        IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
        // The detail screen receives the id, image, title and the category's event route.
        bean.setId(data.getId());
        bean.setImage(data.getImage());
        bean.setGoodsName(data.getTitle());
        EventRecorder record = new EventRecorder();
        record.setEventName("");
        record.setEventRoute(eventRoute);
        bean.setEventRoute(eventRoute);
        GoodsDetailNavigator.startGoodsDetail(getActivity(), bean
        );
    }

    // ==============================================接口回调逻辑===================================================
    @Override
    public void showSnapUpList(SnapUpListItemEntityPhp entity) {
        // Each response rebuilds the items from scratch; loadedCount is zeroed first so it
        // reflects only this response.
        snapUpItems = new ArrayList<>();
        loadedCount = 0;
        // A null entity or an empty goods list shows the empty view without passing new data to
        // the adapter.
        if (entity != null) {
            // Banner, deadline and server time are copied into a new entity whose data list will
            // hold only the top goods.
            SnapUpListItemEntityPhp rank = new SnapUpListItemEntityPhp();
            rank.setBanner(entity.getBanner());
            rank.setDeadline(entity.getDeadline());
            rank.setServer_time(entity.getServer_time());
            List<NormGoodsBean> goods = entity.getData();
            if (goods != null && goods.size() > 0) {
                List<NormGoodsBean> cuts = new ArrayList<>();
                int count = goods.size();
                // With more than three goods, the first three form the top block and each later
                // one becomes a row: 5 goods give items [top(0..2), row(3), row(4)].
                if (count > 3) {
                    SnapUpListMultiItemPhp top3 = new SnapUpListMultiItemPhp(SnapUpListMultiItemPhp.TYPE_TOP);
                    for (int i = 0; i < 3; i++) {
                        cuts.add(goods.get(i));
                    }
                    rank.setData(cuts);
                    top3.setRankTopSnap(rank);
                    snapUpItems.add(top3);
                    for (int k = 3; k < count; k++) {
                        SnapUpListMultiItemPhp item = new SnapUpListMultiItemPhp(SnapUpListMultiItemPhp.TYPE_ROW);
                        item.setRankListSnap(goods.get(k));
                        snapUpItems.add(item);
                    }
                    rankAdapter.setNewData(snapUpItems);
                    rankAdapter.loadMoreEnd("没有更多宝贝了");
                    loadedCount = snapUpItems.size();
                } else {
                    // Three or fewer goods all go into the single top block, giving one adapter
                    // item and a loadedCount of 1.
                    SnapUpListMultiItemPhp top3 = new SnapUpListMultiItemPhp(SnapUpListMultiItemPhp.TYPE_TOP);
                    for (NormGoodsBean good : goods) {
                        cuts.add(good);
                    }
                    rank.setData(cuts);
                    top3.setRankTopSnap(rank);
                    snapUpItems.add(top3);
                    rankAdapter.setNewData(snapUpItems);
                    rankAdapter.loadMoreEnd("没有更多宝贝了");
                    loadedCount = snapUpItems.size();
                }
            } else loadStatusView.showEmpty();
        } else loadStatusView.showEmpty();
    }

    private SkeletonScreen skeletonScreen;

    @Override
    public void showLoading(String msg) {
        loadStatusView.showContent();
        // showContent runs first so the skeleton overlays the content area; the handle is kept so
        // hideLoading can remove it.
        skeletonScreen = Skeleton.bind(loadStatusView)
                .load(R.layout.view_layout_skeleton_snap_up)
                .shimmer(false)
                .show();
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading never ran.
        if (skeletonScreen != null) {
            loadStatusView.showContent();
            skeletonScreen.hide();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // The skeleton is removed before the error view is shown, and that view's retry listener
        // from initView requests the list again.
        hideLoading();
        loadStatusView.showError();
    }
}
