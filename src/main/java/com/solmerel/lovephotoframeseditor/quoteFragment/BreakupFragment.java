/*
 * Lists the breakupquotes string array through Adapter, one quote per row. Tapping a row sends
 * that quote's text to the OnFontSelection listener taken from the static
 * CreatePictureActivity.activity when the view is built.
 */
package com.solmerel.lovephotoframeseditor.quoteFragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solmerel.lovephotoframeseditor.R;
import com.solmerel.lovephotoframeseditor.creative_main.CreatePictureActivity;
import com.solmerel.lovephotoframeseditor.creative_utility.OnFontSelection;

public class BreakupFragment extends Fragment {
    ListView lstView;
    String[] quotes;
    OnFontSelection quoteListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.item_frag_quotes, container, false);
        quotes = getResources().getStringArray(R.array.breakupquotes);
        Adapter adapter = new Adapter(getActivity(), quotes);

        // Fetched each time the view is built; the cast throws unless the static holds an
        // OnFontSelection or null.
        quoteListener = (OnFontSelection) CreatePictureActivity.activity;
        lstView = (ListView) v.findViewById(R.id.lstView);
        lstView.setAdapter(adapter);
        lstView.setOnItemClickListener(new ItemClickListener());
        return v;
    }

    class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {

            // Adapter row i shows quotes[i], so the tapped position picks the matching quote.
            quoteListener.onFontChange(quotes[position]);
        }
    }
}
