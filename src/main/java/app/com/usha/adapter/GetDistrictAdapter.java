/*
 * Supplies district names to a spinner or other AdapterView from a list of DISTRICT records.
 * getCount follows the list's size. getView ignores convertView, inflates a fresh
 * item_spinner_district row on every call and writes the district name into it. getItem returns
 * null and getItemId returns 0 for every position, so a selection has to be looked up by position
 * in the caller's list.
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
import app.com.usha.model.DISTRICT;

import java.util.ArrayList;

public class GetDistrictAdapter extends BaseAdapter {
    Context context;
    ArrayList<DISTRICT> arrList_Dist;

    public GetDistrictAdapter(Context context, ArrayList<DISTRICT> list) {
        this.arrList_Dist = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return arrList_Dist.size();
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
                .inflate(R.layout.item_spinner_district, parent, false);
        TextView tv_dist_name = (TextView) mView.findViewById(R.id.tv_dist_name);
        tv_dist_name.setText(arrList_Dist.get(position).getDist_name());
        // A null face with NORMAL drops any bold or italic from the layout and uses the default
        // typeface.
        tv_dist_name.setTypeface(null,Typeface.NORMAL);
        return mView;
    }
}
