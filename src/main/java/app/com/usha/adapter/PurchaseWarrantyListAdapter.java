/*
 * Lists the warranty plans for one registered product, each row showing the plan's validity in
 * years and its cost. The constructor receives the plan list plus the product's serial id, serial
 * number and model id. On bind, the model number is looked up in
 * GlobalConfiguration.arr_registered_product by that model id. Tapping a row fills the shared
 * warranty fields from that plan and opens ConfirmationWarrantyDialogFragment with a confirmation
 * message and all the product and plan values.
 */
package app.com.usha.adapter;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.com.usha.R;
import app.com.usha.fragment.ConfirmationWarrantyDialogFragment;
import app.com.usha.model.PURCHASEWARRANTYSERIALLIST;
import app.com.usha.util.GlobalConfiguration;

import java.util.ArrayList;

public class PurchaseWarrantyListAdapter extends RecyclerView.Adapter<PurchaseWarrantyListAdapter.MyViewHolder> {

    private ArrayList<PURCHASEWARRANTYSERIALLIST> arrList_warrantySerial = new ArrayList<>();
    private Context context;

    /**
     * These fields are shared by all rows: the warranty fields are overwritten on every tap and
     * model_no on every bind, so each holds the last value written.
     */
    String
            warranty_id,
            warranty_validity,
            warranty_cost,
            product_serial_id,
            product_serial_no,
            model_id,
            model_no;

    public PurchaseWarrantyListAdapter(Context context,
                                       ArrayList<PURCHASEWARRANTYSERIALLIST> arrList_warrantySerial,
                                       String product_serial_id,
                                       String product_serial_no,
                                       String model_id) {

        this.context = context;
        this.arrList_warrantySerial = arrList_warrantySerial;
        this.product_serial_id = product_serial_id;
        this.product_serial_no = product_serial_no;
        this.model_id = model_id;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_warranty, parent, false);
        return new MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try {

            //>--------------------- GETTING MODEL NO -------------------------<
            for(int i = 0; i < GlobalConfiguration.arr_registered_product.size(); i++) {
                // Every registered product is scanned. When several match model_id the last one
                // wins, and when none match, model_no keeps its earlier value.
                if(GlobalConfiguration.arr_registered_product.get(i).getProduct_model_id().equals(model_id)){
                    model_no = GlobalConfiguration.arr_registered_product.get(i).getProduct_model();
                }
            }

            //>---------------------------------------------------------------<

            holder.tv_warranty_validity.setText(arrList_warrantySerial.get(position).getWarranty_serial_validity()+" Years");
            // A cost of "499" shows as "499/-", and the validity line above likewise turns "2"
            // into "2 Years".
            holder.tv_warranty_cost.setText(arrList_warrantySerial.get(position).getWarranty_serial_cost()+"/-");

            holder.layout_purchase_warranty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //>---------- GETTING VALUES FOR POP UP ------------<
                    warranty_id = arrList_warrantySerial.get(position).getWarranty_serial_id();
                    warranty_validity = arrList_warrantySerial.get(position).getWarranty_serial_validity();
                    // For a cost of "499" the popup gets "Rs. 499/-", while the raw cost string is
                    // passed to the fragment as a separate argument.
                    warranty_cost = "Rs. "+arrList_warrantySerial.get(position).getWarranty_serial_cost()+"/-";

                    //>--------- CALLING THE POP UP FRAGMENT -----------<
                    String
                        title = "Purchase Warranty",
                        msg = "Are you sure you want to purchase warranty for "+warranty_validity+" Years. You are going to pay "+warranty_cost+".";

                    // The context must be an Activity, since it is cast to one to reach its
                    // FragmentManager; this runs at click time, outside the try block around the
                    // binding.
                    FragmentManager mfFragmentManager = ((Activity) context).getFragmentManager();
                    ConfirmationWarrantyDialogFragment sConfirmationWarrantyDialogFragment =
                            new ConfirmationWarrantyDialogFragment(
                                    context,
                                    title,
                                    msg,
                                    warranty_id,
                                    warranty_validity,
                                    warranty_cost,
                                    arrList_warrantySerial.get(position).getWarranty_serial_cost(),
                                    product_serial_id,
                                    product_serial_no,
                                    model_no);
                    sConfirmationWarrantyDialogFragment.show(mfFragmentManager, "dialog");
                    // With cancelable switched off, pressing back or tapping outside does not
                    // dismiss the dialog.
                    sConfirmationWarrantyDialogFragment.setCancelable(false);

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return arrList_warrantySerial.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items move.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so holders are never shared between positions.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView
                tv_warranty_validity,
                tv_warranty_cost;

        RelativeLayout
                layout_purchase_warranty;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder, so binding only sets text and the click
            // listener.
            tv_warranty_validity = (TextView) itemView.findViewById(R.id.tv_warranty_validity);
            tv_warranty_cost = (TextView) itemView.findViewById(R.id.tv_warranty_cost);

            layout_purchase_warranty = (RelativeLayout) itemView.findViewById(R.id.layout_purchase_warranty);

        }
    }
}
