/*
 * Checks the goods share page, which shows a poster fragment for a goods id loaded from the
 * server. open starts the activity with the id extra and waits until loading ends. poster, text
 * and imageRes then read views of whichever fragment sits in frame_share_poster, so they may only
 * be called after a poster was attached. The cases cover goods with and without a coupon,
 * switching to the three-picture poster, a missing share link and an unknown id. The QR image is
 * decoded with ZXing to prove it encodes the share link.
 */
package com.valnonex.shoppingguide.page.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.dataoke.shoppingguide.app439454.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valnonex.shoppingguide.ServerTestBase;
import com.valnonex.shoppingguide.page.detail.fragment.PosterOneFragment;
import com.valnonex.shoppingguide.page.detail.fragment.PosterThreeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsShareActivityTest extends ServerTestBase {

    private GoodsShareActivity activity;

    /* starts the share page for the goods and runs the main looper until the loading view goes away */
    private void open(String goodsId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsShareActivity.class)
                .putExtra(GoodsShareActivity.EXTRA_GOODS_ID, goodsId);
        activity = Robolectric.buildActivity(GoodsShareActivity.class, intent).setup().get();
        waitFor(() -> activity.getLoadingLayout().getVisibility() != View.VISIBLE);
    }

    private View poster() {
        // Looks up the fragment on each call, so after a poster switch it returns the new
        // fragment's view; it throws if no poster is attached.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_share_poster).getView();
    }

    private String text(int id) {
        return ((TextView) poster().findViewById(id)).getText().toString();
    }

    private int imageRes(int id) {
        // shadowOf on a drawable gives the resource id it was created from, so an ImageView's
        // image can be compared with a drawable resource without comparing pixels.
        return shadowOf(((ImageView) poster().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void couponGoodsShowsPosterOneWithCouponAndQrOfShareLink() throws Exception {
        open("1002");

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_share_poster) instanceof PosterOneFragment);
        assertEquals("券后¥", text(R.id.tv_price_pre));
        assertEquals("5.00", text(R.id.tv_price));
        assertEquals("¥32", text(R.id.tv_price_origin));
        TextView origin = poster().findViewById(R.id.tv_price_origin);
        // The strike-through of the original price lives in the TextView's paint flags, not in its
        // text.
        assertTrue((origin.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("27元券", text(R.id.tv_coupon));
        assertEquals("6月30日前有效", text(R.id.tv_limit_date));
        assertEquals("冰丝阔腿裤", text(R.id.tv_goods_name));
        assertEquals(R.drawable.view_ic_tmall_tag_long, imageRes(R.id.img_goods_channel));
        assertEquals(View.VISIBLE, poster().findViewById(R.id.layout_coupon).getVisibility());

        ImageView qr = poster().findViewById(R.id.img_qr_share);
        assertEquals(View.VISIBLE, qr.getVisibility());
        // The QR bitmap's pixels are copied into one int array row by row, with a stride equal to
        // the width, then turned into luminance and binarized so QRCodeReader can read what was
        // drawn.
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // decode throws if no QR code is found, so a blank or broken image fails the test instead
        // of reaching the text check.
        assertEquals("https://s.shopping.example/g/1002?code=K7QX2", new QRCodeReader().decode(binary).getText());
    }

    @Test
    public void goodsWithoutCouponHidesCouponBlockAndShowsPrice() throws Exception {
        open("1011");

        // Without a coupon the coupon block is INVISIBLE rather than GONE, so it keeps its space,
        // while the struck-through original price is removed entirely.
        assertEquals(View.INVISIBLE, poster().findViewById(R.id.layout_coupon).getVisibility());
        assertEquals(View.GONE, poster().findViewById(R.id.tv_price_origin).getVisibility());
        assertEquals("现价¥", text(R.id.tv_price_pre));
        assertEquals("118.00", text(R.id.tv_price));
        assertEquals(R.drawable.view_ic_taobao_tag_long, imageRes(R.id.img_goods_channel));
    }

    @Test
    public void posterThreeShowsThreePictures() throws Exception {
        open("1002");

        // Tapping the third radio button swaps the fragment in the poster frame, and the poster
        // helper then reads the new fragment's views.
        activity.findViewById(R.id.rb_share_poster_three).performClick();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_share_poster) instanceof PosterThreeFragment);
        for (int id : new int[]{R.id.poster_pic_1, R.id.poster_pic_2, R.id.poster_pic_3}) {
            View picture = poster().findViewById(id);
            assertTrue(picture.isShown());
            // Glide keeps its request in the target view's tag, so a Request tag shows that each
            // picture was handed to Glide; the loaded images themselves are not checked.
            assertTrue("a Glide request for each picture", picture.getTag() instanceof Request);
        }
        // The coupon text is expected to carry over to the new poster for the same goods.
        assertEquals("27元券", text(R.id.tv_coupon));
    }

    @Test
    public void goodsWithoutShareLinkShowsErrorQr() throws Exception {
        // For goods 1019 there is no share link, so the QR view still shows, but with the
        // view_error_qr drawable.
        open("1019");

        assertEquals(View.VISIBLE, poster().findViewById(R.id.img_qr_share).getVisibility());
        assertEquals(R.drawable.view_error_qr, imageRes(R.id.img_qr_share));
    }

    @Test
    public void unknownGoodsSaysNoShareData() throws Exception {
        open("9999");

        // An unknown id ends in a toast, and no poster fragment is attached to the frame.
        assertEquals("未找到该商品的分享信息", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.frame_share_poster));
    }
}
