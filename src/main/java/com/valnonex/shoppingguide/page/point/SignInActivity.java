/*
 * Sign-in screen that only supplies a fixed title and a fixed line of content to
 * TitlePageActivity.
 */
package com.valnonex.shoppingguide.page.point;

import com.valnonex.shoppingguide.ui.activity.base.TitlePageActivity;

/**
 * 签到页:登录用户的每日签到
 */
public class SignInActivity extends TitlePageActivity {

    @Override
    protected String getPageTitle() {
        return "每日签到";
    }

    @Override
    protected String getPageContent() {
        return "每日签到，领取积分";
    }
}
