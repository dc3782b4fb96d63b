/*
 * Holds the sign-in state and unread count; a count above zero shows the message dot.
 */
package com.valnonex.shoppingguide.page.index.home.bean;

/**
 * 用户今天是否已签到,以及未读消息数
 */
public class SignInfoBean {

    private boolean signed;
    private int unread;

    public boolean isSigned() {
        return signed;
    }

    public int getUnread() {
        return unread;
    }
}
