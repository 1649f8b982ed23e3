/*
 * Lists states for an AdapterView from StateTypeSetGet records. Each getView call inflates a new
 * statetypelist row, ignoring convertView, and writes the state name and the state id into two
 * TextViews. The id is stored in the row next to the name, so the chosen state's id can be read
 * from the row view. getItem is always null and getItemId is always 0, so any position-to-record
 * lookup uses the constructor's list.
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
import app.com.usha.model.StateTypeSetGet;

import java.util.ArrayList;

public class GetStateListAdapter extends BaseAdapter {
    Context context;
    ArrayList<StateTypeSetGet> statetypelist;

    public GetStateListAdapter(Context context, ArrayList<StateTypeSetGet> list) {
        this.statetypelist = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Counts the caller's list at call time, so zero states gives no rows.
        return statetypelist.size();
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
                .inflate(R.layout.statetypelist, parent, false);
        TextView state_name = (TextView) mView.findViewById(R.id.statename);
        TextView state_id = (TextView) mView.findViewById(R.id.state_id);
        state_name.setText(statetypelist.get(position).getState_name());
        state_id.setText(statetypelist.get(position).getState_id());
        // Only the state name is reset to the default normal face; the id view keeps its layout
        // styling.
        state_name.setTypeface(null,Typeface.NORMAL);
        return mView;
    }
}
