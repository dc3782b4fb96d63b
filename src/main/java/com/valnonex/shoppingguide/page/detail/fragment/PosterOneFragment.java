/*
 * Builds the single-cover share poster. newInstance packs a goods bean, a picture URL list and a
 * show flag into the fragment arguments. setupViews then makes the cover a square, loads the first
 * URL into it, applies the show flag and calls bindGoods to fill in the price, coupon, channel
 * tag, title and expiry text. Callers then use loadQrCode or showErrorQr to set the QR image and
 * getQrImageView to reach that view. Every method works on the bound view fields, so each needs
 * the fragment's view to be bound.
 */
package com.valnonex.shoppingguide.page.detail.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.page.detail.bean.GoodsShareBean;
import com.valnonex.shoppingguide.util.common.DensityUtil;
import com.valnonex.shoppingguide.util.time.DateUtils;
import com.valnonex.shoppingguide.util.picload.QrCodeUtils;
import com.dtk.lib_base.BundleKeys;
import com.dtk.lib_base.display.DimenUtils;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_base.utinity.PriceUtils;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Description : 宣传海报(样式一 - 封面大图)
 */

public class PosterOneFragment extends BaseMvpFragment {


    /**
     * This field and the other annotated fields are filled by the view binder from the ids in
     * fragment_goods_share_poster_make1; a missing id makes binding throw.
     */
    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(R.id.tv_price_pre)
    AppCompatTextView tvPricePre;
    @Bind(R.id.tv_price)
    AppCompatTextView tvPrice;
    @Bind(R.id.tv_price_origin)
    AppCompatTextView tvPriceOrigin;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @Bind(R.id.img_goods_channel)
    AppCompatImageView imgGoodsChannel;
    @Bind(R.id.tv_goods_name)
    AppCompatTextView tvGoodsName;
    @Bind(R.id.tv_limit_date)
    TextView tvLimitDate;
    @Bind(R.id.layout_goods_info)
    RelativeLayout layoutGoodsInfo;
    @Bind(R.id.img_qr_share)
    AppCompatImageView imgQrShare;
    /**
     * Replaced in setupViews by the list from the arguments, so it becomes null when the "pics"
     * key was never put.
     */
    ArrayList<String> picUrls = new ArrayList<>();

    /**
     * Set from the arguments in setupViews; bindGoods reads the end time from this field, not from
     * its parameter.
     */
    private GoodsShareBean goods;
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;

