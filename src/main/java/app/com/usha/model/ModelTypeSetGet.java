package app.com.usha.model;

/**
 * Holds one model of a product type as text: number, name and id; all start null.
 */
public class ModelTypeSetGet {
    String modelno;
    String modelname;
    String model_id;

    public String getModelno() {
        return modelno;
    }

    public void setModelno(String modelno) {
        this.modelno = modelno;
    }

    public void setModelname(String modelname) {
        this.modelname = modelname;
    }

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }
}
