/*
 * Notice board entry whose ten values, including the ids, the IsViewOnWeb flag and the timestamps,
 * are all stored as strings. It is filled through a single ten-argument constructor, then read or
 * changed through getters, setters or the public fields.
 */
package com.fensatec.models;

public class NoticeBoards {

   /**
    * Ids and the view flag are text, so comparisons must use string equals, and no numeric or
    * boolean parsing happens here.
    */
   public String CreatedById , CreatedByName , CreatedDatetime , Description , IsViewOnWeb , NoticeBoardId  ;
   public String Title , UpdatedById , UpdatedByName , UpdatedDatetime ;

    /**
     * Parameter order follows the field declarations across both lines: the six values on the
     * first line, then the four on the second. All ten are strings, so a misordered call still
     * compiles and simply stores values in the wrong fields.
     */
    public NoticeBoards(String createdById, String createdByName, String createdDatetime, String description, String isViewOnWeb, String noticeBoardId, String title, String updatedById, String updatedByName, String updatedDatetime) {
        CreatedById = createdById;
        CreatedByName = createdByName;
        CreatedDatetime = createdDatetime;
        Description = description;
        IsViewOnWeb = isViewOnWeb;
        NoticeBoardId = noticeBoardId;
        Title = title;
        UpdatedById = updatedById;
        UpdatedByName = updatedByName;
        UpdatedDatetime = updatedDatetime;
    }

    public String getCreatedById() {
        return CreatedById;
    }

    public void setCreatedById(String createdById) {
        CreatedById = createdById;
    }

    public String getCreatedByName() {
        return CreatedByName;
    }

    public void setCreatedByName(String createdByName) {
        CreatedByName = createdByName;
    }

    public String getCreatedDatetime() {
        return CreatedDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        CreatedDatetime = createdDatetime;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * Returns the raw text; what counts as true or false is left to the caller.
     */
    public String getIsViewOnWeb() {
        return IsViewOnWeb;
    }

    public void setIsViewOnWeb(String isViewOnWeb) {
        IsViewOnWeb = isViewOnWeb;
    }

    public String getNoticeBoardId() {
        return NoticeBoardId;
    }

    public void setNoticeBoardId(String noticeBoardId) {
        NoticeBoardId = noticeBoardId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUpdatedById() {
        return UpdatedById;
    }

    public void setUpdatedById(String updatedById) {
        UpdatedById = updatedById;
    }

    public String getUpdatedByName() {
        return UpdatedByName;
    }

    public void setUpdatedByName(String updatedByName) {
        UpdatedByName = updatedByName;
    }

    public String getUpdatedDatetime() {
        return UpdatedDatetime;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        UpdatedDatetime = updatedDatetime;
    }
}
