/*
 * Mutable upload state for one picked image: filePath is the local file, fileUrl the uploaded
 * address, and two flags mark completion and failure.
 */
package com.aldero.shop.app.bean;

/** 评价图片及其上传状态 */
public class UploadFilePath {
    private String filePath;
    private String fileUrl;
    /**
     * Both flags start false and their setters never touch each other, so both can be true at once
     * unless callers clear one.
     */
    private boolean uploadCompletion;
    private boolean uploadFail;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public boolean isUploadCompletion() {
        return uploadCompletion;
    }

    public void setUploadCompletion(boolean uploadCompletion) {
        this.uploadCompletion = uploadCompletion;
    }

    public boolean isUploadFail() {
        return uploadFail;
    }

    public void setUploadFail(boolean uploadFail) {
        this.uploadFail = uploadFail;
    }
}
