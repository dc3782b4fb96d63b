/*
 * Supplies a fixed title and a fixed no-new-messages line to TitlePageActivity; nothing in this
 * class loads messages.
 */
package com.valnonex.shoppingguide.page.personal.msg;

import com.valnonex.shoppingguide.ui.activity.base.TitlePageActivity;

/**
 * 消息页:登录用户的消息
 */
public class MessageActivity extends TitlePageActivity {

    @Override
    protected String getPageTitle() {
        return "我的消息";
    }

    @Override
    protected String getPageContent() {
        return "暂无新消息";
    }
}
