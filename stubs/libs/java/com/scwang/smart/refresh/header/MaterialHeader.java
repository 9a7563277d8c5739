// Stand-in for SmartRefreshLayout's MaterialHeader: a refresh header on the served kernel showing a spinner that grows as it is pulled.
package com.scwang.smart.refresh.header;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class MaterialHeader extends SimpleComponent implements RefreshHeader {
    private final ProgressBar spinner;

    public MaterialHeader(Context context) {
        super(context, null, 0);
        // A platform ProgressBar stands in for the library's own drawn circular spinner, so the
        // header looks different from the library's.
        spinner = new ProgressBar(context);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(spinner, lp);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        float scale = Math.min(1f, percent);
        spinner.setScaleX(scale);
        spinner.setScaleY(scale);
    }
}
