/*
 * Registration request that runs off the UI thread and shows its result on the fragment.
 * doInBackground posts its first argument as a form body to the configured server and returns the
 * response text, or null on any exception. The fragment's connection field holds the connection
 * during the request. onPostExecute parses the reply as JSON. When the reply has both "ac" and
 * "b", it saves them with the country code, posts a VIP-card event and opens the purchase screen.
 * Otherwise it shows an error dialog. Either way, the form controls are enabled again.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.quasato.RADYO.ActivityStoreItemPurchased;
import com.quasato.RADYO.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class RegisterRadyoTask extends AsyncTask<String, Integer, String> {
  public final RegisterFragment fragment;

  public RegisterRadyoTask(RegisterFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override // android.os.AsyncTask
  public String doInBackground(String... strings) {
    String string = null;
    try {
      // serverUrl is joined directly to the script name, and no separator is added here.
      this.fragment.connection = (HttpURLConnection) new URL(AppConfig.getInstance().serverUrl + "registerradyoan.php").openConnection();
      // The connect timeout is 12000 ms, which is 1200 times 10.
      this.fragment.connection.setConnectTimeout(1200*10);
      this.fragment.connection.setDoOutput(true);
      this.fragment.connection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
      this.fragment.connection.setRequestMethod("POST");
      // setDoOutput must come before getOutputStream. Writing a body makes this a POST.
      OutputStreamWriter outputStreamWriter = new OutputStreamWriter(this.fragment.connection.getOutputStream());
      // Only the first argument is sent, as is, and no encoding is applied here, so it must
      // already be form-encoded. Calling with no arguments throws, the catch below handles it, and
      // the result is null.
      outputStreamWriter.write(strings[0]);
      outputStreamWriter.flush();
      outputStreamWriter.close();
      // For HTTP error statuses getInputStream throws, so a 4xx or 5xx reply also ends in a null
      // result.
      InputStreamReader inputStreamReader = new InputStreamReader(this.fragment.connection.getInputStream());
      BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
      StringBuilder sb = new StringBuilder();
      // readLine drops line terminators and a "\n" is added after each line. For example, the body
      // "a\r\nb" becomes "a\nb\n".
      while (true) {
        String readLine = bufferedReader.readLine();
        if (readLine == null) {
          break;
        }
        sb.append(readLine);
        sb.append("\n");
      }
      string = sb.toString();
      inputStreamReader.close();
      bufferedReader.close();
      // The field is cleared on success and on failure alike, so it is null after the task
      // whichever way it ended.
      this.fragment.connection = null;
      return string;
    } catch (Exception e) {
      e.printStackTrace();
      this.fragment.connection = null;
      return null;
    }
  }

  @Override // android.os.AsyncTask
  public void onPostExecute(String result) {
    // registered becomes true only when the JSON has both "ac" and "b". A null result, unparsable
    // text or a missing key all leave it false and lead to the error dialog.
    boolean registered = false;
    String message = null;
    if (result != null) {
      try {
        this.fragment.registerButton.setEnabled(false);
        this.fragment.progressView.setVisibility(View.VISIBLE);
        try {
          JSONObject json = new JSONObject(result);
          if (json.has("msg")) {
            // msg is used on both paths: it is shown after success and appended to the error text
            // after failure.
            message = json.get("msg").toString();
          } else {
            message = null;
          }
          if (json.has("ac") && json.has("b")) {
            // String concatenation turns any JSON value into text. For example, the number 42
            // becomes "42", and a null country code below becomes "null".
            String ac = "" + json.get("ac");
            String b = json.get("b").toString();
            String countryCode = "" + DeviceInfo.getCountryCode();
            AppSettings.getInstance().putString("RegAc", ac, false);
            AppSettings.getInstance().putString("RegB", b, false);
            AppSettings.getInstance().putString("RegCc", countryCode, false);
            // save runs once, after all three puts.
            AppSettings.getInstance().save();
            // This is set only after the save call returns, so an exception anywhere above leaves
            // registered false.
            registered = true;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    this.fragment.progressView.setVisibility(View.GONE);
    String unused = RegisterFragment.TAG;
    if (registered) {
      // After success, a dialog appears only for a non-blank msg, which is shown trimmed. The VIP
      // event and the purchase screen follow either way.
      if (message != null && message.trim().length() > 0) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
        builder.setMessage(message.trim());
        builder.setTitle("");
        builder.setPositiveButton(AppInfo.getText("OK"), new DialogInterface.OnClickListener() {
          @Override // android.content.DialogInterface.OnClickListener
          public void onClick(DialogInterface dialogInterface, int i) {
            // The dialog only closes.
          }
        });
        // The dialog is cancelable, and the next step stores it in RegisterFragment's static
        // dialog field as it is shown.
        builder.setCancelable(true);
        (RegisterFragment.dialog = builder.create()).show();
      }
      // The event is posted with a null payload.
      RdyEventBus.getInstance().post(RdyEventBus.EventType.GOT_LOCAL_VIPCARD, null);
      String unused2 = RegisterFragment.TAG;
      // The extras describe a fixed local VIP card product, with renewal and expiry days both set
      // to 0.
      Intent intent = new Intent(this.fragment.getActivity(), ActivityStoreItemPurchased.class);
      intent.putExtra("productId", "LocalVipCard");
      intent.putExtra("image", "images/card_vip.jpg");
      intent.putExtra("productName", AppInfo.getText("StoreDetailProductLocalVipTitle"));
      intent.putExtra("requiresRenew", 0);
      intent.putExtra("expireDays", 0);
      intent.putExtra("imageResBadge", R.drawable.vip);
      intent.putExtra("imageResProduct", R.drawable.card_vip);
      this.fragment.startActivity(intent);
    } else {
      // The localized retry text stands alone or gets the server msg two lines below it. An empty
      // msg is left out, but a whitespace-only msg is still appended because no trim is done here.
      String text = message != null && message.length() > 0
          ? AppInfo.getText("UnableToCompleteRegistrationTry") + "\n\n" + message
          : AppInfo.getText("UnableToCompleteRegistrationTry");
      AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
      builder.setMessage(text);
      builder.setTitle(AppInfo.getText("UnableToCompleteRegistration"));
      builder.setPositiveButton(AppInfo.getText("OK"), new DialogInterface.OnClickListener() {
        @Override // android.content.DialogInterface.OnClickListener
        public void onClick(DialogInterface dialogInterface, int i) {
          // Pressing OK moves focus back to the first input.
          RegisterRadyoTask.this.fragment.firstInput.requestFocus();
        }
      });
      builder.setCancelable(true);
      (RegisterFragment.dialog = builder.create()).show();
    }
    // The controls are enabled on both outcomes, and the register button is shown and enabled
    // again last.
    this.fragment.fourthControl.setEnabled(true);
    this.fragment.firstInput.setEnabled(true);
    this.fragment.thirdInput.setEnabled(true);
    this.fragment.secondInput.setEnabled(true);
    this.fragment.progressView.setVisibility(View.GONE);
    this.fragment.registerButton.setVisibility(View.VISIBLE);
    this.fragment.registerButton.setEnabled(true);
  }
}
