/*
 * Builds the tab views for the category sidebar, one CategoryTabView per first-level category.
 * VerticalTabLayout calls getCount and getTabView when rebuilding and later drives each view's
 * look through setChecked.
 */
package com.valnonex.shoppingguide.page.index.category.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.valnonex.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabItemView;

import java.util.List;

/**
 * 分类栏的各项:一级分类的名称,有图片时在名称前
 */
public class VerticalTabAdapter {

    private final Context context;
    private final List<CategoryLevel1> categories;

    /**
     * The list is held, not copied, and getTabView reads it at call time.
     */
    public VerticalTabAdapter(Context context, List<CategoryLevel1> categories) {
        this.context = context;
        this.categories = categories;
    }

    public int getCount() {
        return categories.size();
    }

    /**
     * Each call builds a new view, so a caller that rebuilds the bar gets fresh views.
     */
    public VerticalTabItemView getTabView(int position) {
        return new CategoryTabView(context, categories.get(position));
    }

    /**
     * 选中时白底、主色粗体字与左侧竖条,未选中时透出分类栏的灰底
     */
    static class CategoryTabView extends VerticalTabItemView {

        private final TextView name;
        private final View checkedBar;
        /**
         * Starts false, and the look is applied only once setChecked is called.
         */
        private boolean checked;

        CategoryTabView(Context context, CategoryLevel1 category) {
            super(context);
            // attachToRoot true places the layout's views inside this view, which is what lets the
            // findViewById calls below find them.
            LayoutInflater.from(context).inflate(R.layout.item_category_level1_tab, this, true);
            name = findViewById(R.id.tv_category_level1_name);
            checkedBar = findViewById(R.id.v_category_level1_checked);
            name.setText(category.getName());
            // The image view is made visible and loaded only for a non-empty image; otherwise it
            // keeps the visibility set in the layout.
            if (!TextUtils.isEmpty(category.getImage())) {
                ImageView image = findViewById(R.id.img_category_level1);
                image.setVisibility(VISIBLE);
                Glide.with(context).load(category.getImage()).placeholder(R.drawable.icon_goods_placeholder).into(image);
            }
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
            // Color 0 is fully transparent, so an unchecked tab shows whatever lies behind it.
            setBackgroundColor(checked ? ContextCompat.getColor(getContext(), R.color.color_white) : 0);
            name.setTextColor(ContextCompat.getColor(getContext(), checked ? R.color.color_accent : R.color.color_text_dark));
            name.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
            // INVISIBLE rather than GONE keeps the bar's space in the layout whether or not the
            // tab is checked.
            checkedBar.setVisibility(checked ? VISIBLE : INVISIBLE);
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            // Goes through setChecked so that the look always matches the flag.
            setChecked(!checked);
        }
    }
}
