/*
 * Posts a contact-form message in the background, then reports the outcome in the form's UI.
 * doInBackground sends the first argument as a URL-encoded POST body to the contact script under
 * the configured base URL and reads the whole response; success is set only if every step
 * completes. onPostExecute then runs on the UI thread: it logs a send_feedback event, shows a
 * success or failure dialog, and re-enables the form controls. The connection lives in the form's
 * shared connection field while in use and is reset to null on both paths.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;

import com.quasato.RADYO.ActivityContactForm;
import com.quasato.RADYO.RadyoTrek;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class SendFeedbackTask extends AsyncTask<String, Integer, String> {
    public boolean success = false;
    public final ActivityContactForm contactForm;
    public final ActivityContactForm context;

    public SendFeedbackTask(ActivityContactForm form, ActivityContactForm activity) {
        this.contactForm = form;
        this.context = activity;
    }

    @Override // android.os.AsyncTask
    public String doInBackground(String... strArr) {
        // Only the first argument is used, and it is written verbatim, so it must already be
        // form-encoded to match the Content-Type set below.
        String body = strArr[0];
        try {
            this.contactForm.connection = (HttpURLConnection) new URL(AppConfig.getInstance().baseUrl+"anradyo_contact.php").openConnection();
            // The connect timeout is 12000 ms; no read timeout is set here.
            this.contactForm.connection.setConnectTimeout(12000);
            // setDoOutput must be set before getOutputStream is called, for the request to carry a
            // body.
            this.contactForm.connection.setDoOutput(true);
            this.contactForm.connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            this.contactForm.connection.setRequestMethod("POST");
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(this.contactForm.connection.getOutputStream());
            outputStreamWriter.write(body);
            outputStreamWriter.flush();
            outputStreamWriter.close();
            // HttpURLConnection.getInputStream throws for HTTP error statuses of 400 and above,
            // which sends control to the catch block and reports failure.
            InputStreamReader inputStreamReader = new InputStreamReader(this.contactForm.connection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
                // Every line is re-terminated with a newline, so the returned text ends with a
                // newline whenever the response was non-empty.
                sb.append("\n");
            }
            String sb2 = sb.toString();
            String str = ActivityContactForm.TAG2;
            inputStreamReader.close();
            bufferedReader.close();
            this.contactForm.connection = null;
            // success is the only thing onPostExecute checks; the returned text itself is not
            // examined there.
            this.success = true;
            return sb2;
        } catch (Exception e) {
            HttpURLConnection httpURLConnection = this.contactForm.connection;
            if (httpURLConnection != null) {
                String str2 = ActivityContactForm.TAG2;
                httpURLConnection.getHeaderFields().toString();
            }
            e.printStackTrace();
            this.contactForm.connection = null;
            return null;
        }
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(String str) {
        // Runs on the UI thread after doInBackground; success alone decides which event is logged
        // and which dialog is shown.
        if (this.success) {
            String str2 = ActivityContactForm.TAG2;
            // The message is cleared only on success, so after a failed send the user's text stays
            // for another attempt.
            this.contactForm.messageField.setText("");
            RadyoTrek.logEventWithParam("send_feedback", "result", "success");
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setMessage(AppInfo.getText("MessageSent"));
            builder.setTitle(AppInfo.getText("ThankYou"));
            builder.setPositiveButton(AppInfo.getText(""), new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Pressing the button on the success dialog finishes the contact form
                    // activity.
                    SendFeedbackTask.this.contactForm.finish();
                }
            });
            // The dialog cannot be cancelled, so the user must press its button. The dialog is
            // kept in the form's static activeDialog field.
            builder.setCancelable(false);
            ActivityContactForm.activeDialog = builder.create();
            ActivityContactForm.activeDialog.show();
        } else {
            RadyoTrek.logEventWithParam("send_feedback", "result", "fail");
            String str3 = ActivityContactForm.TAG2;
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this.context);
            builder2.setMessage(AppInfo.getText("TryLater"));
            builder2.setTitle(AppInfo.getText("MessageNotSent"));
            // The failure dialog's button only dismisses it, leaving the form open with its text.
            builder2.setPositiveButton(AppInfo.getText(""), new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            builder2.setCancelable(false);
            ActivityContactForm.activeDialog = builder2.create();
            ActivityContactForm.activeDialog.show();
        }
        // Both outcomes restore the form: the progress bar is hidden, the send button is shown and
        // enabled, and the email and message fields are unlocked.
        this.contactForm.progressBar.setVisibility(View.INVISIBLE);
        this.contactForm.sendButton.setEnabled(true);
        this.contactForm.sendButton.setVisibility(View.VISIBLE);
        this.contactForm.emailField.setEnabled(true);
        this.contactForm.messageField.setEnabled(true);
    }
}
