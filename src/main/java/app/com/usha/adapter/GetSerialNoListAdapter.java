/*
 * Lists serial numbers for an AdapterView from SerialNoTypeSetGet records. Each getView call
 * inflates a new serialidlist row, ignoring convertView, and writes the serial number and its
 * serial id into two TextViews. Because the id is placed in the row, the selected row's id can be
 * read without a lookup. getItem returns null and getItemId returns 0, so the constructor's list
 * is the way to turn a position into a record.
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
import app.com.usha.model.SerialNoTypeSetGet;

import java.util.ArrayList;

public class GetSerialNoListAdapter extends BaseAdapter {
    Context context;
    ArrayList<SerialNoTypeSetGet> seriallist;

    public GetSerialNoListAdapter(Context context, ArrayList<SerialNoTypeSetGet> list) {
        this.seriallist = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Size of the caller's list at call time; zero items means no rows.
        return seriallist.size();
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
        final View mView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.serialidlist, parent, false);
        TextView serialnumber = (TextView) mView.findViewById(R.id.serialno);
        TextView serialid = (TextView) mView.findViewById(R.id.serialid);
        serialnumber.setText(seriallist.get(position).getSerial_no());
        serialid.setText(seriallist.get(position).getSerial_id());
        // Only the serial number is reset to the default normal face; the id view keeps its layout
        // styling.
        serialnumber.setTypeface(null,Typeface.NORMAL);
        return mView;
    }
}
