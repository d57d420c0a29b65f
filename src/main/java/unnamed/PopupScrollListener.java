package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * Keeps a popup window positioned against an anchor view while scrolling.
 */
public final class PopupScrollListener implements ViewTreeObserver.OnScrollChangedListener
{
	/**
	 * Layout parameters for the popup.
	 */
	public final WindowManager.LayoutParams layoutParams;

	/**
	 * The view whose window layout is updated.
	 */
	public final AdView host;

	/**
	 * Window manager holding the popup.
	 */
	public final WindowManager windowManager;

	/**
	 * Vertical offset subtracted from the anchor edge.
	 */
	public final int offset;

	/**
	 * Anchor view.
	 */
	public final View anchor;

	/**
	 * Position code; "1" and "2" place the popup against the anchor's bottom edge, others against its top edge.
	 */
	public final String position;

	/**
	 * Constructor.
	 */
	public PopupScrollListener(final View anchor, final AdView host, final String position, final WindowManager.LayoutParams layoutParams, final int offset,
					final WindowManager windowManager)
	{
		this.anchor = anchor;
		this.host = host;
		this.position = position;
		this.layoutParams = layoutParams;
		this.offset = offset;
		this.windowManager = windowManager;
	}

	@Override
	public final void onScrollChanged()
	{
		final Rect rect = new Rect();
		// Updates only when the anchor is at least partly on screen and the host view is still
		// attached to a window.
		if (anchor.getGlobalVisibleRect(rect) && host.getView().getWindowToken() != null)
		{
			// Places the popup against the anchor's bottom edge for position codes "1" and "2",
			// otherwise against its top edge, minus the offset.
			if ("1".equals(position) || "2".equals(position))
				layoutParams.y = rect.bottom - offset;
			else
				layoutParams.y = rect.top - offset;

			windowManager.updateViewLayout(host.getView(), layoutParams);
		}
	}
}
