/*
 * Redeems a code against the server in two phases that share the succeeded flag. doInBackground
 * posts the given form body, keeps the open connection on the activity while it runs and returns
 * the reply as text, or null on any exception. onPostExecute parses that reply as JSON, stores the
 * item's term and invite fields in app settings, then opens the purchased-item screen for PREMIUM
 * or shows a blocking error dialog, and finally restores the form controls.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.quasato.RADYO.ActivityStoreItemPurchased;
import com.quasato.RADYO.ActivityStoreRedeem;
import com.quasato.RADYO.ActivityStoreRedeem.RedeemError;
import com.quasato.RADYO.R;
import com.quasato.RADYO.RadyoTrek;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class RedeemCodeTask extends AsyncTask<String, Integer, String>
{
	final public ActivityStoreRedeem activity;
    
    public boolean succeeded 								= false;
    
    public RedeemCodeTask(ActivityStoreRedeem activity_)
    {
    	this.activity = activity_;
    }
    
	@Override
	public String doInBackground(String... posts)
	{
		// Only the first argument is used; it is written unchanged, so it must already be
		// form-encoded to match the content type set below.
		final String post = posts[0];
		
		try
		{
			//POST to server
            URL url = new URL(AppConfig.getInstance().serverUrl + "redeemcodean.php");
            // Held on the activity so its code can reach the live connection; both exit paths set
            // it back to null.
            activity.redeemConnection = (HttpURLConnection)url.openConnection();
    		activity.redeemConnection.setConnectTimeout(12000);
    		activity.redeemConnection.setDoOutput(true);
    		activity.redeemConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
    		
    		activity.redeemConnection.setRequestMethod("POST");
    		
    		OutputStreamWriter wr = new OutputStreamWriter(activity.redeemConnection.getOutputStream());
    		wr.write(post);

    		wr.flush();
    		wr.close();
    		
    		//Response check
			InputStreamReader is = new InputStreamReader(
					activity.redeemConnection.getInputStream());
			
			// getInputStream throws for HTTP error statuses, so such replies end in the catch
			// block and return null.
			BufferedReader reader = new BufferedReader(is);
			
			StringBuilder stringBuilder = new StringBuilder();
			
			String line = null;
			
		    while ((line = reader.readLine()) != null) 
		    {
		    	// readLine drops line endings, so each line is rejoined with a newline.
		    	stringBuilder.append(line).append("\n");
		    }
		    
		    //response data
		    String result = stringBuilder.toString();
		    
		    //close connection
		    is.close();
		    reader.close();
		    
		    activity.redeemConnection = null;
		    
		    // Set only after a full read; after an exception it stays false, which sends
		    // onPostExecute to the error dialog.
		    succeeded = true;
		    
		    return result;
		}
		catch (Exception e)
		{
			//header fields of the failed connection are still read
			if (activity.redeemConnection != null) activity.redeemConnection.getHeaderFields().toString();
			e.printStackTrace();
			
			activity.redeemConnection = null;
			
			return null;
		}
	}
	
    @Override public void onPostExecute(String result) 
    {
    	// -1 means no term was parsed, which forces the failure path below.
    	int expire_since_seconds = -1;
    	String item_bought = null;
    	String msg = null;
    	boolean got_from_invite = false;
    	boolean show_msg_only = false;
    	RedeemError error_type = RedeemError.REDEEM_ERROR_NONE;
    	
    	if(succeeded)
    	{
			activity.codeInput.setText("");
			
	    	if (result != null)
	    	{	    		
	    		JSONObject json;
	    		
	    		try
	    		{
	    			json = new JSONObject(result);
	    			
	    			// Only ac and b are tested; if ae, at or a is missing, or at, a or b is not a
	    			// JSON string, the read throws into the outer catch before the term is set, so
	    			// the reply is rejected.
	    			if (json.has("ac") && json.has("b"))
	    			{
	    				//we have at least a valid item name and a valid expire data, let's parse these
	    				
	    				String ae = json.get("ae") + "";
	    				item_bought = (String) json.get("at");
	    				
	    				// ae and ac go through string concatenation, so numeric JSON values work
	    				// as well as strings.
	    				String ac = json.get("ac") + "";
	    				String a = (String) json.get("a");
	    				String b = (String) json.get("b");
	
	    				//the term is the difference of "ae" and "ac", counted again from the device clock
	    				
	    				double ae_seconds = Double.parseDouble(ae);
	    				// The term is ceil((ae - ac) / 86400) days: ae 1000000 and ac 100000 give
	    				// 900000 seconds, 10.42 days, rounded up to 11; equal values give 0.
	    				double ac_seconds = Double.parseDouble(ac);
	    				
	    				//remaining term in whole days, rounded up
	    				expire_since_seconds = (int) Math.ceil((ae_seconds - ac_seconds) / 86400d);
	    				
	    				double current_time_seconds = DeviceUtils.currentTimeSeconds();
	    				
	    				// The two doubles are added before the string is appended, so now 2000.0
	    				// and term 900000.0 give 902000.0 as the device-based end time.
	    				String ce = current_time_seconds + (ae_seconds - ac_seconds) + "";
	    				String cc = current_time_seconds + "";
	    				
	    				if (json.has("gfi"))
	    				{
	    					try
	    					{
		    					String gfi = (String) json.get("gfi");
		    					AppSettings.getInstance().putString("gfi", gfi, false);
		    					
		    					// When ae equals ac the end is stored as the fixed string -3
		    					// instead of an end time.
		    					if (ae.equals(ac)) AppSettings.getInstance().putString("gfiend", "-3", false);
		    					else AppSettings.getInstance().putString("gfiend", ce, false);
		    					
		    					got_from_invite = true;
		    					
		    					if (json.has("gfiback"))
		    					{
		    						String back = (String) json.get("gfiback");
		    						// Only the string 1 maps to true; when the key is absent the
		    						// setting is set to null instead.
		    						AppSettings.getInstance().putBoolean("gfiback", "1".equals(back), false);
		    					}
		    					
		    					else AppSettings.getInstance().put("gfiback", null, false);
		    					
		    					if (json.has("gfiforce"))
		    					{
		    						String force = (String) json.get("gfiforce");
		    						AppSettings.getInstance().putBoolean("gfiforce", "1".equals(force), false);
		    					}
		    					
		    					else AppSettings.getInstance().put("gfiforce", null, false);
	    					}
	    					
	    					catch (Exception e)
	    					{
	    						// A failure in the invite block is only logged; the item keys
	    						// below are still written.
	    						e.printStackTrace();
	    					}
	    				}
	    				
	    				//write local settings to device and commit
	    				AppSettings.getInstance().putString(item_bought + "Ae", ae, false);
	    				// Keys are the item name plus a suffix, so item PREMIUM yields PREMIUMAe,
	    				// PREMIUMAc and so on; all six puts are followed by one save.
	    				AppSettings.getInstance().putString(item_bought + "Ac", ac, false);
	    				AppSettings.getInstance().putString(item_bought + "A", a, false);
	    				AppSettings.getInstance().putString(item_bought + "B", b, false);
	    				
	    				AppSettings.getInstance().putString(item_bought + "Ce", ce, false);
	    				AppSettings.getInstance().putString(item_bought + "Cc", cc, false);
	    				AppSettings.getInstance().save();
	    				
	    				//so we have the suitable content to grant perm
	    				succeeded = true;
	    			}
	    			
	    			if (json.has("err"))
	    			{
	    				int err = json.getInt("err");
	    				
	    				// The enum values array is cached in a static field the first time an err
	    				// code arrives.
	    				if(RedeemError.allErrors == null) RedeemError.allErrors = RedeemError.values();
	    				
	    				// Codes outside the enum range keep REDEEM_ERROR_NONE, which shows the
	    				// temporary-error text if the redeem fails.
	    				if (err >= 0 && err < RedeemError.allErrors.length)
	    				{
	    					error_type = RedeemError.allErrors[err];
	    				}
	    			}
	    			
	    			if (json.has("msg"))
	    			{
	    				msg = (String) json.get("msg");
	    				
	    				if (json.has("msgo") && json.getInt("msgo") > 0)
	    				{
	    					show_msg_only = true;
	    				}
	    			}
	    		}
	    		
	    		catch (Exception e)
	    		{
	    			e.printStackTrace();
	    		}
	    	}
    	}
    	
    	//if for some reason local receipt can't be validated, reject right away
    	if(item_bought == null || item_bought.isEmpty() || expire_since_seconds < 0)
    	{
    		// A parse failure anywhere before the term is computed leaves it at -1 and lands here,
    		// even after a successful request.
    		succeeded = false;
    	}
    	
    	if(succeeded)
    	{
    		//send bus to listening gift item to grant permission 
    		if(item_bought.contentEquals("PREMIUM"))
    		{
    			// The item name comparison is case-sensitive; the gift event is posted before the
    			// purchased screen starts.
    			RdyEventBus.getInstance().post2(RdyEventBus.EventType.GOT_GIFT_PREMIUMCARD, null);
    			
    			Intent intent_card_got = new Intent(activity, ActivityStoreItemPurchased.class);

    	    	intent_card_got.putExtra("productId", "PremiumCard");
    	    	intent_card_got.putExtra("image", "images/card_premium.jpg");
    	    	intent_card_got.putExtra("productName", AppInfo.getString("StoreDetailProductPremiumInfinityTitle"));
    	    	// Renewal is flagged whenever the term is not exactly 0 days.
    	    	intent_card_got.putExtra("requiresRenew", expire_since_seconds == 0 ? false : true);
    	    	intent_card_got.putExtra("expireDays", expire_since_seconds);
    	    	intent_card_got.putExtra("imageResBadge", R.drawable.premium);
    	    	intent_card_got.putExtra("imageResProduct", R.drawable.card_premium);

    			activity.startActivity(intent_card_got);

    			//Close this activity
    			activity.finish();

    			//and analytics
    			RadyoTrek.EventParams params = new RadyoTrek.EventParams();
    			params.params.put("item", "premium");
    			params.params.put("result", "success");
    			RadyoTrek.logEventInternal("store_redeem_item", params.build());
    		}
    	}
    	
    	else
    	{
    		//failed for some reason
        	
    		String alert_msg = null;
    		
    		// The server message replaces the local text only when msgo is positive and msg is
    		// present; otherwise the text follows the error type, with any server message appended
    		// after a blank line.
    		if (!show_msg_only || msg == null)
    		{
    			if(error_type == RedeemError.REDEEM_ERROR_INVALID)
    			{
    				alert_msg = AppInfo.getString("UnableToCompleteGiftRedeemErrorInvalid");
    				
    				RadyoTrek.EventParams params = new RadyoTrek.EventParams();
        			params.params.put("item", "premium");
        			params.params.put("result", "fail_invalid");
        			RadyoTrek.logEventInternal("store_redeem_item", params.build());
    			}
    			
    			else if(error_type == RedeemError.REDEEM_ERROR_USED)
    			{
    				alert_msg = AppInfo.getString("UnableToCompleteGiftRedeemErrorUsed");
    				
    				RadyoTrek.EventParams params = new RadyoTrek.EventParams();
        			params.params.put("item", "premium");
        			params.params.put("result", "fail_used");
        			RadyoTrek.logEventInternal("store_redeem_item", params.build());
    			}
    			
    			else
    			{
    				//any other error is reported as temporary
    				alert_msg = AppInfo.getString("UnableToCompleteGiftRedeemErrorTemp");
    				
    				RadyoTrek.EventParams params = new RadyoTrek.EventParams();
        			params.params.put("item", "premium");
        			params.params.put("result", "fail_temp");
        			RadyoTrek.logEventInternal("store_redeem_item", params.build());
    			}
    			
    			if(msg != null) alert_msg = StringUtils.concat(alert_msg, "\n\n", msg);
    		}
    		
    		else
    		{
    			alert_msg = msg;
    		}
    		
        	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        	
        	builder.setMessage(alert_msg);
        	
        	builder.setTitle(AppInfo.getString("UnableToCompleteGiftRedeem"));
        	
        	builder.setPositiveButton(AppInfo.getString("OK"), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   activity.codeInput.requestFocus();
		           }
		    });
        	
			// Not cancelable, so only OK closes it, and that returns focus to the code field; the
			// dialog is kept in a static field of the activity.
			builder.setCancelable(false);
			
			ActivityStoreRedeem.activeDialog = builder.create();
			ActivityStoreRedeem.activeDialog.show();
    	}
    	
    	activity.submitButton.setEnabled(true);
    	
    	if (got_from_invite)
    	{
    		RdyEventBus.getInstance().post2(RdyEventBus.EventType.GFI_CHANGED, null);
    	}
    	
    	// These steps run after both success and failure, so the form is usable again either way.
    	activity.progressIndicator.setVisibility(View.INVISIBLE);
    	activity.submitButton.setEnabled(true);
    	activity.submitButton.setVisibility(View.VISIBLE);
    	     	
    	activity.emailInput.setEnabled(true);
    	activity.codeInput.setEnabled(true);
    }
}
