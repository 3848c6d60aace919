/*
 * Shows a StickerGrid built from the "FourthGrid" key, which selects Constants.Imageid4, inside
 * the item_frag1 layout. Each tap is reported to the host activity as set 4 with the grid
 * position, and then a StartApp ad is shown.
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

public class WhiteFragment extends Fragment {

    GridView grid;
    GetSnapListener onGetSnap;

    public WhiteFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_frag1, container, false);
        StickerGrid adapter = new StickerGrid(getActivity(), "FourthGrid");
        // The host activity must implement GetSnapListener; otherwise this cast throws
        // ClassCastException when the view is created.
        onGetSnap = (GetSnapListener) getActivity();
        grid = (GridView) rootView.findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new WhiteClickListener());
        return rootView;
    }

    class WhiteClickListener implements GridView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Set 4 pairs with the "FourthGrid" adapter, and position counts from 0 into Imageid4.
            onGetSnap.onSnapFilter(position,4);
            StartAppAd.showAd(getActivity());
        }
    }

}
