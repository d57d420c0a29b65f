/*
 * A ViewPager that only adds the XML-inflation constructor and changes no behaviour.
 */
package com.quasato.RADYO;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class RViewPager extends ViewPager {

    public RViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
