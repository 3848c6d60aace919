/*
 * Shows the built-in frame templates in a grid and opens CreatePictureActivity for the tapped one.
 * FrameAdapter supplies the items in "Template" mode. The click listener passes the grid index and
 * the thumbnail's screen bounds, with openingAnim set.
 */
package com.solmerel.lovephotoframeseditor.creative_main;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.solmerel.lovephotoframeseditor.R;
import com.solmerel.lovephotoframeseditor.creative_adapter.FrameAdapter;
import com.solmerel.lovephotoframeseditor.creative_utility.CustomSquareImageView;

public class FragmentDefFrames extends Fragment {
    private GridView gridView;
    private Typeface ttf;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ttf = Constants.getTextTypeface(getActivity());
        View rootView = inflater.inflate(R.layout.fragment_my_frame, container, false);
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        gridView.setAdapter(new FrameAdapter(getActivity(), "Template"));
        gridView.setOnItemClickListener(new FrameItemClickListener());
        return rootView;
    }

    class FrameItemClickListener implements GridView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            Intent intent = new Intent(getActivity(), CreatePictureActivity.class);
            CustomSquareImageView imageView = (CustomSquareImageView) v.findViewById(R.id.thumbnail_image);
            // getLocationOnScreen fills the two-element array with x then y, so left and top are
            // the thumbnail's position on the whole screen, sent with its current width and
            // height. loadUserFrame is false, and index is the tapped grid position.
            int[] screenLocation = new int[2];
            imageView.getLocationOnScreen(screenLocation);
            intent.putExtra("left", screenLocation[0]).putExtra("top", screenLocation[1]).putExtra("width", imageView.getWidth())
                    .putExtra("height", imageView.getHeight()).putExtra("loadUserFrame", false).putExtra("index", position)
                    .putExtra("openingAnim", true);

            startActivity(intent);
        }
    }
}
