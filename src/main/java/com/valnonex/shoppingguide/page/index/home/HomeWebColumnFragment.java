/*
 * Shows a web page inside a pull-to-refresh layout as one tab of the home screen. The page URL
 * comes from the arguments in initView, and the presenter loads it through the getters this
 * fragment implements. The first load happens only once the fragment is both prepared and visible,
 * and isDataLoaded keeps it to one load per view. Each visible load also hides the float views
 * that IndexHomeNewFragment exposes through static getters. A pull-to-refresh always reloads.
 */
package com.valnonex.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.page.index.home.presenter.HomeWebColumnPresenter;
import com.valnonex.shoppingguide.page.index.home.presenter.IHomeWebColumnPresenter;
import com.valnonex.shoppingguide.page.index.home.view.ExtendedWebView;
import com.valnonex.shoppingguide.ui.fragment.base.BaseFragment;
import com.valnonex.shoppingguide.util.net.NetSettingHelper;

public class HomeWebColumnFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, HomeWebColumnView {

    /**
     * Set in initView. The presenter reads it through getPageUrl.
     */
    String pageUrl;

    /**
     * Prefixing with "" turns a null argument into the text "null". A null pageUrl is stored as
     * "null" and would reach the presenter that way.
     */
    public static HomeWebColumnFragment newInstance(String pageName, String pageUrl, int pageIndex) {
        Bundle args = new Bundle();
        args.putString("page_name", "" + pageName);
        args.putString("PAGE_STR_PARAM1", "" + pageUrl);
        args.putInt("page_index", pageIndex);
        HomeWebColumnFragment fragment = new HomeWebColumnFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.swipe_target)
    ExtendedWebView webviewColumn;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    /**
     * Created in initPresenter. initView calls its init before the first loadPage.
     */
    private IHomeWebColumnPresenter presenter;

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches rootView itself.
        rootView = inflater.inflate(R.layout.fragment_home_web_column, container, false);
    }

    @Override
    public void initPresenter() {
        presenter = new HomeWebColumnPresenter(this);
    }

    //处理新的intent
    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemClick(int position) {

    }

    public void initNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingHelper.openSetting(getActivity());
            }

        });
    }

    @Override
    protected void initView() {
        // If the arguments are absent, the exception is ignored and pageUrl stays null.
        try {
            pageUrl = getArguments().getString("PAGE_STR_PARAM1");
        } catch (Exception e) {
        }

        mSwipeToLoadLayout.setOnRefreshListener(this);
        // init runs before loadData, so the presenter is set up before its first loadPage.
        presenter.init();
        // INVISIBLE hides the back control but keeps its space in the layout.
        linear_left_back.setVisibility(View.INVISIBLE);
        // isPrepared must be set before loadData. If the page is not visible yet, nothing loads
        // here.
        isPrepared = true;
        loadData();
        initNetErrorListener();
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
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isInitialized) {
        }
    }

    /**
     * Keeps the page to one load per view lifecycle. onDestroyView resets it so a recreated view
     * loads again.
     */
    private boolean isDataLoaded = false;

    @Override
    protected void loadData() {
        if (isVisibleToUser && isPrepared) {
            // Any exception from the parent's float views is ignored, so the page still loads.
            try {
                IndexHomeNewFragment.getDragFloatView().setVisibility(View.GONE);
                IndexHomeNewFragment.getFloatBtn().setVisibility(View.GONE);
            } catch (Exception e) {
            }

            // Later visible calls do nothing once the page has loaded. Only onRefresh reloads
            // after that.
            if (!isDataLoaded) {
                presenter.loadPage();
                isDataLoaded = true;
            }
        }
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public ExtendedWebView getWebView() {
        return webviewColumn;
    }

    @Override
    public LinearLayout getErrorLayout() {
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
    public String getPageUrl() {
        return pageUrl;
    }

    /**
     * Pull-to-refresh skips the isDataLoaded check and always asks the presenter to load again.
     */
    @Override
    public void onRefresh() {
        presenter.loadPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fields with @Bind stay null until this bind call on the view that the superclass
        // returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Reset after unbinding, so the next view for this fragment loads its page again.
        isDataLoaded = false;
    }
}
