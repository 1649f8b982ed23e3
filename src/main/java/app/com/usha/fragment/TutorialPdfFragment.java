/*
 * Builds an empty vertical list for tutorial PDFs and shares the RecyclerView through the static
 * Config.rv_pdfList field, so other code can attach items to it. This fragment sets no adapter
 * itself.
 */
package app.com.usha.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.com.usha.R;
import app.com.usha.util.Config;

public class TutorialPdfFragment extends Fragment {

    private RecyclerView rv_pdfList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tutorial_pdf, container, false);

        rv_pdfList = (RecyclerView)rootView.findViewById(R.id.rv_pdfList);
        // Tells the list that its own size does not depend on the adapter's contents, which lets
        // it skip a full relayout when items change.
        rv_pdfList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_pdfList.setLayoutManager(layoutManager);
        rv_pdfList.setItemAnimator(new DefaultItemAnimator());
        Config.rv_pdfList=rv_pdfList;


        return rootView;
    }
}
