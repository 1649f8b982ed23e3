/*
 * Lists service types for an AdapterView from ServiceTypeSetGet records. getView ignores
 * convertView, inflates a new servicetypelist row per call and fills one TextView with the service
 * type name and another with its call type id. Keeping the id in the row lets a selection handler
 * read it from the view. getItem gives null and getItemId gives 0 for any position, so turning a
 * position into a record relies on the list passed to the constructor.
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
import app.com.usha.model.ServiceTypeSetGet;

import java.util.ArrayList;

public class GetServiceTypeListAdapter extends BaseAdapter {
    Context context;
    ArrayList<ServiceTypeSetGet> servicetypelist;

    public GetServiceTypeListAdapter(Context context, ArrayList<ServiceTypeSetGet> list) {
        this.servicetypelist = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Reads the caller's list live, so an empty list yields an empty dropdown.
        return servicetypelist.size();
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
                .inflate(R.layout.servicetypelist, parent, false);
        TextView servicetype = (TextView) mView.findViewById(R.id.servicetype);
        TextView servicetypeid = (TextView) mView.findViewById(R.id.call_type_id);
        servicetype.setText(servicetypelist.get(position).getService_type());
        servicetypeid.setText(servicetypelist.get(position).getCall_type_id());
        // Only the type name is reset to the default normal face; the id view keeps its layout
        // styling.
        servicetype.setTypeface(null,Typeface.NORMAL);
        return mView;
    }
}
