/*
 * Dialog that offers two warranty actions for one product: claim or purchase. The constructor that
 * takes the product values stores the model id, the product serial id and the serial number in the
 * arguments, and onCreateView reads them back. Each option sets its own Config status field to 1,
 * passes the three values as extras to ClaimWarrantyActivity or PurchaseWarrantyActivity, and
 * removes the fragment shown under the tag "dialogwarrenty".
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

import app.com.usha.R;
import app.com.usha.activity.ClaimWarrantyActivity;
import app.com.usha.activity.PurchaseWarrantyActivity;
import app.com.usha.util.Config;
import app.com.usha.util.SessionManager;

public class WarrantyOptionFragment extends DialogFragment {
    LinearLayout ll_claim, ll_purchase_warranty;
    Context mContext;
    SessionManager sessionManager;
    String product_serial_no, model_id, product_serial_id;

    /** The framework recreates the dialog through this constructor. */
    public WarrantyOptionFragment() {
    }

    /**
     * The empty bundle keeps getArguments() non-null, so onCreateView reads null for all three
     * identifiers instead of failing. The activities then receive null extras.
     */
    public WarrantyOptionFragment(Context mContext) {
        this.mContext = mContext;
        setArguments(new Bundle());
    }

    /**
     * Sets the fields and also copies them into the arguments. Only the bundle copy is read back,
     * so the values survive when the dialog is rebuilt.
     */
    public WarrantyOptionFragment(Context mContext, String model_id, String product_serial_id, String product_serial_no) {
        this.mContext = mContext;
        this.model_id = model_id;
        this.product_serial_id = product_serial_id;
        this.product_serial_no = product_serial_no;
        Bundle args = new Bundle();
        args.putString("model_id", model_id);
        args.putString("product_serial_id", product_serial_id);
        args.putString("product_serial_no", product_serial_no);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_warranty_option, container, false);
        // Keeps this instance across configuration changes. The identifiers are in the
        // arguments, which also outlive the process; mContext is the activity it is shown in now.
        setRetainInstance(true);
        mContext = getActivity();
        model_id = getArguments().getString("model_id");
        product_serial_id = getArguments().getString("product_serial_id");
        product_serial_no = getArguments().getString("product_serial_no");
        // The title feature has to be requested before the dialog's content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        sessionManager = new SessionManager(mContext);

        ll_claim = (LinearLayout) rootView.findViewById(R.id.ll_claim);
        ll_purchase_warranty = (LinearLayout) rootView.findViewById(R.id.ll_purchase_warranty);

        ll_claim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before the activity starts, so Config already holds it when
                // ClaimWarrantyActivity begins. Nothing in this dialog resets it.
                Config.claim_warranty_status = 1;
                Intent toClaimWarrantyActivity = new Intent(mContext, ClaimWarrantyActivity.class);
                toClaimWarrantyActivity.putExtra("model_id", model_id);
                toClaimWarrantyActivity.putExtra("product_serial_id", product_serial_id);
                toClaimWarrantyActivity.putExtra("product_serial_no", product_serial_no);
                startActivity(toClaimWarrantyActivity);
                // The removal happens after startActivity, while the fragment is still attached.
                // It takes effect only when the dialog was shown under "dialogwarrenty".
                getActivity().getFragmentManager().beginTransaction().remove(getActivity().getFragmentManager().findFragmentByTag("dialogwarrenty")).commitAllowingStateLoss();
            }
        });

        ll_purchase_warranty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The purchase flag is a separate static field from the claim flag. Tapping one
                // option leaves the other flag unchanged.
                Config.purchase_warranty_status = 1;
                Intent toPurchaseWarrantyActivity = new Intent(mContext, PurchaseWarrantyActivity.class);
                toPurchaseWarrantyActivity.putExtra("model_id", model_id);
                toPurchaseWarrantyActivity.putExtra("product_serial_id", product_serial_id);
                toPurchaseWarrantyActivity.putExtra("product_serial_no", product_serial_no);
                startActivity(toPurchaseWarrantyActivity);
                getActivity().getFragmentManager().beginTransaction().remove(getActivity().getFragmentManager().findFragmentByTag("dialogwarrenty")).commitAllowingStateLoss();
            }
        });
        return rootView;
    }
}
