/*
 * Gathers one registered product's details into fourteen string fields. These cover the product
 * with its model, serial, type and warranty data and their ids, the dop value, the invoice number,
 * and the customer's state and district. Each field has a plain getter and setter with no checks,
 * so a half-filled instance is allowed and unset fields read as null.
 */
package app.com.usha.model;

public class RegisterProductDetailsSetGet {
    String product;
    /**
     * dop is kept as raw text with no format enforced, so any ordering or arithmetic on it needs
     * parsing first.
     */
    String dop;
    String product_model;
    String serial_no;
    String warranty;
    /**
     * Each id sits beside a display value, such as product_model beside product_model_id, but
     * nothing keeps a pair in step, since each setter updates only its own field.
     */
    String product_serial_id;
    String product_type_id;
    String product_model_id;
    String warranty_type;
    String warranty_id;
    /**
     * customer_state_id, customer_state and customer_district are also independent, so changing
     * the state neither updates its id nor clears the district.
     */
    String customer_state_id;
    String customer_state;
    String customer_district;
    String invoice_no;

    /**
     * invoice_no's accessors behave like the rest: the setter stores the reference it is given,
     * and the getter returns it, or null before any set.
     */
    public String getInvoice_no() {
        return invoice_no;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getDop() {
        return dop;
    }

    public void setDop(String dop) {
        this.dop = dop;
    }

    public String getProduct_model() {
        return product_model;
    }

    public void setProduct_model(String product_model) {
        this.product_model = product_model;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getWarranty() {
        return warranty;
    }

    public void setWarranty(String warranty) {
        this.warranty = warranty;
    }

    public String getProduct_serial_id() {
        return product_serial_id;
    }

    public void setProduct_serial_id(String product_serial_id) {
        this.product_serial_id = product_serial_id;
    }

    public String getProduct_type_id() {
        return product_type_id;
    }

    public void setProduct_type_id(String product_type_id) {
        this.product_type_id = product_type_id;
    }

    public String getProduct_model_id() {
        return product_model_id;
    }

    public void setProduct_model_id(String product_model_id) {
        this.product_model_id = product_model_id;
    }

    public String getWarranty_type() {
        return warranty_type;
    }

    public void setWarranty_type(String warranty_type) {
        this.warranty_type = warranty_type;
    }

    public String getWarranty_id() {
        return warranty_id;
    }

    public void setWarranty_id(String warranty_id) {
        this.warranty_id = warranty_id;
    }

    public String getCustomer_state_id() {
        return customer_state_id;
    }

    public void setCustomer_state_id(String customer_state_id) {
        this.customer_state_id = customer_state_id;
    }

    public String getCustomer_state() {
        return customer_state;
    }

    public void setCustomer_state(String customer_state) {
        this.customer_state = customer_state;
    }

    public String getCustomer_district() {
        return customer_district;
    }

    public void setCustomer_district(String customer_district) {
        this.customer_district = customer_district;
    }
}
