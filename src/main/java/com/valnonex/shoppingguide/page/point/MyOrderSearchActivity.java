/*
 * Lets the user look up an order by its order number. The activity owns a title bar, an
 * order-number input, a search button, and loading and network-error panels, and exposes them to
 * an OrderSearchPresenter through its view getters. initView sets the title, hides the title cut
 * line, wires the back button and the network-settings link, and adjusts the title layout for the
 * status bar. It then calls presenter.init, so initPresenter must already have created the
 * presenter.
 */
package com.valnonex.shoppingguide.page.point;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.page.point.presenter.OrderSearchPresenter;
import com.valnonex.shoppingguide.page.point.presenter.OrderSearchPresenterImpl;
import com.valnonex.shoppingguide.ui.activity.base.BaseActivity;
import com.valnonex.shoppingguide.ui.widget.CleanableEditText;
import com.valnonex.shoppingguide.util.net.NetSettingHelper;
import com.valnonex.shoppingguide.util.statusbar.StatusBarUtil;

public class MyOrderSearchActivity extends BaseActivity implements OrderSearchView {


    @Bind(R.id.tv_top_title)
    TextView  tv_top_title;
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    /*标题分割线*/
    @Bind(R.id.view_title_cut_line)
    View view_title_cut_line;
    @Bind(R.id.edt_order_search_order_no)
    CleanableEditText edt_order_search_order_no;
    @Bind(R.id.linear_order_search_do_search)
    LinearLayout linear_order_search_do_search;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView custom_dialog_progress_message;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button   btnErrorReload;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.layout_title_order_search)
    LinearLayout layout_title;
    private OrderSearchPresenter presenter;
    private String titleText = "Title";

    /*绑定加载异常页面点击*/
    public void bindNetSettingClick () {

        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {

                NetSettingHelper.openNetSetting(MyOrderSearchActivity.this);
            }
        });
    }

    @Override
    public int getLayoutId () {

        return R.layout.activity_my_order_search;
    }

    @Override
    public void initPresenter () {

        presenter = new OrderSearchPresenterImpl(this);
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData () {

    }

    @Override
    public void initView (Bundle savedInstanceState) {

        // Replaces the "Title" default before it is shown in the top bar.
        titleText = "订单查询";
        tv_top_title.setText(titleText);
        view_title_cut_line.setVisibility(View.GONE);
        // The activity itself is the listener, so a tap on the back area arrives in onClick and is
        // dispatched by view id.
        linear_left_back.setOnClickListener(this);
        StatusBarUtil.adjustTitleLayout(this, layout_title, false);

        /*绑定加载异常页面点击*/
        bindNetSettingClick();

        presenter.init();

    }

    @Override
    protected void initListener () {

    }

    @Override
    protected void onResume () {

        super.onResume();
    }

    @Override
    protected void onPause () {

        super.onPause();
    }

    public void goBack () {

        finish();
    }

    @Override
    public void onClick (View v) {

        // Only the back button is handled. Any other id falls to default and is ignored.
        switch (v.getId()) {
            case R.id.linear_left_back:
                /*返回*/
                goBack();
                break;
            default:
                break;
        }
    }

    /**
     * These getters give the presenter this activity and its bound widgets. They return null once
     * the views have been unbound.
     */
    @Override
    public BaseActivity getHostActivity () {

        return this;
    }

    @Override
    public CleanableEditText getOrderNoEditText () {

        return edt_order_search_order_no;
    }

    @Override
    public LinearLayout getSearchButton () {

        return linear_order_search_do_search;
    }

    @Override
    public LinearLayout getLoadingLayout () {

        return linearLoading;
    }

    @Override
    public TextView getProgressMessage () {

        return custom_dialog_progress_message;
    }
}
