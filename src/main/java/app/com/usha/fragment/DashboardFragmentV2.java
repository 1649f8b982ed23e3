/*
 * Builds the home dashboard: it inflates an image slider and a set of tiles, then gives each bound
 * tile one click listener. Most tiles start an activity with an explicit intent. The
 * service-request and customer-care tiles show dialog fragments through the host activity's
 * platform FragmentManager under the tag "dialogservice", the FAQ tile shows a utility dialog
 * under "dialogutility", and the warranty tile builds a plain message Dialog in place. The slider
 * is also written to a static field in GlobalConfiguration, so state is shared with that class.
 * mContext is set to the host activity in onCreateView, and most listeners use it.
 */
package app.com.usha.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.com.usha.AsynkTask.FetchserviceCenterNetworkLink;
import app.com.usha.R;
import app.com.usha.activity.MyProductActivity;
import app.com.usha.activity.ProfileActivity;
import app.com.usha.activity.RegisterClaimWarrantyActivity;
import app.com.usha.activity.ServiceCenterNetworkActivity;
import app.com.usha.activity.TutorialActivity;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.SessionManager;

import com.daimajia.slider.library.SliderLayout;

/**
 * This is a support-library Fragment, but ServiceOptionFragment extends
 * android.app.DialogFragment, so its listener shows that dialog with the activity's platform
 * FragmentManager rather than this fragment's own manager.
 */
