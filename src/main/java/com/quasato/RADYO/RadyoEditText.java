/*
 * An AppCompat EditText that reports a Back press made while it has the key event to an optional
 * listener, together with its current text, before the IME handles it.
 */
package com.quasato.RADYO;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class RadyoEditText extends AppCompatEditText {

    /**
     * Null means no listener; set it through setOnEditTextImeBackListener.
     */
    public OnEditTextImeBackListener imeBackListener;

    public RadyoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the ACTION_UP of Back notifies, so one press fires once. The event is still passed
        // to dispatchKeyEvent, and that result is returned.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (imeBackListener != null) {
                    imeBackListener.onImeBack(this, this.getText().toString());
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    public void setOnEditTextImeBackListener(OnEditTextImeBackListener listener) {
        imeBackListener = listener;
    }

    public interface OnEditTextImeBackListener {
        void onImeBack(RadyoEditText caller, String text);
    }
}
