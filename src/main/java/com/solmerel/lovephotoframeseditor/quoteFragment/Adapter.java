/*
 * Binds a string array to list rows: each row is inflated from list_of_adapter, and its textView1
 * shows names[position] in the GEORGIAI.TTF asset font. A view handed back for reuse keeps its
 * Holder as the tag, so only new rows are inflated and looked up.
 */
package com.solmerel.lovephotoframeseditor.quoteFragment;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmerel.lovephotoframeseditor.R;

public class Adapter extends BaseAdapter
{
    Context context;
    LayoutInflater inflater;
    String[] names;
    Holder holder;
    Adapter(Context context, String[] names)
    {
        this.context=context;
        this.names= names;

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount()
    {
        return names.length;
    }
    @Override
    public Object getItem(int position)
    {
        // Returns the position, not the string; callers index their own array by position.
        return position;
    }
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    public class Holder
    {
        TextView txt;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // A fresh Holder is made on each call but dropped when a reused view supplies its tagged
        // one.
        holder= new Holder();

        if (view == null)
        {
            view = inflater.inflate(R.layout.list_of_adapter, null);
            holder.txt= (TextView) view.findViewById(R.id.textView1);
            view.setTag(holder);
        }
        else {
            holder = (Holder) view.getTag();
        }

        // The font is loaded from assets again on every call.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "GEORGIAI.TTF");
        holder.txt.setText(names[position]);
        holder.txt.setTypeface(typeface);
        return view;
    }

}
