/*
 * Compound view that shows a region's flag image and description, inflated from a layout into
 * itself. Clicks land on an inner clicker view, which gets the listener passed to
 * setOnClickListener or else an internal RegionClickListener, plus a TouchListener. setRegion
 * stores the region, shows its name and decodes its flag from the asset flags/flags_<code>.png.
 * loadFlagDrawable reads the same asset but scales it to 96x96 and returns it without showing it.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasato.RADYO.R;
import com.quasato.RADYO.RADYOMain;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class RegionButton extends RelativeLayout {
	
	public ImageView flagView = null;
	public TextView descriptionView = null;
	public Country region = null;
	public View clickerView = null;
	public OnClickListener internalClickListener;
	public OnClickListener userClickListener;
	public ViewGroup rootView = null;
	
	static {
		new HashMap<String, Drawable>();
	}
	
	public RegionButton(Context context)
	{
		super(context);
		initView(context);
	}
	
	public final void initView(Context context) {
				
		// With attachToRoot true, inflate returns this view itself as the root, so rootView is
		// this layout holding the inflated children.
		ViewGroup newRootView = (ViewGroup)(LayoutInflater.from(context).inflate(R.layout.rdy_region_button, this, true));
		
		rootView = newRootView;
		
		flagView = (ImageView) newRootView.findViewById(R.id.imageView);
		descriptionView = (TextView) newRootView.findViewById(R.id.textViewEarnedNoteQuantity);
		clickerView = newRootView.findViewById(R.id.clickerView);
		
		this.setClickable(true);
		newRootView.setClickable(true);
		
		internalClickListener = new RegionClickListener(this);
		
		if(userClickListener != null)
		{
			clickerView.setOnClickListener(userClickListener);
		}
		else
		{
			clickerView.setOnClickListener(internalClickListener);
		}
		
		clickerView.setOnTouchListener(new TouchListener(this));
		
	}
	
	public static Drawable loadFlagDrawable(Country geoIPResponse)
	{	
		String countryCode = geoIPResponse.code;
		
		StringBuilder sb = new StringBuilder();
		sb.append("flags_");
		sb.append(countryCode);
		String flagFileName = sb.toString();
		
		AssetManager assets = RADYOMain.instance.getApplicationContext().getAssets();
		
		InputStream inputStream = null;
				
		BitmapDrawable resultDrawable = null;
		
		try {
			
			inputStream = assets.open("flags/" + flagFileName + ".png");
			
			// The decoded bitmap is scaled to 96 by 96 before wrapping; a missing asset makes open
			// throw IOException, which is printed, and null is returned.
			Bitmap areaImage  = BitmapUtils.scaleBitmap(BitmapFactory.decodeStream(inputStream), 96, 96);
			resultDrawable = new BitmapDrawable(null, areaImage);			
			
			inputStream.close();
		} catch (IOException e) {				
			e.printStackTrace();
		}
		
		return resultDrawable;
	}
	
	
	public void setBackgroundImage(Drawable drawable) 
	{
		// A null drawable leaves the current background unchanged.
		if(drawable != null)
		{
			flagView.setBackgroundDrawable(drawable);
		}
	}
	
	public void setDescription(String text) 
	{
		if(text != null)
		{
			descriptionView.setText(text);
		}
	}

	
	@Override
	public void setOnClickListener(OnClickListener listener)
	{
		userClickListener = listener;
		
		if(clickerView != null)
		{
			clickerView.setOnClickListener(userClickListener);
		}
		else
		{
			clickerView.setOnClickListener(internalClickListener);
		}
	}
	
	
	public void setRegion(Country region) 
	{		
		this.region = region;
		
		// With no region the text is cleared, but setBackgroundImage(null) does nothing, so the
		// previous flag stays visible.
		if(region == null)
		{
			setDescription("");
			setBackgroundImage(null);
		}
		else
		{
			setDescription(region.getName());
			
			StringBuilder sb = new StringBuilder();
			sb.append("flags_");
			sb.append(region.code);
			String flagFileName = sb.toString();
			
			AssetManager assets = RADYOMain.instance.getApplicationContext().getAssets();
			
			InputStream inputStream = null;
			
			try {
				inputStream = assets.open("flags/" + flagFileName + ".png");
				
				// Unlike loadFlagDrawable, the bitmap is shown at its decoded size.
				Bitmap areaImage  = BitmapFactory.decodeStream(inputStream);
				setBackgroundImage(new BitmapDrawable(null, areaImage));			
				
				inputStream.close();
			} catch (IOException e) {				
				e.printStackTrace();
			}	
						
		}
	}
	
	public void setBackgroundImage(int imageResourceId)
	{
		// Ids of zero or below are ignored; this overload sets the image drawable, while the
		// Drawable overload sets the background.
		if(imageResourceId > 0)
		{
			flagView.setImageDrawable(this.getContext().getResources().getDrawable(imageResourceId));
		}
	}
}
