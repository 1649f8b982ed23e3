package app.com.usha.model;

/**
 * Pairs a state name with its id; both are text and start null.
 */
public class StateTypeSetGet {
    String state_id;
    String state_name;

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }
}
