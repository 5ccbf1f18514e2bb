/* Stand-in for Umeng's MobclickAgent (see UMConfigure): keeps the page-collection mode it is given. */
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    private static PageMode pageMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    /** Stand-in only: the page-collection mode in force. */
    public static PageMode getPageCollectionMode() {
        return pageMode;
    }
}
