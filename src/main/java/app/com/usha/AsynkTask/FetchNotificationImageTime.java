/*
 * Runs as a launch step: it posts the brand id, today's date and the installed version name to the
 * notification-image endpoint. It then either shows a blocking update prompt, or stores the
 * flash-notification timeout and moves on to LoginActivity. The message field decides which path
 * is taken: a non-empty message is treated as an update prompt, and the task stops there without
 * navigating. The Context passed in must be an Activity, because onPostExecute casts it to run the
 * transition and finish it.
 */
package app.com.usha.AsynkTask;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import app.com.usha.R;
import app.com.usha.activity.LoginActivity;
import app.com.usha.util.Config;
import app.com.usha.util.JSONParser;
import app.com.usha.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchNotificationImageTime extends AsyncTask<String, String, JSONObject> {

    JSONParser jsonParser;
    JSONObject jObject, jobjStatus, jobjBanner;
    Context mContext;
    JSONArray mArrayBanner;
    String sStatus;

    public FetchNotificationImageTime(Context context) {
        this.mContext = context;
    }


    @Override
    protected JSONObject doInBackground(String... strings) {

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));
        nameValuePairs.add(new BasicNameValuePair("date", Config.getCurrentDateNTime("yyyy-MM-dd")));
        // getAppVersion returns null when the package lookup fails, so the value added here can be
        // null.
        nameValuePairs.add(new BasicNameValuePair("versionLatest", getAppVersion()));

        jsonParser = new JSONParser();
        jObject = jsonParser.makeHttpRequest("https://service.example/customer_webservice/app/v1/webservice.php?method=fetchNotificationImages",
                "POST", nameValuePairs);

        return jObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);

        try {
            jobjBanner = jsonObject.getJSONObject("notificationImage");
            sStatus = jobjBanner.optString("status");
            String app_update_msg=jobjBanner.optString("message");

            // An empty message is the normal path; any other text is shown to the user as the
            // update prompt.
            if(app_update_msg.isEmpty()){

                if (sStatus.equals("1")) {
                    mArrayBanner = jobjBanner.getJSONArray("notificationImages");
                    for (int i = 0; i < mArrayBanner.length(); i++) {

                        JSONObject object = mArrayBanner.getJSONObject(i);
                        // optString gives an empty string for a missing timeout, so parseInt
                        // throws NumberFormatException, which the catch below handles. With
                        // several entries, each one overwrites the stored time, so the last
                        // entry's value is kept.
                        String flash_noti_time = object.optString("timeout");
                        SessionManager sSessionManager = new SessionManager(mContext);
                        sSessionManager.setFlashNotificationTime(Integer.parseInt(flash_noti_time));
                    }
                }

            }
            else{

                showAlertToUpdateApp(app_update_msg);
                // Returning here keeps the current activity open behind the non-cancelable dialog
                // instead of moving on to login.
                return;
            }


        } catch (JSONException | NullPointerException | NumberFormatException e) {
            // Parse failures, including a null response or a bad timeout, are only logged and then
            // fall through to the login navigation below.
            e.printStackTrace();
        }

        //Start next activity

        Intent iNextPage = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(iNextPage);
        ((Activity) mContext).overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
        ((Activity) mContext).finish();
    }

    /**
     * Builds a dialog that back presses and outside taps cannot dismiss; its only button, OK,
     * opens the store listing for this app.
     */
    private void showAlertToUpdateApp(String update_msg) {


        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);



        alertDialogBuilder.setMessage(update_msg).setTitle("Update").setCancelable(false).setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        openPlayStore(mContext);


                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        // show alert
        alertDialog.show();


    }

    /**
     * Tries the market: scheme first; if no installed app handles it, the
     * ActivityNotFoundException triggers the same listing opened as a web page.
     */
    public void openPlayStore(Context context) {
        String appPackageName = context.getPackageName();

        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }

    }

    /**
     * Reads the installed versionName from PackageManager, or returns null if this package cannot
     * be found.
     */
    private String getAppVersion() {
        String version = null;
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}
