/*
 * Lists warranty types for an AdapterView from WarrantyTypeSetGet records. Each getView call
 * inflates a new warrantytypelist row, ignoring convertView, and writes the warranty type name and
 * its warranty type id into two TextViews. The id stays in the row next to the name, so a
 * selection handler can read it from the view. getItem is null and getItemId is 0 for every
 * position, so a position-to-record lookup has to go through the caller's list.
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
import app.com.usha.model.WarrantyTypeSetGet;

import java.util.ArrayList;

public class GetWarrantyListAdapter extends BaseAdapter {
    Context context;
    ArrayList<WarrantyTypeSetGet> warrantytypelist;

    public GetWarrantyListAdapter(Context context, ArrayList<WarrantyTypeSetGet> list) {
        this.warrantytypelist = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Size of the caller's list when called; changes to that list show on the next refresh.
        return warrantytypelist.size();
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
                .inflate(R.layout.warrantytypelist, parent, false);
        TextView warrantytype = (TextView) mView.findViewById(R.id.warranty_type);
        TextView warrantytypeid = (TextView) mView.findViewById(R.id.warranty_type_id);
        warrantytype.setText(warrantytypelist.get(position).getWarrantytype());
        warrantytypeid.setText(warrantytypelist.get(position).getWarranty_type_id());
        // Only the type name is reset to the default normal face; the id view keeps its layout
        // styling.
        warrantytype.setTypeface(null,Typeface.NORMAL);
        return mView;
    }
}
