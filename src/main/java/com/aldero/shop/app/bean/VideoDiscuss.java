/*
 * Read-only holder for one comment on a video. It carries the writer's name and head image, the
 * text, a creation time, and the name and text of a reply to it; it has getters only.
 */
package com.aldero.shop.app.bean;

/** 视频评论 */
public class VideoDiscuss {
    private String userName;
    private String userHead;
    private String content;
    private long create_time;
    private String reply_name;
    private String reply_content;

    public String getUserName() {
        return userName;
    }

    public String getUserHead() {
        return userHead;
    }

    public String getContent() {
        return content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getReply_name() {
        return reply_name;
    }

    public String getReply_content() {
        return reply_content;
    }
}
