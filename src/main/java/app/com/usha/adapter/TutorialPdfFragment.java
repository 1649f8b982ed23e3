package app.com.usha.adapter;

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

/**
 * Builds the vertical list for tutorial PDFs. No adapter is set in this class.
 */
public class TutorialPdfFragment extends Fragment {
    private RecyclerView rv_pdfList; // Get recycler view for pdf list

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tutorial_pdf, container, false);
        rv_pdfList = (RecyclerView)rootView.findViewById(R.id.rv_pdfList);// Initialize recycler view for pdf file list.
        // The list's size is fixed by its layout, not by adapter content, so item changes skip a
        // full relayout.
        rv_pdfList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_pdfList.setLayoutManager(layoutManager); // Sets the linear layout for the recycler
        rv_pdfList.setItemAnimator(new DefaultItemAnimator()); //Sets the default item animator.
        // Stored in the static Config.rv_pdfList so code outside this fragment can reach the list.
        Config.rv_pdfList = rv_pdfList;


        return rootView;
    }
}
