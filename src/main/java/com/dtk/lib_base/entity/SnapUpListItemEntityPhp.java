/*
 * Ranking payload that rank/list returns for one category id.
 */
package com.dtk.lib_base.entity;

import com.dtk.lib_base.entity.goods.NormGoodsBean;

import java.util.List;

/**
 * 一个分类的疯抢榜:横幅图、榜单下次更新时间 deadline 与服务器时间 server_time(秒),按名次排好的商品 data
 */
public class SnapUpListItemEntityPhp {

    private String banner;
    /**
     * Both times are server seconds, so the wait until the next update is deadline - server_time,
     * without the device clock: deadline 7200 and server_time 3600 give 3600 s.
     */
    private long deadline;
    private long server_time;
    /**
     * Goods already ordered by rank, so index 0 is first place.
     */
    private List<NormGoodsBean> data;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public List<NormGoodsBean> getData() {
        return data;
    }

    public void setData(List<NormGoodsBean> data) {
        this.data = data;
    }
}
