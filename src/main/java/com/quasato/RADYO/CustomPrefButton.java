/*
 * A Preference that puts one styled Button into its row view. The button is created once per
 * preference, in the constructor, and tagged 200. On each bind, the button is taken out of any
 * other parent, a different view tagged 200 found in the row is removed, and the button is added
 * if it is missing. This way a recycled row view does not keep another preference's button.
 */
package com.quasato.RADYO;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import unnamed.ButtonStyler;
import unnamed.DeviceUtils;

public class CustomPrefButton extends Preference {

  public Button button = null;
  public Context context = null;
  public boolean clickable = false;

  public CustomPrefButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    ensureButton();
  }

  public CustomPrefButton(Context context) {
    super(context, null);
    this.context = context;
    ensureButton();
  }

  public final void ensureButton() {
    if (button == null) {
      button = new Button(context);
      button.setBackgroundResource(R.drawable.rbutton);
      int buttonPadding = DeviceUtils.dpToPx(10);
      button.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
      ButtonStyler.apply(button);
      //Görünüme eklenip eklenmediğini anlamak için etiket.
      button.setTag(200);
    }
  }

  /**
   * Only stored here; it is applied to the row view on the next bind.
   */
  public void setClickable(boolean clickable) {
    this.clickable = clickable;
  }

  @Override
  public void onBindViewHolder(PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);
    holder.itemView.setClickable(clickable);

    ViewGroup parent = (ViewGroup) holder.itemView;
    if (button.getParent() != null && button.getParent() != parent) //Parent varsa ve hedef ebeveyn değilse kaldır.
      ((ViewGroup) button.getParent()).removeView(button);
    // findViewWithTag compares tags with equals, so it finds a button tagged 200 by any instance
    // of this class.
    View old = parent.findViewWithTag(200);
    if (old != null && old != button)
      ((ViewGroup) old.getParent()).removeView(old);
    if (button.getParent() != parent)
      parent.addView(button);
  }
}
