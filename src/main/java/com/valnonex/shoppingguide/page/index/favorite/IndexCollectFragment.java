/*
 * Fragment that shows the user's favorite-goods list and lets a presenter drive it. createView
 * inflates the layout, onCreateView binds the views with ButterKnife, and initPresenter builds a
 * CollectPresenterImpl that reads those views back through the CollectView getters. setupData
 * wires the refresh and login listeners, then asks the presenter to set up collect management and
 * load the list; later visibility changes and pull-to-refresh reload the list through the same
 * presenter. isPrepared, set in setupData, gates onVisible and loadData, and loginChecked limits
 * the login check to once per instance.
 */
package com.valnonex.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.page.favorite.CollectView;
import com.valnonex.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.valnonex.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.valnonex.shoppingguide.page.personal.login.UserLoginActivity;
import com.valnonex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.valnonex.shoppingguide.util.common.DensityUtil;
import com.valnonex.shoppingguide.util.log.LogUtil;
import com.valnonex.shoppingguide.util.common.LoginUtil;
import com.valnonex.shoppingguide.util.jump.JumpUtil;

/**
 * Implements CollectView, whose getters below hand the bound views to the presenter; it is also
 * its own click and refresh listener.
 */
public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, CollectView {

    private String title = "Title";
    /**
     * Set true the first time checkLogin runs, whichever branch it takes, so the login screen is
     * opened from there at most once per fragment instance.
     */
    private boolean loginChecked = false;

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;

    //***收藏管理
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;//底部全选
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;//失效商品 头部
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;

    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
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
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;//去登录

    /**
     * Created in initPresenter and used in setupData, onVisible and onRefresh; those calls throw
     * NullPointerException if initPresenter has not run first.
     */
    private CollectPresenter collectPresenter;
    protected io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * Looked up with findViewById in createView, not through ButterKnife, so it is set even though
     * the binder does not list it.
     */
    private LinearLayout topBase;

    /**
     * Stores the tag under the key "tag" in the arguments Bundle, which the framework keeps when
     * it recreates the fragment.
     */
    public static IndexCollectFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated view is not added to container here.
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        disposables = new io.reactivex.disposables.CompositeDisposable();

        topBase = rootView.findViewById(R.id.index_collect_top_base);
        // Top padding equals the status bar height so the header starts below the status bar;
        // setPadding also resets left, right and bottom padding to zero, replacing any set in the
        // layout.
        int topPadding = DensityUtil.getStatusBarHeight();
        topBase.setPadding(0, topPadding, 0, 0);
    }

    @Override
    protected void setupData() {
        // Set before the presenter calls so onVisible and loadData, which both check isPrepared,
        // may act from now on; setupData reads bound views, so it must run after ButterKnife.bind
        // in onCreateView.
        isPrepared = true;
        // btn_to_login is the one view given this fragment as click listener here, matching the
        // single case in onClick.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        btn_to_login.setOnClickListener(this);
        title = "";
        // After the title, the presenter first sets up collect management, then loads the list
        // with LOAD_FIRST, and only then does loadData run.
        tvGoodsListTitle.setText(title);
        //***收藏管理初始化
        collectPresenter.initCollectManage();
        //***收藏商品列表
        collectPresenter.loadCollectList(CollectPresenterImpl.LOAD_FIRST);

        //加载数据
        loadData();
    }

    @Override
    public void initPresenter() {
        // Passes this fragment as the CollectView; the getters the presenter calls return null
        // before ButterKnife.bind and after unbind.
        collectPresenter = new CollectPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Ignores visibility changes until setupData has set isPrepared, since collectPresenter
        // and the listeners may not be in place before then.
        if (isPrepared) {
            //***收藏商品列表
            collectPresenter.loadCollectList(70001);
            LogUtil.info("IndexPersonalFragment-onVisible->");
            //检查登录
            checkLogin();
            // Runs after checkLogin on every visible pass, whether or not the login screen was
            // just opened.
            JumpUtil.jump(getContext(), "");
        }
    }

    //检查登录
    private void checkLogin() {
        // The first call decides; later calls return at once, even if the user logs out meanwhile.
        if (!loginChecked) {
            //判断登录
            if (!LoginUtil.isLogin(getContext())) {
                //未登录跳转登录
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                // Launched through the host activity here, while onClick uses the fragment's own
                // startActivity.
                getActivity().startActivity(intent);
                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Unlike onVisible this checks isInitialized, a different base-class flag, and only logs.
        if (isInitialized) {
            //执行相关操作
            LogUtil.info("IndexPersonalFragment-onInvisible->");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInitialized) {
        }
        LogUtil.info("IndexPersonalFragment-onResume->");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info("IndexPersonalFragment-onPause->");
    }

    @Override
    protected void loadData() {
        // Acts at most once: isFirstLoad is cleared on the first call where both flags are true,
        // and later calls skip the block.
        if (isFirstLoad && isPrepared) {
            try {
                isFirstLoad = false;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields to the view the base class returns; until this line they are
        // null, and binding fails if the layout lacks any listed id.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field after the view is gone, so the CollectView getters return null
        // from here on.
        ButterKnife.unbind(this);
    }


    @Override
    public void onClick(View v) {
        // A login tap always opens UserLoginActivity, whatever loginChecked holds; any other id
        // falls through and does nothing.
        switch (v.getId()) {
            case R.id.btn_to_login:
                startActivity(new Intent(getActivity(), UserLoginActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 获取Activity 上下文
     */
    @Override
    public Activity getHostActivity() {
        // getActivity returns null when the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public LinearLayout getCollectManageLayout() {
        // Each getter below returns its bound field as is: the view after ButterKnife.bind, null
        // after unbind.
        return linear_collect_manage;
    }

    @Override
    public TextView getCollectManageText() {
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }

    @Override
    public LinearLayout getInvalidCheckboxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public CheckBox getInvalidCheckBox() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getInvalidRemindText() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getInvalidBracketLeft() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getInvalidNumText() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getInvalidBracketRight() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public LinearLayout getAllBaseLayout() {
        return linear_all_base;
    }

    @Override
    public LinearLayout getAllCheckboxLayout() {
        return linear_all_cbx;
    }

    @Override
    public CheckBox getAllCheckBox() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getAllRemindText() {
        return tv_collect_all_remind;
    }

    @Override
    public TextView getAllBracketLeft() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getAllNumText() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getAllBracketRight() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getDeleteLayout() {
        return linear_collect_delete;
    }

    @Override
    public RecyclerView getGoodsListView() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    /**
     * Pull-to-refresh reloads the list with the same argument that onVisible passes.
     */
    @Override
    public void onRefresh() {
        //***收藏商品列表
        collectPresenter.loadCollectList(70001);
    }

}
