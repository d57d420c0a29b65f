// Stands in for the FastTextView library's view (not served by a registry): a TextView does its
// work here, a text drawn in one line.
package com.lsjwzh.widget.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FastTextView extends TextView {
    public FastTextView(Context context) {
        super(context);
    }

    public FastTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
