/*
 * Holds one customer-care entry as three text fields: title, number and id. Each field starts null
 * until its setter is called, and no setter checks its input.
 */
package app.com.usha.model;

public class CUSTOMERCARE {
    String ccare_title;
    String ccare_no;
    String ccare_id;

    public String getCcare_id() {
        return ccare_id;
    }

    public void setCcare_id(String ccare_id) {
        this.ccare_id = ccare_id;
    }

    public String getCcare_title() {
        return ccare_title;
    }

    public void setCcare_title(String ccare_title) {
        this.ccare_title = ccare_title;
    }

    public String getCcare_no() {
        return ccare_no;
    }

    public void setCcare_no(String ccare_no) {
        this.ccare_no = ccare_no;
    }
}
