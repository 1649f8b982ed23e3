package app.com.usha.model;

/**
 * Element type of the state and district list that GetStateDistrictByPincodeATask declares; it
 * holds nothing, since that task reads the answer's fields directly.
 */
public class STATEDISTRICT {
}
