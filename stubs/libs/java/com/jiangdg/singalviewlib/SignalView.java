// Stand-in for SignalView: a signal-strength view drawing five rising bars, the first `value` of them filled.
package com.jiangdg.singalviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SignalView extends View {
    private static final int BARS = 5;
    /** Dark green: shows on the screens' white rows, apart from the light grey empty bars. */
    private static final int FILLED = 0xFF2E7D32;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int signalValue;

    public SignalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSignalValue() {
        return signalValue;
    }

    public void setSignalValue(int value) {
        signalValue = Math.max(0, Math.min(BARS, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) BARS;
        float bottom = getHeight() - getPaddingBottom();
        float full = bottom - getPaddingTop();
        for (int i = 0; i < BARS; i++) {
            paint.setColor(i < signalValue ? FILLED : Color.LTGRAY);
            float left = getPaddingLeft() + i * slot;
            canvas.drawRect(left + slot * 0.15f, bottom - full * (i + 1) / BARS, left + slot * 0.85f, bottom, paint);
        }
    }
}
