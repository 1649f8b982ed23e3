/*
 * Lists product models for an AdapterView from ModelTypeSetGet records, inflating a new
 * modeltypelist row on every getView call and ignoring convertView. Each row shows the model
 * number and also holds the model id in a second TextView, so the chosen id can be read from the
 * row view. getItem yields null and getItemId yields 0, so mapping a position to a record goes
 * through the list passed in.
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
import app.com.usha.model.ModelTypeSetGet;

import java.util.ArrayList;

public class GetModelTypeListAdapter extends BaseAdapter {
    Context context;
    ArrayList<ModelTypeSetGet> modeltypelist;

    public GetModelTypeListAdapter(Context context, ArrayList<ModelTypeSetGet> list) {
        this.modeltypelist = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Reads the caller's list live; an empty list gives no rows.
        return modeltypelist.size();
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
                .inflate(R.layout.modeltypelist, parent, false);
        TextView modeltype = (TextView) mView.findViewById(R.id.modeltype);
        TextView modeltypeid = (TextView) mView.findViewById(R.id.tv_modeltypeid);
        modeltype.setText(modeltypelist.get(position).getModelno());
        modeltypeid.setText(modeltypelist.get(position).getModel_id());
        // Only the number's text is reset to the default normal face; the id view keeps its layout
        // styling.
        modeltype.setTypeface(null,Typeface.NORMAL);
        return mView;
    }
}
