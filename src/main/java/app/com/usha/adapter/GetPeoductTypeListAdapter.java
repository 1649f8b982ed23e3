/*
 * Lists product types for an AdapterView from ProductTypeSetGet records. getView ignores
 * convertView, inflates a new producttypelist row each time and fills two TextViews: the type name
 * and its type id. The id sits in the row beside the name, so the selected type's id can be taken
 * from the row itself. Because getItem always returns null and getItemId always returns 0, any
 * position-to-record lookup uses the list given to the constructor.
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
import app.com.usha.model.ProductTypeSetGet;

import java.util.ArrayList;

public class GetPeoductTypeListAdapter extends BaseAdapter {
    Context context;
    ArrayList<ProductTypeSetGet> producttypelist;

    public GetPeoductTypeListAdapter(Context context, ArrayList<ProductTypeSetGet> list) {
        this.producttypelist = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Counts the caller's list at each call, so changes show once the view refreshes.
        return producttypelist.size();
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
                .inflate(R.layout.producttypelist, parent, false);
        TextView producttype = (TextView) mView.findViewById(R.id.producttype);
        TextView producttypeid = (TextView) mView.findViewById(R.id.tv_producttypeid);
        producttype.setText(producttypelist.get(position).getProduct_type());
        producttypeid.setText(producttypelist.get(position).getType_id());
        // Only the type name gets the default normal face; the id view keeps its layout styling.
        producttype.setTypeface(null,Typeface.NORMAL);
        return mView;
    }
}
