/*
 * Shows a StickerGrid built from the "ZeroGrid" key, which selects Constants.Imageid0. Each tap is
 * reported to the host activity as set 0 with the tapped grid position, and then a StartApp ad is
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

public class CuteloveFragment extends Fragment {

    GridView grid;
    GetSnapListener onGetSnap;

    public CuteloveFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_frag, container, false);
        StickerGrid adapter = new StickerGrid(getActivity(), "ZeroGrid");
        // The host activity must implement GetSnapListener; otherwise this cast throws
        // ClassCastException when the view is created.
        onGetSnap = (GetSnapListener) getActivity();
        grid = (GridView) view.findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new CuteloveClickListener());
        return view;
    }

    class CuteloveClickListener implements GridView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Set 0 pairs with the "ZeroGrid" adapter above, and position counts from 0 into
            // Imageid0.
            onGetSnap.onSnapFilter(position,0);
            StartAppAd.showAd(getActivity());
        }
    }
}
