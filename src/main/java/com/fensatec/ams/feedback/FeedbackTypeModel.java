/*
 * Holds one feedback type string, which FeedbackTypeAdapter displays and returns on row clicks.
 */
package com.fensatec.ams.feedback;

public class FeedbackTypeModel {
    String feedback_type;

    public String getFeedback_type() {
        return feedback_type;
    }

    public void setFeedback_type(String feedback_type) {
        this.feedback_type = feedback_type;
    }
}
