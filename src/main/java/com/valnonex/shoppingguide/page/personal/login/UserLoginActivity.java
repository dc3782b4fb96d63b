/*
 * Supplies only a fixed title and a fixed notice text for TitlePageActivity to display.
 */
package com.valnonex.shoppingguide.page.personal.login;

import com.valnonex.shoppingguide.ui.activity.base.TitlePageActivity;

/**
 * 登录页:登录服务不在本程序内,这里只显示登录入口,不登录任何用户
 */
public class UserLoginActivity extends TitlePageActivity {

    @Override
    protected String getPageTitle() {
        return "登录";
    }

    @Override
    protected String getPageContent() {
        return "登录服务暂不可用";
    }
}
