/*
 * Holds one file's entry in the log upload reply: the id the server gave the file, and the file's
 * name.
 */
package com.ralvalor.safekeyservice.forlog.report.bean;

/**
 * 描述：日志文件上传（/upload）返回的单个文件结果
 */
public class FileResult {

    private String fileid;
    private String filename;

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
