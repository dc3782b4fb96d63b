/*
 * Builds the three-picture share poster. newInstance stores the goods bean, a URL list and a show
 * flag as arguments. setupViews sizes one large square picture and two smaller square pictures,
 * loads three URLs into them, applies the show flag and then calls bindGoods. bindGoods fills in
 * the price, coupon, channel tag, indented title and expiry text. loadQrCode, showErrorQr and
 * getQrImageView let the caller set and reach the QR image afterwards, and all of them need the
 * views to be bound.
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
 * Description : 宣传海报(样式三 - 三张商品图)
 */

public class PosterThreeFragment extends BaseMvpFragment {


    /**
     * This field and the other annotated fields are filled from fragment_goods_share_poster_make3
     * by the view binder, which throws if any id is missing.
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
     * Set from the arguments in setupViews and read again by bindGoods for the end time.
     */
    private GoodsShareBean goods;
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;
    @Bind(R.id.layout_colum1)
    LinearLayout layout_colum1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3;
    /**
     * Overwritten by the arguments list in setupViews, and null when "pics" was not put.
     */
    private ArrayList<String> picUrls = new ArrayList<>();

    /**
     * The keys used here must match those read back in setupViews, because the data reaches the
     * views only through the arguments bundle.
     */
    public static PosterThreeFragment newInstance(GoodsShareBean goodsInfo, ArrayList<String> picUrls, boolean show) {
        Bundle bundle = new Bundle();
        PosterThreeFragment fragment = new PosterThreeFragment();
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
        // Height copies the width, so the main picture is a square of dp2px(260).
        layoutParams.width = DensityUtil.dp2px(260.0);
        layoutParams.height = layoutParams.width;
        posterPic1.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = posterPic2.getLayoutParams();
        // Each small picture is half the main width less 20dp. For example, if dp2px returns 520
        // for 260dp and 40 for 20dp, the width is 520 / 2 - 40 = 220 pixels, and the height is the
        // same.
        layoutParams2.width = DensityUtil.dp2px(260.0) / 2 - DensityUtil.dp2px(20.0);
        layoutParams2.height = layoutParams2.width;
        posterPic2.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = posterPic3.getLayoutParams();
        layoutParams3.width = DensityUtil.dp2px(260.0) / 2 - DensityUtil.dp2px(20.0);
        layoutParams3.height = layoutParams3.width;
        posterPic3.setLayoutParams(layoutParams3);
        //获取bundle数据，绑定到view
        Bundle bundle = getArguments();
        if (null != bundle) {
            goods = (GoodsShareBean) bundle.getSerializable(BundleKeys.KEY_BEAN);
            picUrls = bundle.getStringArrayList("pics");
            // All three pictures load only when the list holds at least three URLs. With fewer
            // URLs, none of them loads, not even the first.
            if (null != picUrls && picUrls.size() > 2) {
                ImageLoader.loadWithCornerRadius(picUrls.get(0), posterPic1, 5f);
                ImageLoader.loadWithCornerRadius(picUrls.get(1), posterPic2, 5f);
                ImageLoader.loadWithCornerRadius(picUrls.get(2), posterPic3, 5f);
            }
            // An absent "show" key defaults to false, hiding the tip and QR views.
            setShareMode(bundle.getBoolean("show", false));
            bindGoods(goods);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_goods_share_poster_make3;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenter<>();
    }

    private void bindGoods(GoodsShareBean goodsInfo) {
        if (null == goodsInfo) return;
        // A quan price that parses to zero or less counts as no coupon and takes the else branch.
        if (PriceUtils.parseDouble(goodsInfo.getQuan_price()) > 0) {//有优惠券
            layoutCoupon.setVisibility(View.VISIBLE);
            tvPriceOrigin.setVisibility(View.VISIBLE);
            String priceOriInit = "¥" + PriceUtils.formatPrice(goodsInfo.getOriginal_price());
            tvPriceOrigin.setText(priceOriInit);
            // setFlags replaces every existing paint flag with strike-through plus anti-aliasing.
            tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvPrice.setText(goodsInfo.getPrice());
            // In the coupon branch the prefix comes from getGoods_price_text; the else branch uses
            // getGoods_price_type instead.
            tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goodsInfo.getGoods_price_text()));
            tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", PriceUtils.formatPrice(goodsInfo.getQuan_price())));
        } else {//无优惠券
            // INVISIBLE keeps the coupon block's space, and tvPriceOrigin keeps the visibility the
            // layout gave it.
            layoutCoupon.setVisibility(View.INVISIBLE);
            tvPricePre.setText(goodsInfo.getGoods_price_type() + "¥");
            tvPrice.setText(goodsInfo.getPrice());
        }
        // Only the value 1 picks the Tmall tag; every other value shows the Taobao tag.
        boolean isTmall = goodsInfo.getIs_tmall() == 1;
        if (isTmall) {//天猫
            imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
        } else {//淘宝
            imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
        }
        String title = goodsInfo.getTitle();
        if (!TextUtils.isEmpty(title)) {
            SpannableString content = new SpannableString(title);
            // Indents only the first title line by 23dp, with 0 for the following lines; a null or
            // empty title leaves the layout's text unchanged.
            LeadingMarginSpan indent = new LeadingMarginSpan.Standard(DimenUtils.dp2px(tvGoodsName.getContext(), 23), 0);
            content.setSpan(indent, 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvGoodsName.setText(content);
        }
        // Using 1000L makes the product a long. If getMonth yields 3 and getDayOfMonth 15, the
        // label reads "3月15日前有效".
        long endTime = goods.getGoods_end_time() * 1000L;
        String limitDate = DateUtils.getMonth(endTime) + "月" + DateUtils.getDayOfMonth(endTime) + "日前有效";
        tvLimitDate.setText(limitDate);
    }

    public void showErrorQr() {
        // getContext must be non-null here, so call it only while the fragment is attached.
        imgQrShare.setImageDrawable(getContext().getDrawable(R.drawable.view_error_qr));
    }

    /**
     * 设置二维码及提示文字的显示状态
     *
     * @param isShow 是否显示
     */
    public void setShareMode(boolean isShow) {
        // INVISIBLE keeps the space of the tip and QR code so toggling them does not move the rest
        // of the poster.
        tv_tip1.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void loadQrCode(String url, boolean isShow) {
        // A null or empty url forces the QR view visible whatever isShow says, but keeps its
        // current image; showErrorQr supplies the error picture. Any other url gets a new QR
        // bitmap, and isShow decides the visibility.
        if (TextUtils.isEmpty(url)) {//错误状态二维码
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            imgQrShare.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            Bitmap qrBitmap = QrCodeUtils.createQrCode(url);
            imgQrShare.setImageBitmap(qrBitmap);
        }
    }

    /**
     * Returns the bound QR view itself, which becomes null once unbind runs.
     */
    public AppCompatImageView getQrImageView() {
        return imgQrShare;
    }


}
