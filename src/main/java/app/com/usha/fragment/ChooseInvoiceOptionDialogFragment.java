/*
 * Offers camera, gallery and cancel choices in a dialog for picking an invoice image. With the
 * CAMERA permission granted, the camera choice creates a MediaStore image entry, asks a camera app
 * to write into it, and records the entry's Uri and file path in Config and GlobalConfiguration.
 * Without that permission on API 23 and up, it requests CAMERA from this fragment instead. The
 * gallery choice starts an image chooser from the host activity. Each choice removes the dialog
 * tagged "dialog_choose_option_invoice" right after starting its action.
 */
package app.com.usha.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.com.usha.R;
import app.com.usha.util.Config;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.UriFetching;

import java.io.File;

public class ChooseInvoiceOptionDialogFragment extends DialogFragment {
    ImageButton btn_cancel;
    LinearLayout ln_cam,ln_gal;

    Context context;
    /**
     * SELECT_FILE is the request code the gallery chooser's result carries back to the host
     * activity.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * Public, so code outside this class can match a capture result's request code against it.
     */
    public static final int CAPTURE_IMAGE_FULLSIZE_ACTIVITY_REQUEST_CODE = 1777;
    /**
     * Request code for the CAMERA permission prompt, not for the capture itself.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;

    /** The framework recreates the dialog through this constructor. */
    public ChooseInvoiceOptionDialogFragment() {
    }

    public ChooseInvoiceOptionDialogFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_invoice_option, container, false);
        context = getActivity();
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        btn_cancel = (ImageButton) rootView.findViewById(R.id.btn_cancel);
        ln_cam = (LinearLayout) rootView.findViewById(R.id.ln_cam);
        ln_gal = (LinearLayout) rootView.findViewById(R.id.ln_gal);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears any image file name left in Config before closing the dialog.
                Config.imgFileName = "";
                getActivity().getFragmentManager().beginTransaction().
                        remove(getActivity().getFragmentManager().
                                findFragmentByTag("dialog_choose_option_invoice")).commitAllowingStateLoss();

            }
        });

        ln_cam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
				if(ContextCompat.checkSelfPermission(context,Manifest.permission.CAMERA)
						== PackageManager.PERMISSION_GRANTED){
					captureImage();
				}else {
					// Below API 23 a denied permission leads to no request at all, and the dialog
					// still closes below.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
						requestPermissions(new String[]{Manifest.permission.CAMERA},CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
					}
				}
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The dialog is removed whether the capture started, a permission prompt opened or
                // an exception was printed.
                getActivity().getFragmentManager().beginTransaction().
                        remove(getActivity().getFragmentManager().
                                findFragmentByTag("dialog_choose_option_invoice")).commitAllowingStateLoss();


            }
        });

        ln_gal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                galleryIntent();
                getActivity().getFragmentManager().beginTransaction().
                        remove(getActivity().getFragmentManager().
                                findFragmentByTag("dialog_choose_option_invoice")).commitAllowingStateLoss();
            }
        });

        return rootView;
    }

    private void captureImage() {
        try {
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // No activity able to handle the capture intent means no camera app, which shows the
            // toast.
            if (i.resolveActivity(context.getPackageManager()) != null) {
                // The camera app writes the photo into a new MediaStore entry
                ContentValues values = new ContentValues(1);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
                // The insert creates an empty image row and returns its Uri; the camera app fills
                // it through EXTRA_OUTPUT, and the Uri is kept globally for whoever reads the
                // result.
                GlobalConfiguration.fileUri = context.getContentResolver().insert(
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                i.putExtra(MediaStore.EXTRA_OUTPUT, GlobalConfiguration.fileUri);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(i, CAPTURE_IMAGE_FULLSIZE_ACTIVITY_REQUEST_CODE);
                
                // startActivityForResult returns at once, so the Uri and path recorded here belong
                // to the entry the camera has not yet written.
                Config.imgUri = GlobalConfiguration.fileUri;
                Config.imgFilePath = UriFetching.getFilePath(context, GlobalConfiguration.fileUri);
                
                System.out.println("&&& Image path ==> "+Config.imgFilePath);
                System.out.println("&&& Image uri ==> "+GlobalConfiguration.fileUri);
            }
            else{
                Toast.makeText(context, "No camera", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while setting up the capture is also reported as "No camera".
            Toast.makeText(context, "No camera", Toast.LENGTH_LONG).show();
        }
    }

    private void cameraIntent() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            String photoPath = "DIMG_" + System.currentTimeMillis() + ".jpg";
            Config.imgFileName = photoPath;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + photoPath);
            Uri imageUri = FileProvider.getUriForFile(
                    context,
                    "app.com.usha.provider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            getActivity().startActivityForResult(intent, CAPTURE_IMAGE_FULLSIZE_ACTIVITY_REQUEST_CODE);
        } else {
            // If permissions not granted.
            String[] permissionRequested = {Manifest.permission.READ_PHONE_STATE};
            ActivityCompat.requestPermissions(((Activity) context),
                    permissionRequested, 1);
        }
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Started from the host activity, so the result goes to the activity's result handler
        // rather than to this fragment.
        getActivity().startActivityForResult(Intent.createChooser(intent, "Select File"),SELECT_FILE);
    }
}
