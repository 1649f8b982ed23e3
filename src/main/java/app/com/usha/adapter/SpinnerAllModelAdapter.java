/*
 * Feeds a spinner from a list of ALLMODEL. Each entry is drawn as a row from item_spinner_allmodel
 * that shows its model number and model id, and the spinner has as many rows as the list holds.
 */
package app.com.usha.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.com.usha.R;
import app.com.usha.model.ALLMODEL;

import java.util.ArrayList;

public class SpinnerAllModelAdapter extends BaseAdapter {

    private Context mContext; // Get Context
    private ArrayList<ALLMODEL> arrList_AllModel; // Array list for model list

    public SpinnerAllModelAdapter(Context mContext, ArrayList<ALLMODEL> arrList_AllModel) {
        this.mContext = mContext;
        this.arrList_AllModel = arrList_AllModel;
    }

    @Override
    public int getCount() {
        return arrList_AllModel.size();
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
        // A row is inflated only when the spinner has no old row to hand back; a reused row still
        // gets both texts rewritten below, so it never keeps another model's values.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View rowview = convertView;
        if (rowview == null) {
            rowview = inflater.inflate(R.layout.item_spinner_allmodel, parent, false);
        }

        TextView model_name = (TextView) rowview.findViewById(R.id.model_name);
        TextView model_id = (TextView) rowview.findViewById(R.id.model_id);

        model_name.setText(arrList_AllModel.get(position).getModel_no());
        model_id.setText(arrList_AllModel.get(position).getModel_id());

        return rowview;
    }

}