public class DashboardFragmentV2 extends Fragment {
    SliderLayout mDemoSlider;
    Context mContext;
    SessionManager mSessionManager;
    Point p;
    /**
     * Tile containers looked up by id in onCreateView; each one bound there gets a single click
     * listener.
     */
    LinearLayout ll_service_request,ll_register,ll_my_product,ll_purchase_warrenty,
    ll_tutorial,ll_my_profile,ll_service_center_network,ll_faq,ll_customercare,ll_buy_product;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_dashboard_v2,container,false);
        // The host activity. Listeners later cast it to Activity to reach getFragmentManager(), so
        // the fragment must be attached to an Activity when its view is built.
        mContext=getActivity();
        mSessionManager=new SessionManager(getContext());

        mDemoSlider=(SliderLayout)view.findViewById(R.id.slider);
        // Stores the slider in a static field of GlobalConfiguration; that static reference keeps
        // this view reachable until something reassigns it.
        GlobalConfiguration.mDemoSlider=mDemoSlider;
        GlobalConfiguration.setSliderImageRatio(mContext, mDemoSlider, 1080, 811);
        ll_service_request=(LinearLayout) view.findViewById(R.id.ll_service_request);
        ll_register=(LinearLayout)view.findViewById(R.id.ll_register);
        ll_my_product=(LinearLayout)view.findViewById(R.id.ll_my_product);
        ll_purchase_warrenty=(LinearLayout)view.findViewById(R.id.ll_purchase_warrenty);
        ll_tutorial=(LinearLayout)view.findViewById(R.id.ll_tutorial);
        ll_my_profile=(LinearLayout)view.findViewById(R.id.ll_my_profile);
        ll_service_center_network=(LinearLayout)view.findViewById(R.id.ll_service_center_network);
        ll_faq=(LinearLayout)view.findViewById(R.id.ll_faq);
        ll_customercare=(LinearLayout)view.findViewById(R.id.ll_customercare);


       ll_register.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent intent=new Intent(mContext, RegisterClaimWarrantyActivity.class);
               startActivity(intent);
           }
       });
       ll_service_request.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The cast needs the host to be an Activity. ServiceOptionFragment looks up
               // "dialogservice" to remove itself after a choice, so the tag here must stay the
               // same.
               FragmentManager mFragmentManager=((Activity) mContext).getFragmentManager();
               ServiceOptionFragment fragment=new ServiceOptionFragment(mContext);
               fragment.show(mFragmentManager,"dialogservice");
           }
       });

        ll_my_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, MyProductActivity.class);
                startActivity(intent);
            }
        });
        ll_purchase_warrenty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The warranty tile opens no purchase flow; it only shows an informational Dialog
                // built from popup_layout, which the back key can close because of
                // setCancelable(true).
                final Dialog dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.popup_layout);
                dialog.setTitle("Northwind Appliances");
                dialog.setCancelable(true);
                TextView text = (TextView) dialog.findViewById(R.id.textView);
                // Padding is in raw pixels, not dp: 40 on the left, top and right and 60 at the
                // bottom, so its visible size changes with screen density.
                int padding_in_px = 40;
                text.setPadding( padding_in_px, padding_in_px, padding_in_px, 60);
                text.setGravity(Gravity.CENTER);
                text.setTextSize(18);
                text.setTextColor(Color.BLACK);
                // Html.fromHtml renders the <b> tags, so only the name between them is bold in the
                // message.
                String sourceString=  "Thanks for choosing"+"<b> " + "Northwind Appliances" + "</b>"+" , Warranty purchase is not available against your product.";
                text.setText(Html.fromHtml(sourceString));
                dialog.show();

            }
        });
        ll_tutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, TutorialActivity.class);
                startActivity(intent);
            }
        });
        ll_my_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, ProfileActivity.class);
                startActivity(intent);
            }
        });
        ll_customercare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the "dialogservice" tag of the service-request dialog, so a lookup by
                // that tag finds whichever of the two dialogs is registered under it.
                FragmentManager mFragmentManager=((Activity)mContext).getFragmentManager();
                CustomerCareFragment mCustomerCare=new CustomerCareFragment(mContext);
                mCustomerCare.show(mFragmentManager,"dialogservice");

            }
        });
        ll_faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses getActivity() directly rather than mContext; both refer to the same host
                // activity once onCreateView has run.
                FragmentManager mFragmentManager=getActivity().getFragmentManager();
                UtilityFragment sUtilityFragment = new UtilityFragment(getActivity());
                sUtilityFragment.setCancelable(true);
                sUtilityFragment.show(mFragmentManager, "dialogutility");
            }
        });

      ll_service_center_network.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              Intent intent=new Intent(mContext, ServiceCenterNetworkActivity.class);
              startActivity(intent);
          }
      });

        return view;
        }
    /**
     * Shows popup_layout in a PopupWindow of 200 by 150 pixels, placed at p plus 30 pixels right
     * and 30 down. With Gravity.NO_GRAVITY, showAtLocation treats the x and y as offsets from the
     * window's top-left corner.
     */
    private void showPopup(Activity context, Point p) {
        int popupWidth = 200;
        int popupHeight = 150;

        // Inflate the popup_layout.xml
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout to the activity's view with id popup
        // and returns that parent. With a null root it returns the newly inflated layout.
        View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup);

        // Creating the PopupWindow
         PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setWidth(popupWidth);
        popup.setHeight(popupHeight);
        // A focusable popup takes key events, such as back, while it is shown.
        popup.setFocusable(true);

        // Some offset to align the popup a bit to the right, and a bit down, relative to button's position.
        int OFFSET_X = 30;
        int OFFSET_Y = 30;

        // Clear the default translucent background
        popup.setBackgroundDrawable(new BitmapDrawable());

        // Displaying the popup at the specified location, + offsets.
        popup.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + OFFSET_X, p.y + OFFSET_Y);
    }
        @Override
        public void onResume () {
            super.onResume();
        }
    /**
     * Shows a confirm dialog where only OK starts FetchserviceCenterNetworkLink with mContext.
     * Cancel has an empty listener because AlertDialog buttons close the dialog on their own.
     */
    private  void showAlertToDownloadFile(String Title,String Message){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(Message);
        builder.setTitle(Title);
        // Not cancelable, so the back key does nothing and the user has to choose OK or Cancel.
        builder.setCancelable(false);
        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new FetchserviceCenterNetworkLink(mContext).execute();

                    }
                });

        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

}
