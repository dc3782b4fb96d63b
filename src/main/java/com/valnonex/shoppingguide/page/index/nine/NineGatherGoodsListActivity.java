/*
 * Shows a titled, refreshable goods list with floating buttons and loading and network-error
 * panels. initView reads the title from the intent and wires refresh, the back button and the
 * settings link. loadDataIfNeeded starts the first load once, and NineGatherGoodsPresenterImpl
 * then fills the list and panels through the NineGatherGoodsView getters. The first load and
 * refresh both go through presenter.loadData, with different modes.
 */
package com.valnonex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.page.index.nine.presenter.NineGatherGoodsPresenter;
import com.valnonex.shoppingguide.page.index.nine.presenter.NineGatherGoodsPresenterImpl;
import com.valnonex.shoppingguide.ui.activity.base.BaseActivity;
import com.valnonex.shoppingguide.util.net.NetSettingHelper;
import com.valnonex.shoppingguide.util.statusbar.StatusBarUtil;

/**
 * Description：9.9元分类商品列表
 */
public class NineGatherGoodsListActivity extends BaseActivity
        implements OnRefreshListener, NineGatherGoodsView {
    //标题显示
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    //返回
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    //列表
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    //下拉刷新与加载更多控件
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    //悬浮按钮
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    //提示点击加载或点击刷新
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    //加载动画
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;

    /**
     * Replaced in initView by the intent_title extra; if that extra is missing, the title becomes
     * null.
     */
    private String title = "Title";

    /**
     * Created in createPresenter. loadDataIfNeeded and onRefresh both use it, so createPresenter
     * must run before either of them.
     */
    private NineGatherGoodsPresenter presenter;

    /**
     * Makes the error panel's text link call NetSettingHelper.openNetSetting with this activity.
     */
    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingHelper.openNetSetting(NineGatherGoodsListActivity.this);
            }
        });
    }

    @Override
    public void createPresenter() {
        presenter = new NineGatherGoodsPresenterImpl(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTag() {
        // The tag is an underscore followed by the intent_tag extra. With no such extra, Java
        // string concatenation gives "_null".
        mTag = "_" + this.mIntent.getStringExtra("intent_tag");
    }

    @Override
    protected void loadDataIfNeeded() {
        // An existing adapter means the list has already been loaded, so init and the LOAD_FIRST
        // load run only once, with init called first.
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.init();
            presenter.loadData(NineGatherGoodsPresenter.LOAD_FIRST);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Reads mIntent, so it must be set before initView runs. The back button's click comes
        // back to onClick.
        title = this.mIntent.getStringExtra("intent_title");
        mSwipeToLoadLayout.setOnRefreshListener(this);
        linearLeftBack.setOnClickListener(this);
        tvGoodsListTitle.setText(title);
        bindNetSettingClick();
        StatusBarUtil.adaptTitleBar(NineGatherGoodsListActivity.this, ll_title_bar, true);
    }

    /**
     * Only the back button is handled, and it finishes the activity. Clicks on other ids have no
     * effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_left_back:
                this.finish();
                break;
        }
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    /**
     * The getters return the bound fields directly, so they are null until ButterKnife has bound
     * the layout.
     */
    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public TextView getTvLoadingMessage() {
        return tvLoadingMessage;
    }

    /**
     * Pull-to-refresh reloads with LOAD_REFRESH, unlike the LOAD_FIRST used for the first load.
     */
    @Override
    public void onRefresh() {
        presenter.loadData(NineGatherGoodsPresenter.LOAD_REFRESH);
    }
}
