/*
 * Builds a list of five name/value pairs from its string fields in the background and returns
 * null. It then opens DashBoardActivity from the given context on the UI thread. onPreExecute adds
 * nothing beyond the base call.
 */
package app.com.usha.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import app.com.usha.activity.DashBoardActivity;
import app.com.usha.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GetServiceRequestTask extends AsyncTask<String, String,
		String>
{
	ProgressDialog progressDialog = null;
	JSONObject jobj=null;
	JSONObject jobjRESULTdata=null;
	JSONObject jobjRsult=null;
	Context mContext;
	JSONParser mJSonPar;
	String   et_contact_person,et_phone_no,et_email,et_address,et_zip;

	public GetServiceRequestTask(Context mContext) {
		this.mContext = mContext;
		et_contact_person = et_contact_person;
		et_phone_no = et_phone_no;
		et_email = et_email;
		et_address = et_address;
		et_zip = et_zip;
	}


	@Override protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override protected String doInBackground(String... params) {

		// The parameters are built but no request is sent
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("Email", et_contact_person));
		nameValuePairs.add(new BasicNameValuePair("Email", et_phone_no));
		nameValuePairs.add(new BasicNameValuePair("Email", et_email));
		nameValuePairs.add(new BasicNameValuePair("Email", et_address));
		nameValuePairs.add(new BasicNameValuePair("Email", et_zip));
		return null;
	}

	@Override
	protected void onPostExecute(final String result) {
		super.onPostExecute(result);
		// FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a context that is
		// not an Activity, such as the application context. Without it, that call throws.
		Intent intent=new Intent(mContext,DashBoardActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
