/*
 * Shows one of two HTML pages bundled as string resources, chosen by the static
 * Application.titile, which also becomes the toolbar title. The choice is made once in onCreate,
 * so Application.titile must be set before the activity starts.
 */
package com.fensatec.ams;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fensatec.common.Application;

/**
 * Shows the page ApplyFeedback names in Application.titile: "Privacy Policy" or "Terms of use".
 * The pages are the app's own texts, loaded from resources. (The framework's web view is written
 * out in full here, as this class has its name.)
 */
public class WebView extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView toolbar_title;
    android.webkit.WebView web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        Application._appContext.changeStatusBarBgColor(WebView.this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(Application.titile);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        web_view = findViewById(R.id.web_view);
        String page;
        // The match ignores case. Any other title, including null, falls through to the privacy
        // policy page.
        if ("Terms of use".equalsIgnoreCase(Application.titile)) {
            page = getString(R.string.web_view_terms_of_use_page);
        } else {
            page = getString(R.string.web_view_privacy_policy_page);
        }
        // No base URL is given, so relative links in the page have no site to resolve against.
        web_view.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts as back.
        onBackPressed();
        return true;
    }
}
