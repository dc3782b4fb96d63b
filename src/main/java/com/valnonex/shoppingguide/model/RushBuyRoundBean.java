/*
 * One flash-sale round as returned by the rounds API; round holds seconds but is kept as a string.
 */
package com.valnonex.shoppingguide.model;

import java.io.Serializable;

/**
 * 限时抢购的场次:round 为场次(开抢时刻,秒),round_show 为显示的时间,
 * status 为状态(0 已开抢,1 抢购中,2 即将开抢)
 */
public class RushBuyRoundBean implements Serializable {

    /**
     * Matches status 1, the round currently on sale.
     */
    public static final int STATUS_CURRENT = 1;

    private String round;
    private String round_show;
    private int status;

    public String getRound() {
        return round;
    }

    public String getRound_show() {
        return round_show;
    }

    public int getStatus() {
        return status;
    }
}