    /**
     * The "pics" and "show" keys and BundleKeys.KEY_BEAN must match the keys read back in
     * setupViews, since the values travel only through the arguments bundle.
     */
    public static PosterOneFragment newInstance(GoodsShareBean goodsInfo, ArrayList<String> picUrls, boolean show) {
        Bundle bundle = new Bundle();
        PosterOneFragment fragment = new PosterOneFragment();
        bundle.putSerializable(BundleKeys.KEY_BEAN, goodsInfo);
        bundle.putStringArrayList("pics", picUrls);
        bundle.putBoolean("show", show);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setupViews(View view) {
        //初始化封面图片布局参数
        ViewGroup.LayoutParams layoutParams = posterPic1.getLayoutParams();
        // Height copies the width, so the cover is square: for example, if dp2px returns 520 for
        // 260dp, the view is 520 by 520 pixels.
        layoutParams.width = DensityUtil.dp2px(260.0);
        layoutParams.height = layoutParams.width;
        posterPic1.setLayoutParams(layoutParams);
        //获取bundle数据，绑定到view
        Bundle bundle = getArguments();
        if (null != bundle) {
            goods = (GoodsShareBean) bundle.getSerializable(BundleKeys.KEY_BEAN);
            picUrls = bundle.getStringArrayList("pics");
            if (picUrls != null && picUrls.size() > 0) {
                // Only the first URL is used and any further URLs are ignored; a null or empty
                // list leaves the cover unloaded.
                ImageLoader.loadWithCornerRadii(picUrls.get(0), posterPic1, 5f,5f,0f,0f);
            }
            // When the "show" key is absent, the default false hides the tip and QR views.
            setShareMode(bundle.getBoolean("show", false));
            bindGoods(goods);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_goods_share_poster_make1;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenter<>();
    }

    private void bindGoods(GoodsShareBean goodsInfo) {
        if (null == goodsInfo) return;
        // Any quan price that parses to zero or less takes the no-coupon branch below.
        if (PriceUtils.parseDouble(goodsInfo.getQuan_price()) > 0) {//有优惠券
            layoutCoupon.setVisibility(View.VISIBLE);
            tvPriceOrigin.setVisibility(View.VISIBLE);
            String priceOriInit = "¥" + PriceUtils.formatPrice(goodsInfo.getOriginal_price());
            tvPriceOrigin.setText(priceOriInit);
            // setFlags replaces the whole flag set, so the paint keeps only strike-through and
            // anti-aliasing.
            tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvPrice.setText(goodsInfo.getPrice());
            // The two branches take the prefix before ¥ from different getters:
            // getGoods_price_text here, getGoods_price_type in the else branch.
            tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goodsInfo.getGoods_price_text()));
            tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", PriceUtils.formatPrice(goodsInfo.getQuan_price())));
        } else {//无优惠券
            // INVISIBLE keeps the coupon block's space so the rest of the layout does not shift;
            // tvPriceOrigin's visibility is left unchanged in this branch.
            layoutCoupon.setVisibility(View.INVISIBLE);
            tvPricePre.setText(goodsInfo.getGoods_price_type() + "¥");
            tvPrice.setText(goodsInfo.getPrice());
        }
        // Only an is_tmall value of exactly 1 selects the Tmall tag; any other value shows the
        // Taobao tag.
        boolean isTmall = goodsInfo.getIs_tmall() == 1;
        if (isTmall) {//天猫
            imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
        } else {//淘宝
            imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
        }
        String title = goodsInfo.getTitle();
        if (!TextUtils.isEmpty(title)) {
            SpannableString content = new SpannableString(title);
            // LeadingMarginSpan.Standard(first, rest) indents only the first line of the title by
            // 23dp and leaves later lines at 0; a null or empty title leaves the layout's text in
            // place.
            LeadingMarginSpan indent = new LeadingMarginSpan.Standard(DimenUtils.dp2px(tvGoodsName.getContext()
                    , 23), 0);
            content.setSpan(indent, 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvGoodsName.setText(content);
        }
        //填充限制日期
        long endTime = goods.getGoods_end_time() * 1000L;
        String limitDate = DateUtils.getMonth(endTime) + "月" + DateUtils.getDayOfMonth(endTime) + "日前有效";
        tvLimitDate.setText(limitDate);
    }

    /**
     * 设置二维码及提示文字的显示状态
     *
     * @param isShow 是否显示
     */
    public void setShareMode(boolean isShow) {
        // INVISIBLE rather than GONE keeps the space of the tip and QR code, so hiding them does
        // not move the other poster views.
        tv_tip1.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * For a null or empty url, the QR view becomes visible whatever isShow says, but its image is
     * left as it was; showErrorQr sets the error picture. For any other url, a bitmap from
     * QrCodeUtils replaces the image and isShow sets the visibility.
     */
    public void loadQrCode(String url, boolean isShow) {
        if (TextUtils.isEmpty(url)) {//错误状态二维码
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            imgQrShare.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            Bitmap qrBitmap = QrCodeUtils.createQrCode(url);
            imgQrShare.setImageBitmap(qrBitmap);
        }
    }

    public void showErrorQr() {
    // Needs the fragment to be attached, because getContext supplies the drawable.
    imgQrShare.setImageDrawable(getContext().getDrawable(R.drawable.view_error_qr));
    }

    /**
     * Hands out the bound QR view itself, which is null after unbind.
     */
    public AppCompatImageView getQrImageView() {
        return imgQrShare;
    }


}
