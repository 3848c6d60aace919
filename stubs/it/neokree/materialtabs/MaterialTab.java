// Stands in for it.neokree.materialtabs.MaterialTab (materialtabs is not served): one tab of a
// MaterialTabHost, a title over an underline shown while the tab is selected.
package it.neokree.materialtabs;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialTab implements View.OnClickListener {
    final LinearLayout view;
    private final TextView text;
    private final View selector;
    private MaterialTabListener listener;
    MaterialTabHost host;
    int position;
    private boolean active;

    /**
     * hasIcon is ignored, so every tab is a text tab; the library builds an icon tab when it is
     * true.
     */
    public MaterialTab(Context context, boolean hasIcon) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setOnClickListener(this);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.WHITE);
        view.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        selector = new View(context);
        selector.setBackgroundColor(Color.WHITE);
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        view.addView(selector, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        setActive(false);
    }

    public MaterialTab setText(CharSequence title) {
        text.setText(title);
        return this;
    }

    public MaterialTab setTabListener(MaterialTabListener listener) {
        this.listener = listener;
        return this;
    }

    public int getPosition() {
        return position;
    }

    void setActive(boolean active) {
        this.active = active;
        selector.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
        text.setAlpha(active ? 1f : 0.6f);
    }

    @Override
    public void onClick(View v) {
        if (active) {
            listener.onTabReselected(this);
        } else {
            host.setSelectedNavigationItem(position);
            listener.onTabSelected(this);
        }
    }
}
