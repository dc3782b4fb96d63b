/*
 * Shows a share poster for the goods id passed in the intent. initView wires the style radio group
 * and asks GoodsSharePresenter to load; the presenter calls back showShare, which stores the data
 * and draws the poster. Every later style change redraws from the stored data, replacing the
 * previous poster fragment.
 */
package com.valnonex.shoppingguide.page.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.page.detail.bean.GoodsShareBean;
import com.valnonex.shoppingguide.page.detail.fragment.PosterOneFragment;
import com.valnonex.shoppingguide.page.detail.fragment.PosterThreeFragment;
import com.valnonex.shoppingguide.page.detail.presenter.GoodsSharePresenter;
import com.valnonex.shoppingguide.ui.activity.base.BaseActivity;

/**
 * 分享海报页:按 goods_id 取分享数据,显示所选样式的海报(一张大图或三张图),二维码为分享链接
 */
public class GoodsShareActivity extends BaseActivity implements GoodsShareView {

    /**
     * Intent key read in initView; its value is sent to the server as goods_id.
     */
    public static final String EXTRA_GOODS_ID = "goods_id";

    private RadioGroup posterStyle;
    private LinearLayout linearLoading;
    private GoodsSharePresenter presenter;
    private GoodsShareBean share;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_share;
    }

    @Override
    public void initPresenter() {
        presenter = new GoodsSharePresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        linearLoading = (LinearLayout) findViewById(R.id.linear_loading);
        posterStyle = (RadioGroup) findViewById(R.id.rg_share_poster_style);
        // Any check change redraws the poster; the chosen style is read again inside showPoster.
        posterStyle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showPoster();
            }
        });
        presenter.loadShare(getIntent().getStringExtra(EXTRA_GOODS_ID));
    }

    @Override
    public BaseActivity getHostActivity() {
        return this;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public void showShare(GoodsShareBean share) {
        this.share = share;
        showPoster();
    }

    /* 放入所选样式的海报,再填二维码:无分享链接时为错误二维码 */
    private void showPoster() {
        // Returns early when no data has arrived yet, so style changes made while loading are
        // ignored, and when the activity is closing, so no fragment transaction runs then.
        if (share == null || isFinishing()) {
            return;
        }
        String url = share.getShare_url();
        // Only the three-picture button picks PosterThreeFragment; any other checked id, including
        // none checked, falls to the one-picture poster.
        if (posterStyle.getCheckedRadioButtonId() == R.id.rb_share_poster_three) {
            PosterThreeFragment poster = PosterThreeFragment.newInstance(share, share.getPics(), true);
            // commitNow runs the replace at once, so the new poster is in place before its QR code
            // is loaded.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_share_poster, poster).commitNow();
            poster.loadQrCode(url, true);
            // An empty or null share link still goes through loadQrCode, and the error QR is
            // requested after it.
            if (TextUtils.isEmpty(url)) {
                poster.showErrorQr();
            }
        } else {
            PosterOneFragment poster = PosterOneFragment.newInstance(share, share.getPics(), true);
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_share_poster, poster).commitNow();
            poster.loadQrCode(url, true);
            if (TextUtils.isEmpty(url)) {
                poster.showErrorQr();
            }
        }
    }
}
