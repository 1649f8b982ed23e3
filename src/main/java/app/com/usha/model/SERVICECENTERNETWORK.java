/*
 * Carries one service-centre record that a caller fills field by field. The name, address and
 * number have getters for display, while the id is only written here.
 */
package app.com.usha.model;

/**
 * Holds one service centre as text: id, name, address and phone number; all start null.
 */
public class SERVICECENTERNETWORK {
    /**
     * Package-private, so other classes in the model package can also read it directly.
     */
    String branch_id;
    String branch_name;
    String branch_address;
    String branch_number;

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public String getBranch_address() {
        return branch_address;
    }

    public void setBranch_address(String branch_address) {
        this.branch_address = branch_address;
    }

    public String getBranch_number() {
        return branch_number;
    }

    public void setBranch_number(String branch_number) {
        this.branch_number = branch_number;
    }
}
