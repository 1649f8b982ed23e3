/*
 * Shows the user's registered products, each row with product name, model, serial number, purchase
 * date and warranty status, plus three action buttons. onBindViewHolder fills the row from the
 * list and wires the buttons. The service request button starts ServiceRequestOwnActivity with the
 * product and customer details as extras. The tutorial button stores the model id in
 * GlobalConfiguration.modelId and starts TutorialActivity. The purchase warranty button records
 * the serial number in Config.purchaseNewRegisterSerialId and opens WarrantyOptionFragment as a
 * dialog. Click handlers read the row's values from the list by the bound position, not from the
 * adapter's fields.
 */
package app.com.usha.adapter;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.com.usha.R;
import app.com.usha.activity.ServiceRequestOwnActivity;
import app.com.usha.activity.TutorialActivity;
import app.com.usha.fragment.WarrantyOptionFragment;
import app.com.usha.model.RegisterProductDetailsSetGet;
import app.com.usha.util.Config;
import app.com.usha.util.GlobalConfiguration;

import java.util.ArrayList;

public class RegisterProdcutDetailsAdapter extends RecyclerView.Adapter<RegisterProdcutDetailsAdapter.DataObjectHolder> {

    /**
     * The constructor assigns the caller's list itself. Rows are read from it by index both at
     * bind time and at click time.
     */
    private ArrayList<RegisterProductDetailsSetGet> mDataset = new ArrayList<RegisterProductDetailsSetGet>();

    private Context context;
    /**
     * This is set from the Activity's FragmentManager when the purchase warranty button is tapped.
     */
    FragmentManager mFragmentManager;

    /**
     * These are overwritten on every bind, so they hold the values of the most recently bound row,
     * not of any row that is later clicked.
     */
    String model_id, product_serial_id, product_serial_no, product_model_id;

    public RegisterProdcutDetailsAdapter(Context mContext,ArrayList<RegisterProductDetailsSetGet> aRegisteredProducts) {
        this.mDataset = aRegisteredProducts;
        this.context = mContext;
        this.mFragmentManager = mFragmentManager;
    }

    // Create new views
    @Override
    public RegisterProdcutDetailsAdapter.DataObjectHolder onCreateViewHolder(ViewGroup aParent, int aViewType) {

        View v = LayoutInflater.from(aParent.getContext()).inflate(R.layout.itemlist_register_product_details, aParent, false);

        return new RegisterProdcutDetailsAdapter.DataObjectHolder(v);

    }

