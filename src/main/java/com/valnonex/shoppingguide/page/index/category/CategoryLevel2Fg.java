/*
 * Shows the second-level categories of one first-level category as a grid, each cell holding a
 * name and an image loaded by Glide. newInstance stores the CategoryLevel1 in the arguments, and
 * onCreateView reads it back to feed an ArrayAdapter whose getView fills each cell.
 */
package com.valnonex.shoppingguide.page.index.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.valnonex.shoppingguide.page.index.category.bean.CategoryLevel2;

/**
 * 分类页的一页:一个一级分类的二级分类网格,图片与名称
 */
public class CategoryLevel2Fg extends Fragment {

    private static final String ARG_CATEGORY = "category_level1";

    /**
     * The fragment must be created here: onCreateView expects the category under ARG_CATEGORY and
     * fails without arguments.
     */
    public static CategoryLevel2Fg newInstance(CategoryLevel1 category) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_CATEGORY, category);
        CategoryLevel2Fg fg = new CategoryLevel2Fg();
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CategoryLevel1 category = (CategoryLevel1) getArguments().getSerializable(ARG_CATEGORY);
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_category_level2, container, false);
        // The list comes straight from getChildren, and the overridden getView inflates each cell
        // itself.
        grid.setAdapter(new ArrayAdapter<CategoryLevel2>(getContext(), R.layout.item_category_level2, category.getChildren()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused as is, so both its text and its image are set again
                // for the new position.
                View item = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_category_level2, parent, false);
                ((TextView) item.findViewById(R.id.tv_category_level2_name)).setText(getItem(position).getName());
                // Glide shows the placeholder drawable until the image has loaded.
                Glide.with(getContext()).load(getItem(position).getImage()).placeholder(R.drawable.icon_goods_placeholder)
                        .into((ImageView) item.findViewById(R.id.img_category_level2));
                return item;
            }
        });
        return grid;
    }
}
