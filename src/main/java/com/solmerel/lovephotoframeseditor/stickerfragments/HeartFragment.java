/*
 * Shows a StickerGrid built from the "TwoGrid" key, which selects Constants.Imageid2. Each tap is
 * reported to the host activity as set 2 with the grid position, and then a StartApp ad is shown.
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

public class HeartFragment extends Fragment {

    GridView grid;
    GetSnapListener onGetSnap;

    public HeartFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_frag, container, false);
        StickerGrid adapter = new StickerGrid(getActivity(), "TwoGrid");
        // The host activity must implement GetSnapListener; otherwise this cast throws
        // ClassCastException when the view is created.
        onGetSnap = (GetSnapListener) getActivity();
        grid = (GridView) view.findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new HeartClickListener());
        return view;
    }

    class HeartClickListener implements GridView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Set 2 pairs with the "TwoGrid" adapter, and position counts from 0 into Imageid2.
            onGetSnap.onSnapFilter(position,2);
            StartAppAd.showAd(getActivity());
        }
    }

}
