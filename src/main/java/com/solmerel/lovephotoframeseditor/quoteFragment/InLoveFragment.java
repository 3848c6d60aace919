/*
 * Lists the inlovequotes string array and sends the tapped quote's text to the OnFontSelection
 * object stored in CreatePictureActivity.activity. onCreateView sets the quotes and quoteListener
 * fields before any click can reach the listener that reads them.
 */
package com.solmerel.lovephotoframeseditor.quoteFragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solmerel.lovephotoframeseditor.R;
import com.solmerel.lovephotoframeseditor.creative_main.CreatePictureActivity;
import com.solmerel.lovephotoframeseditor.creative_utility.OnFontSelection;

public class InLoveFragment extends Fragment {
    OnFontSelection quoteListener;
    ListView lstView;
    String[] quotes;

    public InLoveFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_frag_quotes, container, false);
        // Stored in a field so the click listener can turn a row position back into its text.
        quotes = getResources().getStringArray(R.array.inlovequotes);
        Adapter adapter = new Adapter(getActivity(), quotes);
        // This is taken from CreatePictureActivity's static field, not from getActivity(). The
        // cast fails with ClassCastException if that object lacks OnFontSelection.
        quoteListener = (OnFontSelection) CreatePictureActivity.activity;
        lstView = (ListView) view.findViewById(R.id.lstView);
        lstView.setAdapter(adapter);
        lstView.setOnItemClickListener(new InLoveClickListener());
        return view;
    }

    class InLoveClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // The position indexes quotes directly, which assumes the rows keep the array's order.
            quoteListener.onFontChange(quotes[position]);
        }
    }

}
