/*
 * Pairs a date with a status-detail text; both are plain strings that default to null until their
 * setters run.
 */
package app.com.usha.model;

public class ServiceStatusDetailsSetGet {
    String date;
    String statusDetails;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatusDetails() {
        return statusDetails;
    }

    public void setStatusDetails(String statusDetails) {
        this.statusDetails = statusDetails;
    }
}
