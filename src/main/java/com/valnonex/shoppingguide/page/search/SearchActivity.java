/*
 * Shows a title page whose body text is the name of the hot word passed in the intent.
 */
package com.valnonex.shoppingguide.page.search;

import com.valnonex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.valnonex.shoppingguide.ui.activity.base.TitlePageActivity;
import com.valnonex.shoppingguide.util.intent.SearchJumpUtil;

/**
 * 搜索页:显示带入的热搜词
 */
public class SearchActivity extends TitlePageActivity {

    @Override
    protected String getPageTitle() {
        return "搜索";
    }

    @Override
    protected String getPageContent() {
        Goods_Search_Hot_New hotWord = (Goods_Search_Hot_New) getIntent()
                .getSerializableExtra(SearchJumpUtil.EXTRA_HOT_WORD);
        // A missing extra or a word without a name shows an empty page body rather than failing.
        return hotWord == null || hotWord.getName() == null ? "" : hotWord.getName();
    }
}
