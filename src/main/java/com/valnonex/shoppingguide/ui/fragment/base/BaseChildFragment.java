/*
 * The static field is shared by all instances, so each attach replaces it with the activity of the
 * fragment attached last.
 */
package com.valnonex.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;

/**
 * 首页各栏目的 Fragment 基类;宿主 Activity 以静态字段保存,供子类的静态方法使用
 */
public abstract class BaseChildFragment extends BaseFragment {

    protected static Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }
}
