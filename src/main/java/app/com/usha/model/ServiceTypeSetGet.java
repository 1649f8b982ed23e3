package app.com.usha.model;

/**
 * Pairs a service (call) type name with its id; both are text and start null.
 */
public class ServiceTypeSetGet {
    String service_type;
    String call_type_id;

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getCall_type_id() {
        return call_type_id;
    }

    public void setCall_type_id(String call_type_id) {
        this.call_type_id = call_type_id;
    }
}
