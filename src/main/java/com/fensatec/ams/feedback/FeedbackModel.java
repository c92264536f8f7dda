/*
 * Holds one feedback string, which its accessors set and read unchanged.
 */
package com.fensatec.ams.feedback;

public class FeedbackModel {
    String feedback;

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
