/*
 * Models a comment together with its list of replies. All data sits in public fields that callers
 * or a mapper set directly. Several comment fields are typed Object, so they hold whatever value
 * was assigned and have no typed accessors.
 */
package com.mivemex.base.entity;

import java.util.List;

/**
 *  最新评论
 */
public class ReCommentsBean {


    public TbMyzoneCommentsDtoDTO tbMyzoneCommentsDto;
    public List<MyzoneReplyCommentDtosDTO> myzoneReplyCommentDtos;

    public static class TbMyzoneCommentsDtoDTO {

        public Object replyNum;
        public Object commentId;
        public Long id;
        public String content;
        public String head;
        public Integer giveLikeNum;
        public Object myzoneReplyComments;
        public Object replyCommentCount;
        public Integer isGiveLike; // 0 代表没有点赞
        public Object reportList;
        public Object createTime;
        public String userName;
        public Integer postsUserId;
        public Long publishId;
        public Long userId;
        public Long time;
        public Object isDivineEvaluation;
        public Object parentId;
        public String sex;
        public Integer isAuthor;

        /**
         * Unboxes isGiveLike, so a null value throws NullPointerException. Only exactly 1 returns
         * true; 0 or any other number returns false.
         */
        public boolean isLike(){
           return isGiveLike == 1 ? true : false;
        }

    }


    /**
     * Represents one reply. Here createTime is a String, while createTimeLong holds a Long, so the
     * two carry the time in different forms.
     */
    public static class MyzoneReplyCommentDtosDTO {

        public Integer id;
        public Integer pid;
        public Long commentId;
        public String name;
        public String content;
        public Integer sex;
        public String icon;
        public String createTime;
        public Long createTimeLong;
        public Long userId;
        public String pname;
    }


}
