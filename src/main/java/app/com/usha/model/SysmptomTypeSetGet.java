/*
 * Holds one symptom entry as id, code and description strings, each with a getter and setter.
 */
package app.com.usha.model;

public class SysmptomTypeSetGet {
    String symptom_id;
    /**
     * Code and id are separate fields, so setting one leaves the other unchanged.
     */
    String symptom_code;
    String symptom_desc;

    public String getSymptom_id() {
        return symptom_id;
    }

    public void setSymptom_id(String symptom_id) {
        this.symptom_id = symptom_id;
    }

    public String getSymptom_code() {
        return symptom_code;
    }

    public void setSymptom_code(String symptom_code) {
        this.symptom_code = symptom_code;
    }

    public String getSymptom_desc() {
        return symptom_desc;
    }

    public void setSymptom_desc(String symptom_desc) {
        this.symptom_desc = symptom_desc;
    }
}
