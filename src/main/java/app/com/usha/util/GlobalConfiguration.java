package app.com.usha.util;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import app.com.usha.model.ModelTypeSetGet;
import app.com.usha.model.ProductTypeSetGet;
import app.com.usha.model.RegisterProductDetailsSetGet;
import app.com.usha.model.SerialNoTypeSetGet;
import app.com.usha.model.ServiceTypeSetGet;
import app.com.usha.model.SliderImageSetGet;
import app.com.usha.model.StateTypeSetGet;
import app.com.usha.model.SysmptomTypeSetGet;
import app.com.usha.model.WarrantyTypeSetGet;

import com.daimajia.slider.library.SliderLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists, views and values shared between screens and tasks through static fields. The lists start
 * empty; texts start as "".
 */
public class GlobalConfiguration {

    // filled by All_Asynk_Task
    public static ArrayList<StateTypeSetGet> array_state_list = new ArrayList<>();
    public static ArrayList<ProductTypeSetGet> arr_product_list = new ArrayList<>();
    // model lists keyed by product type (division) id
    public static HashMap<String, ArrayList<ModelTypeSetGet>> arr_divisionn = new HashMap<>();
    public static ArrayList<SerialNoTypeSetGet> array_serial_list = new ArrayList<>();
    public static ArrayList<ServiceTypeSetGet> array_calltype_list = new ArrayList<>();
    public static ArrayList<SysmptomTypeSetGet> array_symptom_list = new ArrayList<>();
    public static ArrayList<WarrantyTypeSetGet> arr_warranty_list = new ArrayList<>();

    public static ArrayList<RegisterProductDetailsSetGet> arr_registered_product = new ArrayList<>();
    // banners keyed by the page they belong to
    public static HashMap<String, SliderImageSetGet> banner_images_list = new HashMap<>();

    public static String FAQStatus = "";
    public static String FAQlink = "";
    public static String modelId = "";
    public static String servicetypeGlobal = "";

    public static Uri fileUri;
    public static ImageView iv_image_notification;
    public static SliderLayout mDemoSlider;
    public static FragmentManager mFragmentManager;

    /**
     * No font file ships with the app: "bold" gives the default bold face, any other name the
     * default face.
     */
    public static Typeface myTypeFace(Context context, String name) {
        return "bold".equals(name) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
    }

    /**
     * Sets the slider's height so that it keeps the ratio width:height across the screen width.
     */
    public static void setSliderImageRatio(Context context, SliderLayout slider, int width, int height) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        slider.getLayoutParams().height = screenWidth * height / width;
        slider.requestLayout();
    }
}
