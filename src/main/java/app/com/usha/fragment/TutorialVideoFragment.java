/*
 * Builds an empty vertical list for tutorial videos and shares the RecyclerView through the static
 * Config.rv_videoList field for other code to fill. This fragment sets no adapter of its own.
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

public class TutorialVideoFragment extends Fragment {

    private RecyclerView rv_videoList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tutorial_video, container, false);

        rv_videoList = (RecyclerView)rootView.findViewById(R.id.rv_videoList);
        rv_videoList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_videoList.setLayoutManager(layoutManager);
        rv_videoList.setItemAnimator(new DefaultItemAnimator());
        // Each new view overwrites this field, so Config holds only the list from the most
        // recently created view.
        Config.rv_videoList=rv_videoList;

        return rootView;
    }
}
