/*
 * Wraps one private SharedPreferences file so that every screen reads and writes the same customer
 * values under fixed keys. Each setter stores one value, and its getter reads it back with a
 * default when the key is absent. All SessionManager objects in the app share that file, so a
 * value written through one is seen through the others.
 */
package app.com.usha.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the signed-in customer's values in SharedPreferences. String values answer "" when unset;
 * the notification count is kept as text and starts at "0".
 */
public class SessionManager {

    /**
     * Name of the preferences file; changing it leaves earlier values behind in the old file.
     */
    private static final String PREF_NAME = "session";

    /**
     * The key strings are the stored names; renaming one makes existing values read as their
     * default.
     */
    private static final String KEY_LOGIN = "is_logged_in";
    private static final String KEY_CUSTOMER_ID = "customer_id";
    private static final String KEY_NAME = "name";
    private static final String KEY_CONTACT_NUMBER = "contact_number";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_ZIP_CODE = "zip_code";
    private static final String KEY_CUSTOMER_WHATSAPP_NO = "customer_whatsapp_no";
    private static final String KEY_OTHER_NAME = "other_name";
    private static final String KEY_OTHER_CONTACT_NUMBER = "other_contact_number";
    private static final String KEY_OTHER_EMAIL = "other_email";
    private static final String KEY_OTHER_ADDRESS = "other_address";
    private static final String KEY_OTHER_ZIP_CODE = "other_zip_code";
    private static final String KEY_SHOW_OTHER_CUSTOMER = "show_other_customer";
    private static final String KEY_FLASH_NOTIFICATION_TIME = "flash_notification_time";
    private static final String KEY_SERVICE_ID = "service_id";
    private static final String KEY_COUNT = "count";

    SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk later. A get right
        // afterwards sees the new value, but a process crash before the write may lose it.
        pref.edit().putString(key, value).apply();
    }

    private String get(String key) {
        // Reads the key as text; a key stored with another type would throw ClassCastException.
        return pref.getString(key, "");
    }

    public void setLogin(boolean isLoggedIn) {
        pref.edit().putBoolean(KEY_LOGIN, isLoggedIn).apply();
    }

    public boolean isLoggedIn() {
        // False until setLogin(true) has been called.
        return pref.getBoolean(KEY_LOGIN, false);
    }

    public void setCustomerID(String customerId) {
        put(KEY_CUSTOMER_ID, customerId);
    }

    public String getCustomerID() {
        return get(KEY_CUSTOMER_ID);
    }

    public void setName(String name) {
        put(KEY_NAME, name);
    }

    public String getName() {
        return get(KEY_NAME);
    }

    public void setContactNumber(String contactNumber) {
        put(KEY_CONTACT_NUMBER, contactNumber);
    }

    public String getContactNumber() {
        return get(KEY_CONTACT_NUMBER);
    }

    public void setEmail(String email) {
        put(KEY_EMAIL, email);
    }

    public String getEmail() {
        return get(KEY_EMAIL);
    }

    public void setAddress(String address) {
        put(KEY_ADDRESS, address);
    }

    public String getAddress() {
        return get(KEY_ADDRESS);
    }

    public void setZipCode(String zipCode) {
        put(KEY_ZIP_CODE, zipCode);
    }

    public String getZipCode() {
        return get(KEY_ZIP_CODE);
    }

    public void setCustomerWhatsAppNo(String whatsAppNo) {
        put(KEY_CUSTOMER_WHATSAPP_NO, whatsAppNo);
    }

    public String getCustomerWhatsAppNo() {
        return get(KEY_CUSTOMER_WHATSAPP_NO);
    }

    public void setOtherName(String name) {
        put(KEY_OTHER_NAME, name);
    }

    public String getOtherName() {
        return get(KEY_OTHER_NAME);
    }

    public void setOtherContactNumber(String contactNumber) {
        put(KEY_OTHER_CONTACT_NUMBER, contactNumber);
    }

    public String getOtherContactNumber() {
        return get(KEY_OTHER_CONTACT_NUMBER);
    }

    public void setOtherEmail(String email) {
        put(KEY_OTHER_EMAIL, email);
    }

    public String getOtherEmail() {
        return get(KEY_OTHER_EMAIL);
    }

    public void setOtherAddress(String address) {
        put(KEY_OTHER_ADDRESS, address);
    }

    public String getOtherAddress() {
        return get(KEY_OTHER_ADDRESS);
    }

    public void setOtherZipCode(String zipCode) {
        put(KEY_OTHER_ZIP_CODE, zipCode);
    }

    public String getOtherZipCode() {
        return get(KEY_OTHER_ZIP_CODE);
    }

    public void setShowOtherCustomer(String show) {
        put(KEY_SHOW_OTHER_CUSTOMER, show);
    }

    public void setFlashNotificationTime(int time) {
        // Stored as an int, unlike most values here; when unset it reads as 0.
        pref.edit().putInt(KEY_FLASH_NOTIFICATION_TIME, time).apply();
    }

    public int getFlashNotificationTime() {
        return pref.getInt(KEY_FLASH_NOTIFICATION_TIME, 0);
    }

    public void setServiceId(String serviceId) {
        put(KEY_SERVICE_ID, serviceId);
    }

    public String getServiceId() {
        return get(KEY_SERVICE_ID);
    }

    public void setCount(String count) {
        // The text is stored as given. PushMessageService parses it with Integer.parseInt, so it
        // must stay a decimal number.
        put(KEY_COUNT, count);
    }

    public String getCount() {
        // Defaults to "0" rather than "", so the first increment parses and gives "1", and the
        // badge stays hidden until a message arrives.
        return pref.getString(KEY_COUNT, "0");
    }
}
