/*
 * Shows the credits screen with a toolbar whose home button goes back, and provides click handlers
 * that open sections of a web page in a browser or start an email request. The three link handlers
 * share openUrl. richiedi builds a send intent addressed to the distributor email stored in
 * AppSettings.
 */
package com.cynenix.yourapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.lamiaapp.geometriesonore.R;
import com.cynenix.yourapp.util.BaseActivity;

import unnamed.AppSettings;

public class CreditsActivity extends BaseActivity {

    /**
     * Hands str to whatever app handles ACTION_VIEW for that URI.
     */
    private void openUrl(String str) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(str));
        startActivity(intent);
    }

    public void funzionalita(View view) {
        openUrl("http://www.studio-builder.example/#funzionalita");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_credits);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setBackButton(toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home/up button arrives as android.R.id.home. Treating it as back
            // closes this screen and returns to the previous one.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void richiedi(View view) {
        String emailDistributore = AppSettings.load(this).getEmailDistributore();
        // An empty stored address falls back to a fixed default, so the email always has a
        // recipient.
        if (emailDistributore.length() == 0) {
            emailDistributore = "info@studio-builder.example";
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailDistributore});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.Richiesta_informazioni_La_mia_App));
        // Wrapping the intent in a chooser lets the user pick the sending app each time. Only apps
        // that accept the text/html type are offered.
        startActivity(Intent.createChooser(intent, getString(R.string.Invia_email_tramite)));
    }

    public void scopri(View view) {
        openUrl("http://www.studio-builder.example/#studio");
    }

    public void vantaggi(View view) {
        openUrl("http://www.studio-builder.example/#vantaggi");
    }
}
