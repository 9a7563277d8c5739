// Stand-in for SeparatedEditText: a code-entry field that reports each change and the text once it reaches its android:maxLength.
package com.kenny.separatededittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Unlike the library widget, which draws each character in its own box, this is a plain EditText
 * with no custom drawing.
 */
public class SeparatedEditText extends EditText {
    public interface TextChangedListener {
        void textChanged(CharSequence changeText);

        void textCompleted(CharSequence text);
    }

    private int maxLength;
    private TextChangedListener listener;

    public SeparatedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (InputFilter f : getFilters()) {
            if (f instanceof InputFilter.LengthFilter) maxLength = ((InputFilter.LengthFilter) f).getMax();
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) return;
                listener.textChanged(s);
                if (s.length() == maxLength) listener.textCompleted(s);
            }
        });
    }

    public void setTextChangedListener(TextChangedListener listener) {
        this.listener = listener;
    }
}
