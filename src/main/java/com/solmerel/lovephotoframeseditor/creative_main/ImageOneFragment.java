/*
 * Shows a grid of font file names and passes on the chosen name when a cell is tapped.
 * onCreateView fills list with 44 names and gives it to an AssetsGrid adapter. The click listener
 * reads the same list by position and forwards the name through the static
 * ImageViewPagerAdapter.invokeListenerCall.
 */
package com.solmerel.lovephotoframeseditor.creative_main;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.solmerel.lovephotoframeseditor.R;
import com.solmerel.lovephotoframeseditor.creative_adapter.AssetsGrid;
import com.solmerel.lovephotoframeseditor.creative_adapter.ImageViewPagerAdapter;
import com.solmerel.lovephotoframeseditor.creative_utility.OnFontSelection;

import java.util.ArrayList;

public class ImageOneFragment extends Fragment {
    GridView grid;
    /**
     * Kept as a field so the click listener can map a grid position back to a file name.
     */
    ArrayList<String> list = new ArrayList<String>();

    OnFontSelection listener;

    public void setFontListener(OnFontSelection listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_image_one, container, false);
        // onCreateView can run more than once for the same fragment instance, and list lives
        // between those calls, so it is emptied first to keep entries from doubling.
        list.clear();
        // The extensions differ in case and type (.ttf, .TTF, .otf) and are kept exactly as
        // written. The grid order follows the order of this list.
        list.add("font1.ttf");
        list.add("font2.ttf");
        list.add("font3.ttf");
        list.add("font4.ttf");
        list.add("font5.ttf");
        list.add("font6.ttf");
        list.add("font7.ttf");
        list.add("font8.ttf");
        list.add("font9.TTF");
        list.add("font10.ttf");
        list.add("font11.ttf");
        list.add("font12.ttf");
        list.add("font13.ttf");
        list.add("font14.ttf");
        list.add("font15.ttf");
        list.add("font16.ttf");
        list.add("font17.ttf");
        list.add("font18.ttf");
        list.add("font19.ttf");
        list.add("font20.TTF");
        list.add("font21.ttf");
        list.add("font22.otf");
        list.add("font23.TTF");
        list.add("font24.ttf");
        list.add("font25.ttf");
        list.add("font26.ttf");
        list.add("font27.ttf");
        list.add("font28.ttf");
        list.add("font29.ttf");
        list.add("font30.ttf");
        list.add("font31.ttf");
        list.add("font32.ttf");
        list.add("font33.otf");
        list.add("font34.TTF");
        list.add("font35.TTF");
        list.add("font36.ttf");
        list.add("font37.ttf");
        list.add("font38.TTF");
        list.add("font39.ttf");
        list.add("font40.ttf");
        list.add("font41.ttf");
        list.add("font42.ttf");
        list.add("font43.ttf");
        list.add("font44.ttf");

        // The adapter and the click listener share this one list, so a grid position and a list
        // index always refer to the same name.
        AssetsGrid adapter = new AssetsGrid(getActivity(), list);
        grid = (GridView) view.findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new FontItemClickListener());
        return view;
    }

    class FontItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes list directly, because the adapter was built from this list in
            // this order.
            ImageViewPagerAdapter.invokeListenerCall(list.get(position));
        }
    }

}
