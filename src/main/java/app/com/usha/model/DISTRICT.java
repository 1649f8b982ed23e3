/*
 * Wraps a single district name string that reads null until set.
 */
package app.com.usha.model;

public class DISTRICT {

    String dist_name;

    public String getDist_name() {
        return dist_name;
    }

    public void setDist_name(String dist_name) {
        this.dist_name = dist_name;
    }
}
