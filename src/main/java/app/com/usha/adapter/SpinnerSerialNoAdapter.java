/*
 * Feeds a spinner from a list of RegisterProductDetailsSetGet, showing each entry's serial number
 * and product serial id in a row built from the statetypelist layout.
 */
package app.com.usha.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.com.usha.R;
import app.com.usha.model.RegisterProductDetailsSetGet;

import java.util.ArrayList;

public class SpinnerSerialNoAdapter extends BaseAdapter {
    Context context; // Get context
    ArrayList<RegisterProductDetailsSetGet> serial_no_list; // Get arraylist for serial number list

    public SpinnerSerialNoAdapter(Context context, ArrayList<RegisterProductDetailsSetGet> serial_no_list){
        this.context = context;
        this.serial_no_list= serial_no_list;

    }

    @Override
    public int getCount() {
        return serial_no_list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is not used, so every row starts
        // from the layout's defaults.
        View view= inflater.inflate(R.layout.statetypelist, parent, false);
        // The ids statename and state_id come from the statetypelist layout; here they hold the
        // serial number and the product serial id.
        TextView  serialnumber= (TextView) view.findViewById(R.id.statename);
        TextView serialid = (TextView) view.findViewById(R.id.state_id);
        serialnumber.setText(serial_no_list.get(position).getSerial_no());
        serialid.setText(serial_no_list.get(position).getProduct_serial_id());
        // A null typeface with NORMAL style applies the default face with no bold or italic,
        // whatever the layout declares.
        serialnumber.setTypeface(null, Typeface.NORMAL);

        return view;
    }

}
