/*
 * Runs a web sign-in inside a full-screen WebView and reports the outcome to SocialManager's
 * completeTwitterLogin, always before finishing. onCreate reads startUri, endUri and type from the
 * launching Intent, clears cookies, stacks the WebView and a centred indeterminate progress bar in
 * the root layout, then loads the start URI. The WebViewClient removes the progress bar once a
 * page finishes and watches each navigation for the end URI. A back press, a load error or a
 * "?denied" redirect report null; any other end-URI redirect reports its query string or, when
 * that is empty, its fragment.
 */
package com.quasato.RADYO;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import unnamed.SocialManager;
import unnamed.DeviceUtils;

public class ActivityHelperWebAuthenticationBroker extends RadyoActivity
{
    // ////////////////////////////////////////////////////////////////////////////////////////////
    // CONSTANTS
    // ////////////////////////////////////////////////////////////////////////////////////////////

    public static final String logTag = DeviceUtils.getClassTag(ActivityHelperWebAuthenticationBroker.class);

    // ////////////////////////////////////////////////////////////////////////////////////////////
    // FIELDS
    // ////////////////////////////////////////////////////////////////////////////////////////////

    public ViewGroup rootLayout = null;
    public ProgressBar progressBar = null;

    /**
     * Loaded into the WebView once onCreate has built the layout.
     */
    public String startUri = null;
    /**
     * Compared against each navigation, ignoring everything before its first colon, to detect the
     * final redirect.
     */
    public String endUri = null;
    /**
     * Taken from the "type" extra and passed unchanged to every completeTwitterLogin call.
     */
    public String requestType = null;

    // ////////////////////////////////////////////////////////////////////////////////////////////
    // ACTIVITY: METHODS: INSTANCE
    // ////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onBackPressed()
    {
        // Leaving with back counts as a cancelled sign-in, so a null result is reported before
        // closing.
        SocialManager.getInstance().completeTwitterLogin(null, this.requestType);
        this.finish();
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////
    // ACTIVITY: EVENTS
    // ////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Recover Uris
        Intent intent = this.getIntent();
        this.startUri = intent.getStringExtra("startUri");
        this.endUri = intent.getStringExtra("endUri");
        this.requestType = intent.getStringExtra("type");

        // Both URIs are required, because one is loaded and the other is matched against every
        // navigation.
        if (this.startUri == null || this.endUri == null)
            this.finish();

        setContentView(R.layout.activity_helper_web_authentication_broker);

        // Initialize root layout
        this.rootLayout = (ViewGroup)this.findViewById(R.id.root);

        // Clear cookies

        CookieSyncManager.createInstance(this);
        // Dropping all cookies keeps an earlier web session from being reused by the sign-in
        // pages.
        CookieManager.getInstance().removeAllCookie();

        // Create the authorization web view
        WebView webView = new WebView(ActivityHelperWebAuthenticationBroker.this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                // onPageFinished fires for every page, and after the first removal the field is
                // null, so later pages skip this block.
                if (ActivityHelperWebAuthenticationBroker.this.progressBar != null)
                {
                    ActivityHelperWebAuthenticationBroker.this.rootLayout.removeView(ActivityHelperWebAuthenticationBroker.this.progressBar);
                    ActivityHelperWebAuthenticationBroker.this.progressBar = null;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlString)
            {
                // Match the end uri without its scheme name
                int schemeIndex = ActivityHelperWebAuthenticationBroker.this.endUri.indexOf(":");
                String endUriNoScheme = schemeIndex > -1 ? ActivityHelperWebAuthenticationBroker.this.endUri.substring(schemeIndex) : ActivityHelperWebAuthenticationBroker.this.endUri;

                int endIndex = urlString.indexOf(endUriNoScheme);
                boolean shouldExit = endIndex > -1 && endIndex < 10;

                if (shouldExit)
                {
                    // "?denied" anywhere in the URL is treated as the user refusing access.
                    boolean isCancelled = urlString.contains("?denied");

                    if (isCancelled)
                    {
                        SocialManager.getInstance().completeTwitterLogin(null, ActivityHelperWebAuthenticationBroker.this.requestType);
                        ActivityHelperWebAuthenticationBroker.this.finish();
                    }
                    else
                    {
                        Uri uri = Uri.parse(urlString);
                        String query = uri.getQuery();

                        if (query == null || query.length() <= 0)
                            query = uri.getFragment();

                        SocialManager.getInstance().completeTwitterLogin(query, ActivityHelperWebAuthenticationBroker.this.requestType);
                        ActivityHelperWebAuthenticationBroker.this.finish();
                    }
                    // Returning true keeps the WebView from loading the callback URL itself; false
                    // lets every other page load normally.
                    return true;
                }

                return false;
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // Any page load error ends the flow as a failed sign-in.
                SocialManager.getInstance().completeTwitterLogin(null, ActivityHelperWebAuthenticationBroker.this.requestType);
                ActivityHelperWebAuthenticationBroker.this.finish();
            }
        });
        this.rootLayout.addView(webView);

        // Create progress bar
        this.progressBar = new ProgressBar(ActivityHelperWebAuthenticationBroker.this);
        this.progressBar.setIndeterminate(true);
        RelativeLayout.LayoutParams progressBarLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressBarLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.progressBar.setLayoutParams(progressBarLayoutParams);
        // Added after the WebView, so it is drawn on top of it until the first page finishes.
        this.rootLayout.addView(this.progressBar);

        // Load start uri
        webView.loadUrl(this.startUri);
    }
}
