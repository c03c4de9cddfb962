package com.haiqi.wechat.model;

/**
 * Stand-in (the WeChat helper library is not served): a web page to share: title, description,
 * link and thumbnail address (may be empty).
 */
public class WShareModel {
    public final String title;
    public final String description;
    public final String url;
    public final String thumbUrl;

    public WShareModel(String title, String description, String url, String thumbUrl) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.thumbUrl = thumbUrl;
    }
}
