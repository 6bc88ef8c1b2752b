/*
 * Holds a news item's type, title, abstract and share fields as plain strings; only share title,
 * content and URL can be read back.
 */
package com.tencent.news.model.pojo;

/** Stands in for the host app's model (plug-in bridge): a news item that its share sheet offers. */
public class Item {

    private String articletype;
    private String title;
    private String bstract;
    private String shareTitle;
    private String shareContent;
    private String shareImg;
    private String shareUrl;

    public void setArticletype(String articletype) {
        this.articletype = articletype;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBstract(String bstract) {
        this.bstract = bstract;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
