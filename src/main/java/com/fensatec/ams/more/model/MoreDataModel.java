/*
 * Plain holder for one entry shown by the More adapters: a title, description, icon resource,
 * allowed flag, request count and key.
 */
package com.fensatec.ams.more.model;

public class MoreDataModel {
    /**
     * moreKey is not set by the five-argument constructor and stays null until setmoreKey is
     * called.
     */
    String title,titleDescription,moreKey;
    int imageId;
    boolean isAllowed;
    /**
     * Stored here, but the adapters in this package take their badge numbers from Application
     * counters, not from this field.
     */
    int requestCount;


    public MoreDataModel(String title, String titleDescription,boolean isAllowed, int requestCount, int imageId) {
        this.title = title;
        this.titleDescription = titleDescription;
        this.isAllowed = isAllowed;
        this.requestCount = requestCount;
        this.imageId = imageId;
    }

    /**
     * Leaves the strings null, the ints 0 and isAllowed false, so title must be set before the
     * adapters bind this entry.
     */
    public MoreDataModel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleDescription() {
        return titleDescription;
    }

    public void setTitleDescription(String titleDescription) {
        this.titleDescription = titleDescription;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public boolean isAllowed() {
        return isAllowed;
    }

    public void setAllowed(boolean allowed) {
        isAllowed = allowed;
    }

    public int getrequestCount() {
        return requestCount;
    }

    public void setrequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public String getmoreKey() {
        return moreKey;
    }

    public void setmoreKey(String moreKey) {
        this.moreKey = moreKey;
    }
}
