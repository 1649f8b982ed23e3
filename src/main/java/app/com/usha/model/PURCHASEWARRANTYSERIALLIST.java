/*
 * Holds one warranty-serial option as five strings: id, title, description, validity and cost.
 * Each is set and read through its own accessor, with no checks.
 */
package app.com.usha.model;

public class PURCHASEWARRANTYSERIALLIST {
    String warranty_serial_id;
    String warranty_serial_title;
    String warranty_serial_desc;
    /**
     * Validity is plain text with no format check, so any period arithmetic must parse it first.
     */
    String warranty_serial_validity;
    /**
     * Cost stays a string, and as text "100" sorts before "99", so convert it before adding or
     * comparing.
     */
    String warranty_serial_cost;

    public String getWarranty_serial_id() {
        return warranty_serial_id;
    }

    public void setWarranty_serial_id(String warranty_serial_id) {
        this.warranty_serial_id = warranty_serial_id;
    }

    public String getWarranty_serial_title() {
        return warranty_serial_title;
    }

    public void setWarranty_serial_title(String warranty_serial_title) {
        this.warranty_serial_title = warranty_serial_title;
    }

    public String getWarranty_serial_desc() {
        return warranty_serial_desc;
    }

    public void setWarranty_serial_desc(String warranty_serial_desc) {
        this.warranty_serial_desc = warranty_serial_desc;
    }

    public String getWarranty_serial_validity() {
        return warranty_serial_validity;
    }

    public void setWarranty_serial_validity(String warranty_serial_validity) {
        this.warranty_serial_validity = warranty_serial_validity;
    }

    public String getWarranty_serial_cost() {
        return warranty_serial_cost;
    }

    public void setWarranty_serial_cost(String warranty_serial_cost) {
        this.warranty_serial_cost = warranty_serial_cost;
    }
}
