/*
 * Shows a dialog with two ways to reach customer care. The call-center row opens
 * CustomerCareDFragment under the tag "dialogCCare". The chat row sends a plain-text share intent
 * aimed at WhatsApp's conversation screen for the number stored in SessionManager. The instance is
 * retained across configuration changes, and onCreateView rebinds the context and session to the
 * current activity.
 */
package app.com.usha.fragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.com.usha.R;
import app.com.usha.util.SessionManager;

@SuppressLint("ValidFragment")
public class CustomerCareFragment extends DialogFragment {
    Context mContext;
    SessionManager sessionManager;

    LinearLayout ll_callcenter ,ll_chat;

    /** The framework recreates the dialog through this constructor. */
    public CustomerCareFragment() {
    }

    public CustomerCareFragment(Context context) {
        mContext = context;
        // The SessionManager is built here so it exists from construction on. onCreateView builds
        // it again from the current activity.
        sessionManager = new SessionManager(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_customer_care, container, false);
        // setRetainInstance keeps this instance across configuration changes; the Context and
        // SessionManager are taken from the activity it is shown in now.
        setRetainInstance(true);
        mContext = getActivity();
        sessionManager = new SessionManager(mContext);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        ll_callcenter = (LinearLayout) rootView.findViewById(R.id.ll_callcenter);
        ll_chat = (LinearLayout) rootView.findViewById(R.id.ll_chat);

        ll_callcenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager mfFragmentManager = getFragmentManager();
                CustomerCareDFragment sCustomerCareDFragment = new CustomerCareDFragment(mContext);
                // The tag "dialogCCare" must match the one CustomerCareDFragment's close icon
                // looks up when it removes itself.
                sCustomerCareDFragment.show(mfFragmentManager, "dialogCCare");
                // This lets a back press or an outside touch close the list, as well as the close
                // icon.
                sCustomerCareDFragment.setCancelable(true);
            }
        });

        ll_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String smsNumber = sessionManager.getCustomerWhatsAppNo();
                    Intent sendIntent = new Intent("android.intent.action.MAIN");
                    // The explicit component picks the target activity. setAction below swaps MAIN
                    // for SEND, so the intent carries shared text to that one screen.
                    sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "This is Usha Customer here : ");
                    // NEW_TASK lets the conversation open as its own task.
                    sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // WhatsApp addresses the chat by the number's jid
                    sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(smsNumber) + "@s.whatsapp.net");
                    startActivity(sendIntent);
                }
                catch(Exception e) {
                    Toast.makeText(mContext, "Something went wrong! Please try again later.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }
}
