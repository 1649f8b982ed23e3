package app.com.usha.model;

/**
 * Pairs a serial number with its id; both are text and start null.
 */
public class SerialNoTypeSetGet {
    String serial_id;
    String serial_no;

    public String getSerial_id() {
        return serial_id;
    }

    public void setSerial_id(String serial_id) {
        this.serial_id = serial_id;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }
}
