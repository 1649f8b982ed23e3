/*
 * Shows a dialog with a customer-care list. onCreateView sets up a vertical RecyclerView and hands
 * it, together with the empty-state text view, to GetCCareListATask to fill. The close icon
 * removes the fragment tagged "dialogCCare", which is the tag CustomerCareFragment uses when it
 * shows this dialog.
 */
package app.com.usha.fragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.com.usha.AsynkTask.GetCCareListATask;
import app.com.usha.R;

@SuppressLint("ValidFragment")
public class CustomerCareDFragment extends DialogFragment {

    private ImageView iv_ccare_close;

    private Context sContext;
    private TextView tv_noData_ccare;
    private RecyclerView rv_ccare;

    /** The framework recreates the dialog through this constructor. */
    public CustomerCareDFragment() {
    }

    public CustomerCareDFragment(Context context) {
        super();
        // The context is only stored here. onCreateView uses getActivity() for both the layout
        // manager and the task.
        sContext = context;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dfragment_customercare, container, false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        iv_ccare_close = (ImageView) rootView.findViewById(R.id.iv_ccare_close);
        tv_noData_ccare = (TextView) rootView.findViewById(R.id.tv_noData_ccare);
        rv_ccare = (RecyclerView) rootView.findViewById(R.id.rv_ccare);
        // Fixed size lets the RecyclerView skip measuring itself again when the adapter's contents
        // change.
        rv_ccare.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_ccare.setLayoutManager(layoutManager);
        rv_ccare.setItemAnimator(new DefaultItemAnimator());

        // The list is fetched again each time the view is created, for example after the dialog is
        // recreated.
        new GetCCareListATask(getActivity(), rv_ccare, tv_noData_ccare).execute();

        iv_ccare_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getFragmentManager().beginTransaction()
                        .remove(getActivity().getFragmentManager().findFragmentByTag("dialogCCare")).commitAllowingStateLoss();
            }
        });
        return rootView;
    }
}
