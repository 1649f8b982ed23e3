package app.com.usha.model;

/**
 * Holds one product model's id and number as text; both start null.
 */
public class ALLMODEL {
    String model_id;
    String model_no;

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public String getModel_no() {
        return model_no;
    }

    public void setModel_no(String model_no) {
        this.model_no = model_no;
    }
}
