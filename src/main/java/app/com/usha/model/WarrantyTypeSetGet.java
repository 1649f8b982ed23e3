/*
 * Pairs a warranty type id with its text; both are strings that stay null until their setters run,
 * and neither setter checks its input.
 */
package app.com.usha.model;

public class WarrantyTypeSetGet {
    String warranty_type_id;
    String warrantytype;

    public String getWarrantytype() {
        return warrantytype;
    }

    public void setWarrantytype(String warrantytype) {
        this.warrantytype = warrantytype;
    }

    public String getWarranty_type_id() {
        return warranty_type_id;
    }

    public void setWarranty_type_id(String warranty_type_id) {
        this.warranty_type_id = warranty_type_id;
    }
}
