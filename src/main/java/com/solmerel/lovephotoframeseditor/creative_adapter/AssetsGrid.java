/*
 * Feeds a grid with one cell per entry of the given list of font asset paths. Each cell shows the
 * path as text, drawn in the font loaded from that same path.
 */
package com.solmerel.lovephotoframeseditor.creative_adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmerel.lovephotoframeseditor.R;

import java.util.ArrayList;

/**
 * Grid adapter over font file names under assets; each cell shows the name in that font.
 */
public class AssetsGrid extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, so changes to the caller's list show at the next bind. Each entry must be
     * a path under assets that createFromAsset can load.
     */
    private ArrayList<String> fonts;

    public AssetsGrid(Context context, ArrayList<String> fonts) {
        this.context = context;
        this.fonts = fonts;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are recycled: a null convertView is inflated once, and a reused one only gets new
        // text and a new typeface.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_of_adapter, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.textView1);
        text.setText(fonts.get(position));
        text.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts.get(position)));
        return convertView;
    }
}
