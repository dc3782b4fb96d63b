/*
 * RecyclerView view holder for an empty module row; its constructor binds frame_empty_base through
 * ButterKnife and keeps the hosting Activity and its application context.
 */
package com.valnonex.shoppingguide.page.index.ddq.adapter.vh;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app439454.R;

public class ModulesEmptyVH extends RecyclerView.ViewHolder {

    private Activity activity;//上下文
    private Context appContext;

    @Bind(R.id.frame_empty_base)
    FrameLayout frame_empty_base;

    public ModulesEmptyVH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.activity = activity;
        // Dereferences activity, so a null Activity throws NullPointerException here.
        appContext=this.activity.getApplicationContext();

    }
}
