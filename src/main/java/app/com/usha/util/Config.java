/*
 * Gives screens and tasks one process-wide place to leave values for each other: a task writes a
 * field and a later screen reads it. Nothing synchronises the two sides, and nothing is kept once
 * the process ends. The two helpers wrap the connectivity check and the current time as text.
 */
package app.com.usha.util;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import app.com.usha.model.ALLMODEL;
import app.com.usha.model.TUTORIALPDF;
import app.com.usha.model.TUTORIALVIDEO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Values shared between screens and tasks through static fields. Texts start as "", flags as 0.
 */
public class Config {

    // links and contact details from the server
    public static String about_link = "";
    public static String contact_link = "";
    public static String contact_msg = "";
    public static String contact_email = "";
    public static String contact_no = "";
    public static String pricacy_link = "";
    public static String terms_link = "";
    public static String refund_link = "";

    // state and district found for a pin code
    public static String stateId = "";
    public static String distName = "";
    /**
     * These view references start null, so a screen must set them before anything reads them.
     */
    public static EditText et_state;
    public static EditText et_district;

    // invoice picture
    public static String imgFileName = "";
    public static String imgFilePath = "";
    /**
     * Starts null, unlike the text fields above it.
     */
    public static Uri imgUri;

    // warranty flow
    public static String purchaseNewRegisterSerialId = "";
    public static int claim_warranty_status = 0;
    public static int purchase_warranty_status = 0;
    public static int register_product_from_claim = 0;
    public static int register_product_from_purchase = 0;

    // tutorials
    public static ArrayList<ALLMODEL> arrList_gallModel = new ArrayList<>();
    public static ArrayList<TUTORIALPDF> arrList_gPdf = new ArrayList<>();
    public static ArrayList<TUTORIALVIDEO> arrList_gVideo = new ArrayList<>();
    public static RecyclerView rv_pdfList;
    public static RecyclerView rv_videoList;

    /**
     * Makes a fresh CheckConnectivity on each call; that class keeps no state.
     */
    public static boolean isOnline(Context context) {
        return new CheckConnectivity().isOnline(context);
    }

    /**
     * Formats the present moment in the default locale and time zone. With pattern "dd-MM-yyyy"
     * the result is a two-digit day, a two-digit month and a four-digit year, joined by dashes. An
     * invalid pattern throws IllegalArgumentException.
     */
    public static String getCurrentDateNTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
