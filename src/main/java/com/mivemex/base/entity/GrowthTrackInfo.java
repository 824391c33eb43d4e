/*
 * Records one growth entry: a type code, a title, a creation time and the experience gained.
 * getTitle turns known type codes into fixed labels and uses the stored title only for other
 * codes. getCreateTimeFormat hands the raw time to DateUtil for display.
 */
package com.mivemex.base.entity;

import com.mivemex.base.util.DateUtil;

public class GrowthTrackInfo {

    private int type;
    private String title;
    private long createTime;
    private int experience;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        // Codes 1 through 10 return a built-in label and ignore setTitle. For example, type 3
        // always yields the share-goods label. Any other code, including the default 0, falls
        // through and returns the stored title, which may be null.
        switch (type){
            case 1:
                return "发表评论";
            case 2:
                return "签到";
            case 3:
                return "分享商品";
            case 4:
                return "变动类型";
            case 5:
                return "评价商品";
            case 6:
                return "商品交易后返经验";
            case 7:
                return "秘密精华帖";
            case 8:
                return "秘密普通帖";
            case 9:
                return "帖子违规被删除";
            case 10:
                return "评论违规被删除";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateTimeFormat(){
        // Passes createTime unchanged to DateUtil with its yyyyMMddHHmm format type.
        return DateUtil.formatDate(createTime, DateUtil.FormatType.yyyyMMddHHmm);
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

}