    @Override
    public void onBindViewHolder(final RegisterProdcutDetailsAdapter.DataObjectHolder aHolder, final int aPosition) {
        try {

            model_id = mDataset.get(aPosition).getProduct_model_id();
            product_serial_id = mDataset.get(aPosition).getProduct_serial_id();
            product_serial_no = mDataset.get(aPosition).getSerial_no();
            product_model_id = mDataset.get(aPosition).getProduct_model_id();

            // Only the exact value "active" turns the warranty text green (#27ae60); any other
            // value leaves the current colour. If getWarranty returns null, the exception skips
            // the rest of this row's binding, including the text and the button listeners.
            if(mDataset.get(aPosition).getWarranty().equals("active")){
                aHolder.tv_warranty.setTextColor(Color.parseColor("#27ae60"));
            }

            aHolder.tv_product.setText(mDataset.get(aPosition).getProduct());
            aHolder.tv_modelno.setText(mDataset.get(aPosition).getProduct_model());
            aHolder.tv_serialno.setText(mDataset.get(aPosition).getSerial_no());
            aHolder.tv_dop.setText(mDataset.get(aPosition).getDop());
            aHolder.tv_warranty.setText(mDataset.get(aPosition).getWarranty());

            // The listener reads the row by the position captured at bind time, so it picks the
            // right item only while the list stays as it was bound.
            aHolder.btn_service_req.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent toreq = new Intent(context, ServiceRequestOwnActivity.class);
                    toreq.putExtra("product_serial_id", mDataset.get(aPosition).getProduct_serial_id());
                    toreq.putExtra("serial_no", mDataset.get(aPosition).getSerial_no());
                    toreq.putExtra("product_type_id", mDataset.get(aPosition).getProduct_type_id());
                    toreq.putExtra("product_model_id", mDataset.get(aPosition).getProduct_model_id());
                    toreq.putExtra("dop", mDataset.get(aPosition).getDop());
                    toreq.putExtra("myproduct", mDataset.get(aPosition).getProduct());
                    toreq.putExtra("mymodel", mDataset.get(aPosition).getProduct_model());
                    toreq.putExtra("myinvoice", mDataset.get(aPosition).getInvoice_no());
                    toreq.putExtra("myWarrantyId", mDataset.get(aPosition).getWarranty_id());
                    toreq.putExtra("myWarrantytype", mDataset.get(aPosition).getWarranty_type());
                    toreq.putExtra("cust_state", mDataset.get(aPosition).getCustomer_state());
                    toreq.putExtra("cust_state_id", mDataset.get(aPosition).getCustomer_state_id());
                    toreq.putExtra("cust_district", mDataset.get(aPosition).getCustomer_district());
                    // FLAG_ACTIVITY_NEW_TASK allows the start from a non-Activity context.
                    // CLEAR_TOP removes any activities above an existing ServiceRequestOwnActivity
                    // in the task.
                    toreq.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(toreq);

                }
            });

            aHolder.btn_tutorial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The model id is stored globally before the activity starts, as well as being
                    // sent as an extra, so code that reads GlobalConfiguration.modelId sees this
                    // row's model.
                    GlobalConfiguration.modelId = mDataset.get(aPosition).getProduct_model_id();

                    Intent toreq = new Intent(context, TutorialActivity.class);
                    toreq.putExtra("product_model_id", mDataset.get(aPosition).getProduct_model_id());
                    toreq.putExtra("mymodel", mDataset.get(aPosition).getProduct_model());

                    context.startActivity(toreq);

                }
            });

            aHolder.btn_purchase_warranty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The serial number is stored in Config before the dialog opens, so it is
                    // already set for anything that reads it while the warranty options are shown.
                    Config.purchaseNewRegisterSerialId = mDataset.get(aPosition).getSerial_no();
                    // Casting the context to Activity requires the adapter to be built with an
                    // Activity context; any other context makes this click throw
                    // ClassCastException.
                    mFragmentManager = ((Activity)context).getFragmentManager();
                    WarrantyOptionFragment sWarrantyOptionFragment = new WarrantyOptionFragment(context,
                            mDataset.get(aPosition).getProduct_model_id(),
                            mDataset.get(aPosition).getProduct_serial_id(),
                            mDataset.get(aPosition).getSerial_no());
                    // Unlike the purchase confirmation dialog, this one can be dismissed by
                    // pressing back or tapping outside.
                    sWarrantyOptionFragment.setCancelable(true);
                    sWarrantyOptionFragment.show(mFragmentManager, "dialogwarrenty");

                }
            });

            // The _b views and the value views all get the regular typeface on every bind.
            aHolder.tv_product_b.setTypeface(GlobalConfiguration.myTypeFace(context, "regular"));
            aHolder.tv_modelno_b.setTypeface(GlobalConfiguration.myTypeFace(context, "regular"));
            aHolder.tv_serialno_b.setTypeface(GlobalConfiguration.myTypeFace(context, "regular"));
            aHolder.tv_dop_b.setTypeface(GlobalConfiguration.myTypeFace(context, "regular"));
            aHolder.warranty_b.setTypeface(GlobalConfiguration.myTypeFace(context, "regular"));
            aHolder.tv_product.setTypeface(GlobalConfiguration.myTypeFace(context, "regular"));
            aHolder.tv_modelno.setTypeface(GlobalConfiguration.myTypeFace(context, "regular"));
            aHolder.tv_serialno.setTypeface(GlobalConfiguration.myTypeFace(context, "regular"));
            aHolder.tv_warranty.setTypeface(GlobalConfiguration.myTypeFace(context, "regular"));
            aHolder.tv_dop.setTypeface(GlobalConfiguration.myTypeFace(context, "regular"));

        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only ever rebound to the same
        // position, and the green colour set above never carries over to another row.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // This returns the base class default, RecyclerView.NO_ID.
        return super.getItemId(position);
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder {

        TextView tv_product, tv_modelno, tv_serialno, tv_dop, tv_warranty;
        TextView tv_product_b, tv_modelno_b, tv_serialno_b, tv_dop_b, warranty_b;
        RelativeLayout rl_myproduct;
        Button btn_service_req, btn_tutorial, btn_purchase_warranty;

        /**
         * Views are found once per holder, so binding then only sets text, typefaces and
         * listeners.
         */
        public DataObjectHolder(View itemView) {
            super(itemView);

            tv_product = (TextView) itemView.findViewById(R.id.product);
            tv_modelno = (TextView) itemView.findViewById(R.id.modelno);
            tv_serialno = (TextView) itemView.findViewById(R.id.serialno);
            tv_dop = (TextView) itemView.findViewById(R.id.dop);
            tv_warranty = (TextView) itemView.findViewById(R.id.warranty);
            rl_myproduct = (RelativeLayout) itemView.findViewById(R.id.rl_myproduct);

            tv_product_b = (TextView) itemView.findViewById(R.id.product_b);
            tv_modelno_b = (TextView) itemView.findViewById(R.id.model_b);
            tv_serialno_b = (TextView) itemView.findViewById(R.id.serial_b);
            tv_dop_b = (TextView) itemView.findViewById(R.id.dop_b);
            warranty_b = (TextView) itemView.findViewById(R.id.warranty_b);

            btn_service_req = (Button) itemView.findViewById(R.id.btn_service_req);
            btn_tutorial = (Button) itemView.findViewById(R.id.btn_tutorial);
            btn_purchase_warranty = (Button) itemView.findViewById(R.id.btn_purchase_warranty);

        }
    }
}
