package com.vd.pocketenglishdictionary;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vd.constants.AppConstants;

/**
 * Knowledge of the Day: the page at FACTS_URL, with the time appended so that no cached copy is
 * shown.
 */
public class AnotherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(AppConstants.DAILY_FACT_ACTIVITY_NAME);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(AppConstants.FACTS_URL + System.currentTimeMillis());
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
