/*
 * Carries one service request's details in the same twelve string fields as FeedbackDetailsSetGet,
 * each with a getter and setter and no validation. The two classes share no common type, so
 * passing data from one to the other means copying it field by field.
 */
package app.com.usha.model;

/**
 * There is no equals or hashCode override, so identical values in two instances still compare as
 * unequal.
 */
public class StatusDetailsSetGet {
    /**
     * The fields are package-private, so code in app.com.usha.model can set them without the
     * setters.
     */
    String jobid;
    String date;
    String status;
    String requestdate;
    String closeddate;
    String service_id;
    /**
     * statusid and status are separate fields, and setting one never updates the other.
     */
    String statusid;
    String feedback_comment;
    /**
     * The rating is text, so parse it before numeric use, because "10" sorts before "9" as a
     * string.
     */
    String feedback_rating;
    String feedback_status;
    String last_update;
    String serialno;

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    /**
     * Returns null until setDate runs, as no constructor or initialiser sets any field.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRequestdate() {
        return requestdate;
    }

    public void setRequestdate(String requestdate) {
        this.requestdate = requestdate;
    }

    public String getCloseddate() {
        return closeddate;
    }

    public void setCloseddate(String closeddate) {
        this.closeddate = closeddate;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getStatusid() {
        return statusid;
    }

    public void setStatusid(String statusid) {
        this.statusid = statusid;
    }

    public String getFeedback_comment() {
        return feedback_comment;
    }

    public void setFeedback_comment(String feedback_comment) {
        this.feedback_comment = feedback_comment;
    }

    public String getFeedback_rating() {
        return feedback_rating;
    }

    public void setFeedback_rating(String feedback_rating) {
        this.feedback_rating = feedback_rating;
    }

    public String getFeedback_status() {
        return feedback_status;
    }

    public void setFeedback_status(String feedback_status) {
        this.feedback_status = feedback_status;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }
}
