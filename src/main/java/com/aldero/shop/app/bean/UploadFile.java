/*
 * Read-only upload result that holds the returned file URL.
 */
package com.aldero.shop.app.bean;

/** 上传结果 */
public class UploadFile {
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }
}
