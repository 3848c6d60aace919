/*
 * Shows a StickerGrid built from the "ThreeGrid" key, which selects Constants.Imageid3. Each tap
 * is reported to the host activity as set 3 with the grid position, and then a StartApp ad is
 * shown.
 */
package com.solmerel.lovephotoframeseditor.stickerfragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.solmerel.lovephotoframeseditor.R;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class ValentineFragment extends Fragment {

    GridView grid;
    GetSnapListener onGetSnap;

    public ValentineFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_frag, container, false);
        StickerGrid adapter = new StickerGrid(getActivity(), "ThreeGrid");
        // The hosting activity must implement GetSnapListener, or this cast throws
        // ClassCastException during view creation.
        onGetSnap = (GetSnapListener) getActivity();
        grid = (GridView) rootView.findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new ValentineClickListener());
        return rootView;
    }

    class ValentineClickListener implements GridView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Set 3 matches the "ThreeGrid" adapter, and position is a zero-based index into
            // Imageid3.
            onGetSnap.onSnapFilter(position,3);
            StartAppAd.showAd(getActivity());
        }
    }

}
