/*
 * Represents one row of the help center list. Its type code marks it as either a question-category
 * row or a question row. A JSON mapper fills the category list from "helpTypes" and the question
 * list from "commonHelp". Only the type code crosses a Parcel.
 */
package com.mivemex.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HelpCenterEntity implements MultiItemEntity, Parcelable {

    /**
     * 帮助问题类型
     */
    public static final int HELP_CENTER_ITEM_VIEW_QUESTION_TYPE = 0x0098;

    /**
     * 帮助问题
     */
    public static final int HELP_CENTER_ITEM_VIEW_QUESTION = 0x0099;

    private int type;

    private String title;

    /**
     * SerializedName maps the JSON key "helpTypes" onto this field, so the JSON name and the field
     * name may differ.
     */
    @SerializedName("helpTypes")
    private List<HelpQuestionClassify> classifies;

    @SerializedName("commonHelp")
    private List<HelpQuestion> questions;

    /**
     * Every instance made in code must be given one of the two view-type constants. There is no
     * public no-argument constructor.
     */
    public HelpCenterEntity(int type) {
        this.type = type;
    }

    /**
     * Reads only the type. After a Parcel round trip, title, classifies and questions are null.
     */
    protected HelpCenterEntity(Parcel in) {
        type = in.readInt();
    }

    public static final Creator<HelpCenterEntity> CREATOR = new Creator<HelpCenterEntity>() {
        @Override
        public HelpCenterEntity createFromParcel(Parcel in) {
            return new HelpCenterEntity(in);
        }

        @Override
        public HelpCenterEntity[] newArray(int size) {
            return new HelpCenterEntity[size];
        }
    };

    /**
     * Returns the constructor's code so the multi-type adapter can choose a layout for the row.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HelpQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(List<HelpQuestion> questions) {
        this.questions = questions;
    }

    public List<HelpQuestionClassify> getClassifies() {
        return classifies;
    }

    public void setClassifies(List<HelpQuestionClassify> classifies) {
        this.classifies = classifies;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
