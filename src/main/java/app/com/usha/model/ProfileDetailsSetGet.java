/*
 * Carries one customer's profile as six text fields that callers fill through setters. No method
 * here reads or checks them, so each stays null until set and takes null or empty text as given.
 */
package app.com.usha.model;

/**
 * Holds the customer's profile as read from the server, all as text.
 */
public class ProfileDetailsSetGet {
    String name;
    String contact;
    String email;
    String address;
    String zipcode;
    String customer_id;

    public void setName(String name) {
        this.name = name;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }
}
