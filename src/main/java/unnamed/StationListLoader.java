/*
 * Background task that downloads a country's station list, trying the manager's mirror URLs in
 * turn, and publishes the parsed stations. downloadStationList builds the request from fixed
 * parameters, the country, a stored guid and the language code, reads the body as UTF-8, saves an
 * acn header and may show a dialog from message headers. run starts at manager.counter, walks the
 * mirrors circularly and remembers the one that answered, then parses the JSON into Station
 * objects while collecting the distinct features. Only when the list version is positive are the
 * stations saved and installed and a message from the JSON body possibly shown.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.quasato.RADYO.RADYOMain;
import com.quasato.RADYO.RadioStationManager;
import com.quasato.RADYO.RadyoActivity;
import com.quasato.RADYO.RadyoFragmentActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class StationListLoader implements Runnable {
	public final String country;

	public StationListLoader(RadioStationManager manager, String country) {
		this.manager = manager;
		this.country = country;
	}

	public final RadioStationManager manager;

	// Downloads the station list JSON from the mirror at the given index, or returns null on failure.
	private String downloadStationList(String country, int index) {

		// Returning null without a network makes run skip through every mirror and then reset the
		// counter.
		if (!DeviceUtils.isNetworkAvailable()) {
			return null;
		}

		try {
			RequestParams params = new RequestParams();
			params.values.put("apiv", "3");
			params.values.put("an", "ar");
			params.values.put("l", country);

			// A missing stored guid becomes empty so the i parameter is still sent.
			String guid = AppSettings.getInstance().getString("fguid", null);
			if (guid == null) {
				guid = "";
			}

			// The country and fixed values appear both in this literal query text and in the
			// params handed to DeviceUtils.buildRequest.
			URLConnection connection = new URL(manager.stationListUrls[index] + "&apiv=3&an=ar&l=" + country
					+ "&i=" + guid + "&" + DeviceUtils.buildRequest(params)
					+ "&la=" + AppInfo.getInstance().languageCode).openConnection();
			// Connecting may take up to 15 s and each read up to 12 s; a timeout throws, is caught
			// below, and the mirror yields null.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(12000);

			InputStream inputStream = connection.getInputStream();
			ByteArrayOutputStream builder = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read;
			while ((read = inputStream.read(buffer)) != -1) {
				// Bytes are collected first and decoded as a whole, so multi-byte UTF-8
				// characters stay intact across chunk boundaries.
				builder.write(buffer, 0, read);
			}

			String result = builder.toString("UTF-8");
			inputStream.close();

			// Any acn header is saved to AppConfig before the message headers are examined.
			String acn = connection.getHeaderField("acn");
			if (acn != null) {
				AppConfig.getInstance().setAcn(acn);
			}

			String message = connection.getHeaderField("andmsg");
			String messageHeader = connection.getHeaderField("andmsgheader");
			String messageUrl = connection.getHeaderField("andmsgurl");
			String messageButton = connection.getHeaderField("andmsgbutton");

			// A blank or absent andmsg header returns the body without any dialog.
			if (message == null || message.trim().length() <= 0) {
				return result;
			}

			try {
				Activity activity = RADYOMain.instance.lastActivity;

				// A dialog is built only when the last activity is one of the two app activity
				// types; otherwise the message is dropped.
				if (activity != null && (activity instanceof RadyoActivity || activity instanceof RadyoFragmentActivity)) {
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

					if (messageButton == null) {
						messageButton = "";
					}
					// The title uses the header value and the button label uses the button
					// header value.
					dialogBuilder.setTitle(messageHeader != null ? messageHeader : "");

					// The link button appears only when both the label and URL headers are
					// non-empty; MessageLinkListener receives the URL.
					if (messageButton != null && messageUrl != null && messageButton.length() > 0 && messageUrl.length() > 0) {
						dialogBuilder.setPositiveButton(messageButton.trim(),
								new MessageLinkListener(manager, messageUrl, activity));
					}

					dialogBuilder.setMessage(message.trim());

					AlertDialog dialog = dialogBuilder.create();

					if (activity instanceof RadyoActivity) {
						((RadyoActivity) activity).showDialogSafely(dialog);
					} else if (activity instanceof RadyoFragmentActivity) {
						((RadyoFragmentActivity) activity).showDialogSafely(dialog);
					}
				}
			} catch (Exception e) {
			}

			// Also reached when building or showing the dialog threw, since that inner catch
			// ignores the exception.
			return result;

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in connecting, reading or decoding makes this mirror count as failed.
			return null;
		}
	}

	@Override
	    public void run() {

		int len = manager.stationListUrls.length;

		// The search starts from the mirror that last succeeded.
		int locationToCheck = manager.counter;
		String jsonString = null;
		
		while (true) {
			
			jsonString = downloadStationList(country, locationToCheck);
			
			if (jsonString != null) {
				// The working mirror is remembered so the next load starts there.
				manager.counter = locationToCheck;
				break;
			}

			// Advances circularly: with 3 mirrors and counter 2 the order is 2, 0, 1, and the loop
			// stops on returning to 2, since counter changes only on success.
			locationToCheck = (locationToCheck + 1);
			locationToCheck = locationToCheck % len;

			if (locationToCheck == (manager.counter)) {
				break;
			}

		}

		if (jsonString == null) {
			
			// After every mirror fails, the next load starts from the first one.
			manager.counter = 0;
			return;
			
		}

		try {
			
			
			JSONObject json = new JSONObject(jsonString);
			
			// A missing or non-object channels entry throws and ends the run through the outer
			// catch.
			JSONObject channels = (JSONObject) json.get("channels");
			
			
			String andMsg = null;
			String andMsgHeader = null;
			String andMsgUrl = null;
			String andMsgButton = null;

			// andmsgheader is read only together with andmsg, while the URL and button are read
			// whether or not andmsg exists.
			if (json.has("andmsg")) {
				andMsg = (String) json.get("andmsg");
				if (json.has("andmsgheader")) {
					andMsgHeader = (String) json.get("andmsgheader");
				}
			}

			if (json.has("andmsgurl")) {
				andMsgUrl = (String) json.get("andmsgurl");
				// andmsgbutton is read only when present.
				if (json.has("andmsgbutton")) {
					andMsgButton = (String) json.get("andmsgbutton");
				}

			}

			// Without an andmsg, the general msg is used only when msgtarget is exactly "all".
			if (andMsg == null || andMsg.length() < 1) {
				if (json.has("msg") && json.has("msgtarget")) {
					String msgTarget = (String) json.get("msgtarget");
					if (msgTarget != null && msgTarget.equals("all")) {
						andMsg = (String) json.get("msg");
					}
				}
			}

			try {
				if (json.has("acn")) {
					
					String acn = (String) json.get("acn");
					
					if (acn != null && acn != "") {
						
						AppConfig.getInstance().setAcn(acn);
					}
					
				}
			} catch (Exception e) {
			}

			
			// region and version are required; a missing key or a version that is not an Integer
			// throws and abandons the whole list.
			String region = (String)json.get("region");
			int version = (Integer)json.get("version");
			
			// Stored before the version is checked, so even a non-positive version is recorded on
			// the manager.
			manager.listVersion = version;
			
			ArrayList<Station> stations = new ArrayList<Station>();
			
			HashMap<String, String> featuresMap = new HashMap<String, String>();			
			StringBuilder featuresArray = new StringBuilder();			
			
			
			Iterator<?> keys = channels.keys();
			

			
			while (keys.hasNext()) {

				JSONObject channel = (JSONObject) channels.get((String) keys.next());
				
				// isim and stream_url are required per channel, and a missing one aborts the whole
				// parse, unlike the optional fields below, whose errors are ignored one by one.
				Station station = new Station((String) channel.get("isim"), (String) channel.get("stream_url"));
				
				try {
					if (channel.has("link")) {
						
						station.link = (String) channel.get("link");
						
					}
				} catch (Exception e) {
				}

				try {
					// The id arrives as a string; a missing or unparsable id leaves station.id as
					// the Station constructor set it.
					if (channel.has("id"))
						station.id = Integer.parseInt((String) channel.get("id"));
				} catch (Exception e) {					
				}

				// Stations without a valid id are skipped.
				if (station.id >= 1) {

					try {
						if (channel.has("tipi")) {
							
							station.typeCode = Integer.parseInt((String) channel.get("tipi"));							
							
						}
					} catch (Exception e) {
					}

					try {
						if (channel.has("ozellikler")) {
							
							station.features = (String) channel.get("ozellikler");							
						}
					} catch (Exception e) {
					}

					try {
						if (channel.has("diger")) {
							
							station.otherInfo = (String) channel.get("diger");							
						}
					} catch (Exception e) {
					}

					try {
						if (channel.has("img")) {
							
							station.imageUrl = (String) channel.get("img");							
						}
					} catch (Exception e) {
					}

					try {
						if (channel.has("imgtype")) {
							
							
							int imgType = Integer.parseInt((String) channel.get("imgtype"));							
							
							station.sourceType = Station.ImageType.fromCode(imgType);
							
						}
					} catch (Exception e) {						
					}

					try {
						if (channel.has("imgkey")) {
							
							((String) channel.get("imgkey")).trim();							
						}
					} catch (Exception e) {
					}

					try {
						if (channel.has("izle")) {
							
							station.watchType = Integer.parseInt((String) channel.get("izle"));							
						}
					} catch (Exception e) {
						
						
					}
					
					// Each kept station is tagged with the list's region rather than the requested
					// country.
					station.region = region;

					stations.add(station);

					// Each space-separated feature is recorded once in first-seen order: stations
					// with "pop rock" and "rock jazz" give ",pop,rock,jazz".
					String[] features = station.features.split(" ");

					for (String feature : features) {
						if (!featuresMap.containsKey(feature)) {

							featuresMap.put(feature, "");

							featuresArray.append(String.format(",%s", feature));
						}
					}
				}
			}

			// A version of zero or below discards the parsed stations and skips the message dialog
			// and the final markPlayed.
			if(version > 0)
			{
				String featuresArrayStr = "";
				if (featuresArray.length() > 0) {
					// Drops the leading comma, turning ",pop,rock,jazz" into "pop,rock,jazz".
					featuresArrayStr = featuresArray.deleteCharAt(0).toString();
				}
				
				manager.genreFilter = featuresArrayStr;
				
				// The version and stations are persisted for the region before the manager's
				// in-memory list is replaced.
				RadioStationManager.markPlayed(manager, region);
				
				StationRepository.getInstance().saveListVersion(region, version);
				StationRepository.getInstance().replaceStations(region, stations);
				
				manager.setStationList(stations);
			}
			else
			{
				return;
			}
			
			
			if(andMsg != null && andMsg.trim().length() > 0){
				
				try 
				{
					Activity activity = RADYOMain.instance.lastActivity;
					
					if (activity!=null && ((activity instanceof RadyoActivity || activity instanceof RadyoFragmentActivity))) 
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						
						builder.setTitle((andMsgHeader!=null)?andMsgHeader:"");
						
						// The link button needs both a non-empty URL and label; tapping it opens
						// the trimmed URL in a new task.
						if(andMsgUrl!=null && andMsgButton!=null && andMsgUrl.length()>0 && andMsgButton.length()>0)
						{
							final String url = andMsgUrl;
							builder.setPositiveButton(andMsgButton.trim(), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int whichButton) 
								{		
									Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url.trim()));
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					    			activity.startActivity(intent);
					    		}
					        });
						}
							                
						builder.setMessage(andMsg.trim());
							
						AlertDialog alert = builder.create();
						
						if (activity instanceof RadyoActivity) 
						{
							((RadyoActivity)activity).showDialogSafely(alert);
						}
						else if(activity instanceof RadyoFragmentActivity)
						{
							((RadyoFragmentActivity)activity).showDialogSafely(alert);
						}
					}
					
				} 
				catch (Exception e) {
					
				}
			}
			
			// Reached only with a positive version; the requested country is passed to markPlayed
			// after the list's region was passed earlier.
			RadioStationManager.markPlayed(manager, country);

			
			
		} catch (Exception e) 
		{
			// Errors raised before setStationList leave the manager's previous list in place,
			// though counter and listVersion may already be updated.
			e.printStackTrace();
		}
	}
	
}
