package app.sdk.cache.launch.model;

/**
 * One server notice: title text (referer), body text (url), priority (pageSize), show rule (width: 1001 once,
 * 1002 daily, 1003 height times) and button action (pageIndex: 1 exit, 2 next notice).
 * parseJson sets no id and no action, so the notice's title field serves as its id and pageIndex as its action.
 */
public class Notice {

    public String title;
    public String referer;
    public String url;
    public int pageSize;
    public int width;
    public int height;
    public int pageIndex;

    public String getId() {
        return title;
    }

    public int getAction() {
        return pageIndex;
    }

    public String getReferer() {
        return referer;
    }

    public String getUrl() {
        return url;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
