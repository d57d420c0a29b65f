/*
 * A check box whose label may contain URL spans. Each touch records whether it lands on a link,
 * and performClick then skips the toggle for that touch. The label text must be Spanned, or the
 * cast in onTouchEvent throws. onTouchEvent has to run before performClick for the flag to be
 * current.
 */
package com.quasato.RADYO;

import android.content.Context;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Metnindeki bağlantılara dokunulduğunda işaretlenmeyen CheckBox.
 */
public class CheckBoxWithLinks extends MaterialCheckBox {

  public boolean touchedLink = false;

  public CheckBoxWithLinks(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int offset = this.getOffsetForPosition(event.getX(), event.getY());
    this.touchedLink = ((Spanned) this.getText()).getSpans(offset, offset, URLSpan.class).length > 0;

    return super.onTouchEvent(event);
  }

  @Override
  public boolean performClick() {
    return !this.touchedLink && super.performClick();
  }
}
