/*
 * Shows a list of customer-care phone numbers in a RecyclerView and places a call when one is
 * tapped. onCreateViewHolder inflates a one-TextView row, and onBindViewHolder writes the number
 * into it and attaches a click listener. If CALL_PHONE is granted, the click starts an ACTION_CALL
 * intent for that number and removes the fragment tagged "dialogCCare" from the host Activity. If
 * it is not granted, the click only requests the permission with request code 1. The constructor's
 * context is cast to Activity inside the listener, so it has to be one.
 */
package app.com.usha.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.com.usha.R;
import app.com.usha.model.CUSTOMERCARE;

import java.util.ArrayList;

public class CustomerCareAdapter extends RecyclerView.Adapter<CustomerCareAdapter.MyViewHolder> {

    private ArrayList<CUSTOMERCARE> arrList_cCare = new ArrayList<>();
    private Context context;

    public CustomerCareAdapter(Context context, ArrayList<CUSTOMERCARE> arrList_cCare) {
        this.context = context;
        // Keeps a reference to the caller's list rather than copying it, so edits to that list
        // appear after the caller notifies the adapter.
        this.arrList_cCare = arrList_cCare;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_customercare, parent, false);
        return new MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            holder.tv_ccare_no.setText(arrList_cCare.get(position).getCcare_no());

            holder.tv_ccare_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A call starts only when the check passes; nothing in this listener
                        // places the call after the permission result comes back.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)== PermissionChecker.PERMISSION_GRANTED ) {
                            // A number such as 18001234 becomes the URI tel:18001234.
                            String mNo = "tel:" + arrList_cCare.get(position).getCcare_no();
                            Intent mIntent = new Intent(Intent.ACTION_CALL);
                            mIntent.setData(Uri.parse(mNo));
                            context.startActivity(mIntent);
                            // Looks up the fragment by the tag it was added under; the removal
                            // runs after the call intent is started.
                            android.app.Fragment mFrag = ((Activity) context).getFragmentManager().findFragmentByTag("dialogCCare");
                            ((Activity) context).getFragmentManager().beginTransaction().remove(mFrag).commitAllowingStateLoss();
                        }else{
                            //Permission is not granted
                            ActivityCompat.requestPermissions((Activity)context,new String[]{Manifest.permission.CALL_PHONE},1);
                        }

                    }catch (Exception e){

                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return arrList_cCare.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes when rows move.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_ccare_no;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_ccare_no = (TextView) itemView.findViewById(R.id.tv_ccare_no);
        }
    }
}
