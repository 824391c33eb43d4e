/*
 * Video category with an id, a name and an image; the class also saves and restores a whole list
 * of categories as one JSON string in the app's shared preferences.
 */
package com.aldero.shop.app.bean;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** 视频分类，列表保存在本地 */
public class VideoType {
    private static final String KEY = "video_type_list";

    private int id;
    private String name;
    private String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    /**
     * Overwrites any earlier list. It uses no instance state, so callers create a throwaway
     * VideoType just to call it.
     */
    public void saveObject(List<VideoType> list) {
        SPUtils.getInstance().put(KEY, new Gson().toJson(list));
    }

    /** 已保存的分类列表，没有时为 null */
    public List<VideoType> readObject() {
        // A stored list with no items comes back as an empty list, not null.
        String json = SPUtils.getInstance().getString(KEY, "");
        return json.isEmpty() ? null : new Gson().<List<VideoType>>fromJson(json, new TypeToken<List<VideoType>>() {
        }.getType());
    }
}
