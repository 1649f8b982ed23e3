/*
 * Shows a cost breakup dialog. onCreateView binds the amount text views, a progress bar and the
 * approve button. When the device is online it starts GetCostBreakupDetailsAsyntask, handing it
 * those views to fill; offline it shows only a toast. Approve starts GetApproveTask with the
 * context and the progress bar. The close image button removes the fragment tagged "dialog", so
 * the caller must show this dialog under that tag.
 */
package app.com.usha.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.com.usha.AsynkTask.GetApproveTask;
import app.com.usha.AsynkTask.GetCostBreakupDetailsAsyntask;
import app.com.usha.R;
import app.com.usha.util.CheckConnectivity;
import app.com.usha.util.GlobalConfiguration;

public class CostBreakupDialogFragment extends DialogFragment {
    Context mContext;
    CheckConnectivity checkConnectivity;
    TextView cost_breakup_b,title_b,amount_b;
    ProgressBar progressBar;
    TextView tv_servicecharge,tv_parttotalcost,tv_travel,tv_expenses,tv_discountamount,tv_total,tv_netpayable;
    ImageButton btn_cancel;
    Button btn_approve;
    /** The framework recreates the dialog through this constructor. */
    public CostBreakupDialogFragment() {
    }

    /**
     * This context is kept only until onCreateView replaces it with the hosting activity.
     */
    public CostBreakupDialogFragment(Context context) {
        super();
       mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cost_breakup_dialog_fragment, container,
                false);
        mContext = getActivity();
        // This has to come before the dialog's content is set, which DialogFragment does after
        // onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        btn_cancel =  (ImageButton) rootView.findViewById(R.id.btn_cancel);

        tv_servicecharge = (TextView) rootView.findViewById(R.id.servicecharge);
        tv_parttotalcost = (TextView) rootView.findViewById(R.id.parttotalcost);
        tv_travel = (TextView) rootView.findViewById(R.id.travel);
        tv_expenses = (TextView) rootView.findViewById(R.id.expenses);
        tv_discountamount = (TextView) rootView.findViewById(R.id.discountamount);
        tv_total = (TextView) rootView.findViewById(R.id.total);
        tv_netpayable = (TextView) rootView.findViewById(R.id.netpayable);
        tv_netpayable =  (TextView) rootView.findViewById(R.id.netpayable);
        cost_breakup_b = (TextView) rootView.findViewById(R.id.cost_breakup_b);
        title_b = (TextView)rootView.findViewById(R.id.title_b);
        amount_b = (TextView)rootView.findViewById(R.id.amount_b);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        btn_approve = (Button)rootView.findViewById(R.id.approve);
        checkConnectivity = new CheckConnectivity();
        cost_breakup_b.setTypeface(GlobalConfiguration.myTypeFace(mContext,"regular"));
        title_b.setTypeface(GlobalConfiguration.myTypeFace(mContext,"regular"));
        amount_b.setTypeface(GlobalConfiguration.myTypeFace(mContext,"regular"));
        btn_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new GetApproveTask, which gets the progress bar to use while
                // it runs.
                new GetApproveTask(mContext , progressBar).execute();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getFragmentManager().beginTransaction()
                        .remove(getActivity().getFragmentManager().findFragmentByTag("dialog")).commitAllowingStateLoss();
            }
        });

        // The fetch runs only when isOnline reports a connection. When offline, the amount views
        // keep their layout text and the approve button is not passed to any task.
        if (checkConnectivity.isOnline(mContext)) {
            new GetCostBreakupDetailsAsyntask(mContext,tv_servicecharge,tv_parttotalcost,tv_travel,tv_expenses,tv_discountamount,tv_total,tv_netpayable,progressBar,btn_approve).execute();

        }
        else{
            Toast.makeText(mContext,"No Internet Connection ",Toast.LENGTH_SHORT).show();
        }


        return rootView;
    }




}
