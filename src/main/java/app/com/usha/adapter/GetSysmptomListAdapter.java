/*
 * Lists symptoms for an AdapterView from SysmptomTypeSetGet records. getView ignores convertView,
 * inflates a new symptomtypelist row on every call and fills it with the symptom description and
 * the symptom id. Because the id is kept in the row, a selection handler can read it from the
 * view. getItem returns null and getItemId returns 0 for all positions, so mapping a position to
 * its record goes through the list given to the constructor.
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
import app.com.usha.model.SysmptomTypeSetGet;

import java.util.ArrayList;

public class GetSysmptomListAdapter extends BaseAdapter {
    Context context;
    ArrayList<SysmptomTypeSetGet> symptomlist;

    public GetSysmptomListAdapter(Context context, ArrayList<SysmptomTypeSetGet> list) {
        this.symptomlist = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return symptomlist.size();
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
                .inflate(R.layout.symptomtypelist, parent, false);
        // The view with id symptom_code receives the description, not a code.
        TextView symptomdesc = (TextView) mView.findViewById(R.id.symptom_code);
        TextView symptomid = (TextView) mView.findViewById(R.id.symptom_id);
        symptomdesc.setText(symptomlist.get(position).getSymptom_desc());
        symptomid.setText(symptomlist.get(position).getSymptom_id());
        // Only the description is reset to the default normal face; the id view keeps its layout
        // styling.
        symptomdesc.setTypeface(null,Typeface.NORMAL);
        return mView;
    }
}
