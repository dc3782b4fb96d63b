/*
 * A page with a fixed layout of a title bar and one text body. Subclasses supply both strings,
 * which are read once in initView.
 */
package com.valnonex.shoppingguide.ui.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app439454.R;

/**
 * 只有标题栏与一段说明的页面:显示标题与内容,返回键关闭
 */
public abstract class TitlePageActivity extends BaseActivity {

    protected abstract String getPageTitle();

    protected abstract String getPageContent();

    @Override
    public int getLayoutId() {
        return R.layout.activity_title_page;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_top_title)).setText(getPageTitle());
        ((TextView) findViewById(R.id.tv_title_page_content)).setText(getPageContent());
        findViewById(R.id.linear_left_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back area is registered with this listener here, so other ids are ignored.
        if (v.getId() == R.id.linear_left_back) {
            finish();
        }
    }
}
