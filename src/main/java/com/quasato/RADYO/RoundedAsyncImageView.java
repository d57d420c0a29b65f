/*
 * An AsyncImageView whose setImageUrl passes the URL to the parent unchanged.
 */
package com.quasato.RADYO;

import android.content.Context;
import android.util.AttributeSet;

public class RoundedAsyncImageView extends AsyncImageView {
	public RoundedAsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageUrl(String url) {
		super.setImageUrl(url);
	}
}
