/*
 * A check box preference whose row text wraps. After the normal bind, it walks the row's view tree
 * depth first and turns off single-line mode and ellipsizing on each TextView it finds.
 */
package com.quasato.RADYO;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceViewHolder;

/**
 * Çok satırlı CheckBox öğesi.
 */
public class MultilineCheckBoxPreference extends CheckBoxPreference {

  public MultilineCheckBoxPreference(Context context, AttributeSet attrs) {
    // The attributes are passed on, so XML attributes reach the parent.
    super(context, attrs);
  }

  /**
   * ViewGroups are searched recursively, and other non-text views are left alone. A CheckBox is
   * itself a TextView subclass, so the check box widget is changed too.
   */
  public final void enableMultilineText(View view) {
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;

      for (int i = 0; i < group.getChildCount(); i++) {
        enableMultilineText(group.getChildAt(i));
      }
    } else if (view instanceof TextView) {
      TextView t = (TextView) view;
      t.setSingleLine(false);
      t.setEllipsize(null);
    }
  }

  @Override
  public void onBindViewHolder(PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);

    enableMultilineText(holder.itemView);
  }
}
