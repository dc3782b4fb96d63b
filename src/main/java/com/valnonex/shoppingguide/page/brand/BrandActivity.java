/*
 * Shows the brand list screen: a title bar, a tab strip and a view pager, filled by a
 * BrandPresenterImpl that is built with this activity as its BrandView. onCreate looks up the
 * pager and the floating-button views and makes the header taller to cover the status bar.
 * initData adds the tab strip, reads the title from the intent and asks the presenter to load. The
 * getters give the presenter the loading, error, tab, pager, title and header views. The back row
 * and the network-settings text are the only click targets set up in this class.
 */
package com.valnonex.shoppingguide.page.brand;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.page.brand.presenter.BrandPresenter;
import com.valnonex.shoppingguide.page.brand.presenter.BrandPresenterImpl;
import com.valnonex.shoppingguide.ui.activity.base.BaseFgActivity;
import com.valnonex.shoppingguide.ui.widget.HackyViewPager;
import com.valnonex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.valnonex.shoppingguide.util.common.DensityUtil;
import com.valnonex.shoppingguide.util.net.NetSettingHelper;
import com.valnonex.shoppingguide.util.jump.JumpUtil;
import com.valnonex.shoppingguide.util.statusbar.StatusBarUtil;

/**
 * 品牌列表
 */

public class BrandActivity extends BaseFgActivity implements BrandView {
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_brand_top_base)
    LinearLayout linear_brand_top_base;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.img_top_bar)
    ImageView img_top_bar;
    private BrandPresenter presenter;

    /**
     * Holds this value until initData replaces it with the intent's intent_title extra, which is
     * null when the extra is absent.
     */
    private String titleText = "Title";

    private CustomTabLayout tabLayout;
    /**
     * Static, so every instance shares one pager reference and the most recently created activity
     * overwrites it. Outside code can read it through the class.
     */
    public static HackyViewPager viewPager;

    /**
     * These float-button views are static too and are reassigned on each onCreate.
     */
    private static TextView floatBtnCurrentNum;
    private static TextView floatBtnTotalNum;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static RelativeLayout relativeFloatBtn;

    @Override
    public BaseFgActivity getActivity() {
        return this;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    public void bindNetErrorClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingHelper.openNetSetting(BrandActivity.this);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brand;
    }

    @Override
    public void initPresenter() {
        // initData calls presenter.loadData, so this must run before initData or presenter is
        // still null.
        presenter = new BrandPresenterImpl(this);
    }

    public void closePage() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These plain findViewById lookups run after super.onCreate, so the content view must
        // already be set by then. llTitleBar and linear_brand_top_base below are bound fields and
        // are also used right away.
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        floatBtnCurrentNum = (TextView) findViewById(R.id.tv_float_btn_num_current);
        floatBtnTotalNum = (TextView) findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) findViewById(R.id.relative_float_btn);

        StatusBarUtil.applyStatusBar(this, llTitleBar, true);
        // 设置高度适配状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the header container and the top-bar image each grow by the status
            // bar height; for example, a 48 px header with a 24 px status bar becomes 72 px.
            // Adding to the height needs a fixed size in the layout, and both casts need the views
            // to sit in RelativeLayouts.
            int statusBarHeight = DensityUtil.getStatusBarHeight();
            RelativeLayout.LayoutParams topBaseParams = (RelativeLayout.LayoutParams) linear_brand_top_base.getLayoutParams();
            topBaseParams.height = topBaseParams.height + statusBarHeight;
            linear_brand_top_base.setLayoutParams(topBaseParams);

            RelativeLayout.LayoutParams topBarParams = (RelativeLayout.LayoutParams) img_top_bar.getLayoutParams();
            topBarParams.height = topBarParams.height + statusBarHeight;
            img_top_bar.setLayoutParams(topBarParams);
        }
    }

    @Override
    protected void initLayout() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 选项卡配置
        tab.addView(LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.layout_indicator_custom_tab_snap_up, tab, false));
        // The strip is inflated with attachToRoot set to false and then added by hand, so the
        // CustomTabLayout can only be found after addView puts it under tab. getTabLayout returns
        // null until this runs.
        tabLayout = tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(15F, 15F);

        titleText = mIntent.getStringExtra("intent_title");

        // Loading starts before the back and network-settings listeners below are attached.
        presenter.loadData();

        linear_left_back.setOnClickListener(this);

        bindNetErrorClick();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // JumpUtil is notified on every resume and receives the application context, not the
        // activity.
        JumpUtil.onResume(getApplicationContext(), "");
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onClick(View view) {
        // Only the back row is handled; any other view id falls through and nothing happens.
        switch (view.getId()) {
            case R.id.linear_left_back:
                closePage();
                break;
        }
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public TextView getTitleView() {
        return tv_title;
    }

    @Override
    public ImageView getTopBarImage() {
        return img_top_bar;
    }
}
