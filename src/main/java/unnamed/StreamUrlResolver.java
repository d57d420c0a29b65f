/*
 * Runs off the UI thread to turn a station's URL into a playable stream URL: it downloads the
 * URL's response, parses it as an M3U/HLS, ASX or PLS playlist, and writes the result into
 * activity.pendingStation. Every outcome is posted back to the activity on the UI thread, either
 * as a URL check result or as a next step (validation or save). It reads activity.checkCancelled
 * after the download, so a cancelled form receives no callback.
 */
package unnamed;

import com.quasato.RADYO.ActivityCustomStationsForm;
import com.quasato.RADYO.ActivityCustomStationsForm.StreamUrlResult;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class StreamUrlResolver implements Runnable {
   public final ActivityCustomStationsForm activity;
   public final Station station;

   public StreamUrlResolver(ActivityCustomStationsForm activity, Station station) {
      this.activity = activity;
      this.station = station;
   }

   @Override
   public void run() {
      String responseString = null;
      // Normal-type stations keep an encrypted URL, which is decrypted using the station id as a
      // string key; other types use the stored URL as is.
      String streamUrl = station.type == Station.StationType.STATION_TYPE_NORMAL
            ? DeviceUtils.decryptAes(station.streamUrl, "" + station.id)
            : station.streamUrl;
      boolean isSSLConnection;
      try {
         URL url = new URL(streamUrl);
         isSSLConnection = url.getProtocol().equalsIgnoreCase("https");
         InputStream inputStream = null;
         if (isSSLConnection) {
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            SSLSocketFactory sslSocketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
            urlConnection.setSSLSocketFactory(sslSocketFactory);
            // Timeouts are in milliseconds: 15 s to connect and 12 s for each read.
            urlConnection.setConnectTimeout(15000);
            urlConnection.setReadTimeout(12000);
            inputStream = urlConnection.getInputStream();
         }
         else {
            URLConnection urlConnection = url.openConnection();
            urlConnection.setConnectTimeout(15000);
            urlConnection.setReadTimeout(12000);
            inputStream = urlConnection.getInputStream();
         }

         // The limit is 50 KiB, or 51200 bytes. With full 1024-byte buffers, the 51st read brings
         // the total to 52224, which throws.
         final long MAX_RESPONSE_BYTES = 50 * 1024;
         byte[] buffer = new byte[1024];
         int bytesRead;
         long bytesReadOverall = 0;
         StringBuilder stringBuilder = new StringBuilder();
         while ((bytesRead = inputStream.read(buffer)) != -1) {
            //Check for too large playlist response.
            bytesReadOverall += bytesRead;
            if (bytesReadOverall > MAX_RESPONSE_BYTES) {
               inputStream.close();
               throw new Exception("Response too big. Probably incorrect playlist.");
            }

            stringBuilder.append(new String(buffer, 0, bytesRead, "UTF-8"));
         }
         responseString = stringBuilder.toString();
         inputStream.close();
      }
      catch (Exception e) {
         e.printStackTrace();
      }

      if (activity.checkCancelled) {
         return;
      }

      if (responseString != null) {
         String extractedStreamUrl = null;
         if (responseString.length() > 0) {
            // The check is case-insensitive and also matches ".m3u8" URLs.
            if (streamUrl != null && streamUrl.toLowerCase().contains(".m3u")) {
               // M3U playlist
               if (responseString.contains("#EXT-X")) {
                  // HLS playlist, the playlist URL itself is kept
                  activity.pendingStation.typeCode = 2;
               }
               else {
                  Matcher matcher = Pattern.compile("\\w*(:\\/\\/.*)", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)
                        .matcher(responseString);
                  if (matcher != null && matcher.find() && matcher.groupCount() > 0) {
                     streamUrl = matcher.group(0).trim();
                  }
                  else {
                     streamUrl = extractedStreamUrl;
                  }
               }
            }
            else if (responseString.toLowerCase().contains("<asx")) {
               // ASX playlist, the last ref entry wins
               Matcher matcher = Pattern.compile("<\\s*\\bref\\s*href\\s*=\\s*\\\"([^\"]+)\"",
                     Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(responseString);
               while (matcher.find()) {
                  extractedStreamUrl = matcher.group(1).trim();
               }
               // If no ref tag matched, this sets streamUrl to null, which leads to the no-URL
               // result.
               streamUrl = extractedStreamUrl;
            }
            else {
               // PLS playlist, use the entry numbered by NumberOfEntries
               String lowerResponse = responseString.toLowerCase();
               // The key is searched in the lowercased copy, and values are cut from the original
               // text so their case is kept.
               int entriesIndex = lowerResponse.indexOf("NumberOfEntries=".toLowerCase());
               int numberOfEntries;
               if (entriesIndex > -1) {
                  // 16 is the length of "NumberOfEntries=". The value runs up to the next newline
                  // (char 10), so "NumberOfEntries=3\n" gives 3. A value that is missing, has no
                  // newline or fails to parse becomes 0.
                  entriesIndex += 16;
                  String entriesRest = responseString.substring(entriesIndex);
                  int lineEnd = entriesRest.indexOf(10);
                  if (lineEnd > -1) {
                     String entriesValue = entriesRest.substring(0, lineEnd);
                     try {
                        numberOfEntries = Integer.parseInt(entriesValue);
                     }
                     catch (Exception e) {
                        numberOfEntries = 0;
                     }
                  }
                  else {
                     numberOfEntries = 0;
                  }
               }
               else {
                  numberOfEntries = 0;
               }
               // A count of 0 or less picks "File1="; a count of 3 picks "File3=", the last entry.
               String fileKey = "File" + (numberOfEntries <= 0 ? 1 : numberOfEntries) + "=";
               int fileIndex = lowerResponse.indexOf(fileKey.toLowerCase());
               if (fileIndex > -1) {
                  // Takes the text after the key up to the newline and trims it. If no newline
                  // follows, the rest of the response is kept untrimmed.
                  streamUrl = responseString.substring(fileKey.length() + fileIndex);
                  int lineEnd = streamUrl.indexOf(10);
                  if (lineEnd > -1) {
                     streamUrl = streamUrl.substring(0, lineEnd).trim();
                  }
               }
               else if (responseString.length() > 0) {
                  Matcher matcher = Pattern.compile("\\w*(:\\/\\/.*)", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)
                        .matcher(responseString);
                  if (matcher != null && matcher.find() && matcher.groupCount() > 0) {
                     streamUrl = matcher.group(0).trim();
                  }
                  else {
                     streamUrl = extractedStreamUrl;
                  }
               }
               else {
                  streamUrl = extractedStreamUrl;
               }
            }
            // Every parsing branch leaves its answer in streamUrl. An empty response skips this
            // line, so extractedStreamUrl stays null.
            extractedStreamUrl = streamUrl;
         }
         if (extractedStreamUrl == null) {
            activity.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  ActivityCustomStationsForm.showUrlCheckResult(activity, StreamUrlResult.STREAM_URL_RESULT_NO_URL);
               }
            });
         }
         else {
            // The URL is stored on the shared pending station before any UI callback is posted, so
            // those callbacks can read it.
            activity.pendingStation.streamUrl = extractedStreamUrl;
            // Only HLS sets typeCode in this class (to 2). Any typeCode below 1 sends the URL to
            // stream validation.
            if (activity.pendingStation.typeCode < 1) {
               activity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                     ActivityCustomStationsForm.startValidation(activity);
                  }
               });
            }
            else {
               activity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                     ActivityCustomStationsForm.onSaveSuccess(activity); // Validation not applicable for HLS
                  }
               });
            }
         }
      }
      else {
         // A null response means the download failed or was rejected, not that the playlist had no
         // URL.
         activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               ActivityCustomStationsForm.showUrlCheckResult(activity, StreamUrlResult.STREAM_URL_RESULT_CONNECTION_FAILURE);
            }
         });
      }
   }
}
