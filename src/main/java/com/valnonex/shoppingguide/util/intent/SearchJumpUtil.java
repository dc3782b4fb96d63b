/*
 * Starts SearchActivity with the source, route and hot word as extras under the three public keys.
 * The receiving side reads them back by the same names.
 */
package com.valnonex.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Intent;

import com.valnonex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.valnonex.shoppingguide.page.search.SearchActivity;

/**
 * 打开搜索页,带上来源、统计路径与热搜词
 */
public class SearchJumpUtil {

    public static final String EXTRA_FROM = "intent_search_from";
    public static final String EXTRA_ROUTE = "intent_search_route";
    public static final String EXTRA_HOT_WORD = "intent_search_hot_word";

    public static void toSearch(Activity activity, String from, String route, Goods_Search_Hot_New hotWord) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_ROUTE, route);
        intent.putExtra(EXTRA_HOT_WORD, hotWord);
        activity.startActivity(intent);
    }
}
