/*
 * Shows the contact screen full-screen with a back button and a send button. The send button
 * builds a mailto address from the contact_email string and hands it to whichever mail app accepts
 * it, or shows a short toast when no app does.
 */
package com.velsaro.findrestaurantsnearme.contact_us;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velsaro.findrestaurantsnearme.R;
import com.velsaro.findrestaurantsnearme.utils.CustomUtils;

/**
 * The contact address and a button that opens the mail app addressed to it.
 */
public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_contact_us);
        ((TextView) findViewById(R.id.tvToolbarTitle)).setText(R.string.contact_us);
        findViewById(R.id.btnToolbarBack).setOnClickListener(this);
        findViewById(R.id.btnSendMail).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnToolbarBack) {
            onBackPressed();
        } else if (v.getId() == R.id.btnSendMail) {
            // ACTION_SENDTO with a mailto URI matches only apps that handle mail addresses.
            Intent intent = new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("mailto:" + getString(R.string.contact_email)));
            // startActivity throws ActivityNotFoundException when no app matches; catching it
            // keeps the screen open instead of crashing.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                CustomUtils.ShortToast(this, "No mail app found");
            }
        }
    }
}
