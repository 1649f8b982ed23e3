/*
 * Dialog menu of help pages: FAQ, about, terms, privacy, and refund and cancellation. About always
 * opens AboutActivity. Each of the other four opens WebViewActivity with a page title and its
 * link, but only when the device is online and the link is present; otherwise it shows a toast.
 * After a page opens, the dialog removes the fragment found under the tag "dialogutility". The
 * links are read from static fields in GlobalConfiguration and Config at the moment of the tap, so
 * they must be set before the user taps.
 */
package app.com.usha.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.com.usha.R;
import app.com.usha.activity.AboutActivity;
import app.com.usha.activity.WebViewActivity;
import app.com.usha.util.Config;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.SessionManager;

public class UtilityFragment extends DialogFragment {
    LinearLayout layout_faq, layout_aboutus, layout_terms_conditions, layout_pricacy_policy, layout_refund_cancellation;
    Context mContext;
    SessionManager sessionManager;
    String product_serial_no, model_id, product_serial_id;

    /** The framework recreates the dialog through this constructor. */
    public UtilityFragment() {
    }

    /**
     * Only stores the context. onCreateView replaces it with getActivity(), so the argument has no
     * lasting effect.
     */
    public UtilityFragment(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_utility, container, false);
        // Keeps this instance across configuration changes instead of recreating it; mContext is
        // the activity it is shown in now.
        setRetainInstance(true);
        mContext = getActivity();
        // The title feature has to be requested before the dialog's content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        sessionManager = new SessionManager(mContext);

        layout_faq = (LinearLayout) rootView.findViewById(R.id.layout_faq);
        layout_aboutus = (LinearLayout) rootView.findViewById(R.id.layout_aboutus);
        layout_terms_conditions = (LinearLayout) rootView.findViewById(R.id.layout_terms_conditions);
        layout_pricacy_policy = (LinearLayout) rootView.findViewById(R.id.layout_pricacy_policy);
        layout_refund_cancellation = (LinearLayout) rootView.findViewById(R.id.layout_refund_cancellation);

        layout_faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connection is checked first, so an offline tap gets the no-connection toast
                // even when the link is also missing.
                if (Config.isOnline(getActivity())) {
                    // FAQ is enabled only when the GlobalConfiguration.FAQStatus flag equals "1".
                    // The other three pages instead check that their own link is not empty.
                    if (GlobalConfiguration.FAQStatus.equals("1")) {

                        Intent intent = new Intent(mContext,
                                WebViewActivity.class);
                        intent.putExtra("PAGE_NAME", "FAQ");
                        intent.putExtra("WEB_URL", GlobalConfiguration.FAQlink);
                        // startActivity runs before the removal, so the fragment is still attached
                        // to its activity when the page is launched through it.
                        startActivity(intent);
                        getActivity().getFragmentManager().beginTransaction().remove(getActivity().getFragmentManager().findFragmentByTag("dialogutility")).commitAllowingStateLoss();
                    } else {
                        Toast.makeText(mContext, "No link exists", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        layout_aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // About needs neither a connection nor a link, so it opens without any check.
                Intent intent = new Intent(mContext, AboutActivity.class);
                startActivity(intent);
                getActivity().getFragmentManager().beginTransaction().remove(getActivity().getFragmentManager().findFragmentByTag("dialogutility")).commitAllowingStateLoss();
            }
        });

        layout_terms_conditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Config.isOnline(getActivity())) {
                    // An empty Config.terms_link counts as having no page. A null link would throw
                    // here instead of showing the toast.
                    if (!Config.terms_link.equals("")) {

                        Intent intent = new Intent(mContext,
                                WebViewActivity.class);
                        intent.putExtra("PAGE_NAME", "Terms & Conditions");
                        intent.putExtra("WEB_URL", Config.terms_link);
                        startActivity(intent);
                        getActivity().getFragmentManager().beginTransaction().remove(getActivity().getFragmentManager().findFragmentByTag("dialogutility")).commitAllowingStateLoss();
                    } else {
                        Toast.makeText(mContext, "No link exists", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        layout_pricacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Config.isOnline(getActivity())) {
                    // The same empty-link rule applies to Config.pricacy_link. The page title is
                    // fixed here, not taken from the link.
                    if (!Config.pricacy_link.equals("")) {

                        Intent intent = new Intent(mContext,
                                WebViewActivity.class);
                        intent.putExtra("PAGE_NAME", "Privacy Policy");
                        intent.putExtra("WEB_URL", Config.pricacy_link);
                        startActivity(intent);
                        getActivity().getFragmentManager().beginTransaction().remove(getActivity().getFragmentManager().findFragmentByTag("dialogutility")).commitAllowingStateLoss();
                    } else {
                        Toast.makeText(mContext, "No link exists", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        layout_refund_cancellation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Config.isOnline(getActivity())) {
                    // The same empty-link rule applies to Config.refund_link, with its own fixed
                    // page title.
                    if (!Config.refund_link.equals("")) {

                        Intent intent = new Intent(mContext,
                                WebViewActivity.class);
                        intent.putExtra("PAGE_NAME", "Refund & Cancellation");
                        intent.putExtra("WEB_URL", Config.refund_link);
                        startActivity(intent);
                        // Closes the menu only after the page has been started, and only if the
                        // fragment was shown under "dialogutility".
                        getActivity().getFragmentManager().beginTransaction().remove(getActivity().getFragmentManager().findFragmentByTag("dialogutility")).commitAllowingStateLoss();
                    } else {
                        Toast.makeText(mContext, "No link exists", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return rootView;
    }
}
