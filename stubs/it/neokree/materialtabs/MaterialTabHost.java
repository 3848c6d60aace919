// Stands in for it.neokree.materialtabs.MaterialTabHost (materialtabs is not served): a row of
// MaterialTabs of equal width, the first one selected.
package it.neokree.materialtabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabHost extends LinearLayout {
    private final List<MaterialTab> tabs = new ArrayList<MaterialTab>();

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTab(MaterialTab tab) {
        tab.host = this;
        tab.position = tabs.size();
        tab.setActive(tabs.isEmpty());
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setSelectedNavigationItem(int position) {
        for (MaterialTab tab : tabs) {
            tab.setActive(tab.position == position);
        }
    }
}
