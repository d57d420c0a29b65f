package unnamed;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quasato.RADYO.R;

import java.net.HttpURLConnection;
import java.net.URLEncoder;

/**
 * The device registration screen (the OEM_REGISTRATION section): the registration code of the
 * device's VIP card, the owner's name and e-mail and the consent box are sent to the server by
 * RegisterRadyoTask, which stores the grant and opens the card or shows the refusal.
 */
public class RegisterFragment extends BaseFragment {
    public static final String TAG = DeviceUtils.getClassTag(RegisterFragment.class);

    /** The result dialog RegisterRadyoTask shows last. */
    public static AlertDialog dialog = null;

    /** The registration request while it runs (set and cleared by RegisterRadyoTask). */
    public HttpURLConnection connection = null;

    /** The registration code. */
    public EditText firstInput;
    /** The owner's name. */
    public EditText secondInput;
    /** The owner's e-mail. */
    public EditText thirdInput;
    /** Consent to sending the registration. */
    public CheckBox fourthControl;
    public Button registerButton;
    public View progressView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.section_register, container, false);
        ((TextView) root.findViewById(R.id.registerHeader)).setText(AppInfo.getText("CSopenHeader"));
        // register reads these in order: code, name, e-mail, consent.
        firstInput = root.findViewById(R.id.registerCode);
        firstInput.setHint(AppInfo.getText("RegisterHintCode"));
        secondInput = root.findViewById(R.id.registerName);
        secondInput.setHint(AppInfo.getText("RegisterHintName"));
        thirdInput = root.findViewById(R.id.registerEmail);
        thirdInput.setHint(AppInfo.getText("RegisterHintEmail"));
        fourthControl = root.findViewById(R.id.registerTerms);
        fourthControl.setText(AppInfo.getText("RegisterConsent"));
        progressView = root.findViewById(R.id.registerProgress);
        registerButton = root.findViewById(R.id.registerButton);
        registerButton.setText(AppInfo.getText("RegisterButton"));
        registerButton.setOnClickListener(v -> register());
        return root;
    }

    /** Sends the form; the inputs stay disabled until RegisterRadyoTask has the answer. */
    public void register() {
        String code = firstInput.getText().toString().trim();
        // Only the code is required; name and e-mail may be empty and are sent trimmed.
        if (code.length() < 1) {
            firstInput.requestFocus();
            return;
        }
        if (!fourthControl.isChecked()) {
            // An empty error text still marks the checkbox; a checked box clears the mark with
            // null.
            fourthControl.setError("");
            fourthControl.requestFocus();
            return;
        }
        fourthControl.setError(null);
        // Falls back to an empty value when the setting is unset, and null is also sent as empty.
        String guid = AppSettings.getInstance().getString("fguid", "");
        String post;
        try {
            // Every value is URL-encoded as UTF-8, so an & or = in the input cannot split the form
            // body.
            post = "code=" + URLEncoder.encode(code, "UTF-8")
                    + "&name=" + URLEncoder.encode(secondInput.getText().toString().trim(), "UTF-8")
                    + "&email=" + URLEncoder.encode(thirdInput.getText().toString().trim(), "UTF-8")
                    + "&cc=" + URLEncoder.encode(DeviceInfo.getCountryCode(), "UTF-8")
                    + "&i=" + URLEncoder.encode(guid == null ? "" : guid, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch cannot run in practice.
            throw new IllegalStateException(e);
        }
        // Everything is disabled before the task starts so a second tap cannot send a second
        // registration. INVISIBLE keeps the button's space.
        registerButton.setEnabled(false);
        registerButton.setVisibility(View.INVISIBLE);
        firstInput.setEnabled(false);
        secondInput.setEnabled(false);
        thirdInput.setEnabled(false);
        fourthControl.setEnabled(false);
        progressView.setVisibility(View.VISIBLE);
        new RegisterRadyoTask(this).execute(post);
    }

    @Override
    public String getFragmentName() {
        return "register";
    }
}
