/*
 * Lists service centres with their name, address and phone number, and places a phone call to a
 * centre when its call icon is tapped. The call handler checks the CALL_PHONE runtime permission
 * first. When it is granted, the handler starts an ACTION_CALL intent for the branch number;
 * otherwise it asks for the permission and places no call on that tap.
 */
package app.com.usha.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.com.usha.R;
import app.com.usha.model.SERVICECENTERNETWORK;
import app.com.usha.util.GlobalConfiguration;

import java.util.ArrayList;

public class ServiceCenterNetworkAdapter extends RecyclerView.Adapter<ServiceCenterNetworkAdapter.MyViewHolder> {

    /**
     * The constructor replaces this initial empty list with the caller's list.
     */
    private ArrayList<SERVICECENTERNETWORK> arrList_ServiceCenter = new ArrayList<>();
    private Context context;

    public ServiceCenterNetworkAdapter(Context context, ArrayList<SERVICECENTERNETWORK> arrList_ServiceCenter) {

        this.context = context;
        this.arrList_ServiceCenter = arrList_ServiceCenter;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_center_network, parent, false);
        return new MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try {

            holder.tv_scenter_name.setText(arrList_ServiceCenter.get(position).getBranch_name());
            holder.tv_scenter_address.setText(arrList_ServiceCenter.get(position).getBranch_address());
            holder.tv_scenter_phone.setText(arrList_ServiceCenter.get(position).getBranch_number());

            // Only the name is set to bold; the address and phone keep the layout's typeface.
            holder.tv_scenter_name.setTypeface(GlobalConfiguration.myTypeFace(context, "bold"));


            holder.iv_call_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        try {


                            // The permission is checked on every tap, because the user can revoke
                            // it at any time.
                            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                // A branch number "0123456789" becomes the URI "tel:0123456789",
                                // and ACTION_CALL dials it directly instead of opening the dialer.
                                String uri = "tel:" + arrList_ServiceCenter.get(position).getBranch_number();

                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse(uri));
                                context.startActivity(intent);

                            } else {
                                // The context must be an Activity for this cast. The result
                                // arrives in that Activity's onRequestPermissionsResult with
                                // request code 1, and the user has to tap again to place the call.
                                ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                            }
                        }catch(Exception e){
                            }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return arrList_ServiceCenter.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions rather than anything taken from the centre data.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are never reused across positions.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView
                tv_scenter_name,
                tv_scenter_address,
                tv_scenter_phone;

        ImageView
                iv_call_btn;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_scenter_name = (TextView) itemView.findViewById(R.id.tv_scenter_name);
            tv_scenter_address = (TextView) itemView.findViewById(R.id.tv_scenter_address);
            tv_scenter_phone = (TextView) itemView.findViewById(R.id.tv_scenter_phone);

            iv_call_btn = (ImageView) itemView.findViewById(R.id.iv_call_btn);

        }
    }
}
