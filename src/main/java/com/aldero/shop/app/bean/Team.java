/*
 * Menu group that pairs a title with its Member list. The list is stored as passed, not copied, so
 * later changes to it show through.
 */
package com.aldero.shop.app.bean;

import java.util.List;

/** “我的”菜单分组 */
public class Team {
    private String title;
    private List<Member> members;

    public Team(String title, List<Member> members) {
        this.title = title;
        this.members = members;
    }

    public String getTitle() {
        return title;
    }

    public List<Member> getMembers() {
        return members;
    }
}
