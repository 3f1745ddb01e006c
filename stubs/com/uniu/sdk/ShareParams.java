/* Working replacement for the aggregator framework's share parameters. */
package com.uniu.sdk;

public class ShareParams {
    private String imgUrl;
    private String title;
    private boolean dialogMode;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDialogMode() {
        return dialogMode;
    }
}
