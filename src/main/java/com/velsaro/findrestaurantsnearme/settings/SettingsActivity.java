/*
 * Shows a settings screen whose one switch turns notifications on or off, storing the choice
 * through SessionManager and mirroring it to the OneSignal push subscription. onCreate builds the
 * view, then initView wires the listeners and loads the saved state into the switch, so each later
 * toggle flows through onCheckedChanged.
 */
package com.velsaro.findrestaurantsnearme.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import com.velsaro.findrestaurantsnearme.R;
import com.velsaro.findrestaurantsnearme.utils.CustomUtils;
import com.velsaro.findrestaurantsnearme.utils.SessionManager;
import com.onesignal.OneSignal;

public class SettingsActivity extends AppCompatActivity
                        implements CompoundButton.OnCheckedChangeListener,View.OnClickListener{
    private TextView mTvName;
    private Switch mSwitchNoti;
    private SessionManager sm;
    private TextView tvToolbarTitle;
    private ImageButton btnToolbarBack;
    private ImageButton btnToolbarRight;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_settings);
        // sm must exist before initView, which reads the saved notification state from it.
        sm = new SessionManager(this);
        initView();
    }
    private void initView(){
        mTvName = findViewById(R.id.tvName);
        mTvName.setTypeface(CustomUtils.getFontTypeRegular(this));
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        // The title string resource is parsed as HTML, so markup in it is rendered as styled text.
        tvToolbarTitle.setText(Html.fromHtml(getResources().getString(R.string.toolbar_title)));
        tvToolbarTitle.setTypeface(CustomUtils.getFontTypeRegular(this));
        mSwitchNoti = findViewById(R.id.switchNoti);
        btnToolbarBack = findViewById(R.id.btnToolbarBack);
        btnToolbarBack.setOnClickListener(this);
        btnToolbarRight = findViewById(R.id.btnToolbarRight);
        btnToolbarRight.setOnClickListener(this);
        // The right toolbar button is hidden, and onClick does nothing for its id anyway.
        btnToolbarRight.setVisibility(View.GONE);
        // The listener is attached before the switch is set below, so setChecked calls
        // onCheckedChanged whenever the stored value differs from the layout's starting state,
        // which saves it again and resends it to OneSignal.
        mSwitchNoti.setOnCheckedChangeListener(this);
        if(sm.isNotificationEnable()){
            mSwitchNoti.setChecked(true);
        }else{
            mSwitchNoti.setChecked(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The preference and the push subscription are written together, so the stored flag
        // matches what OneSignal was last told.
        if(b){
            sm.EnableOrDisableNotification(true);
            OneSignal.setSubscription(true);
        }else{
            sm.EnableOrDisableNotification(false);
            OneSignal.setSubscription(false);
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btnToolbarBack){
            onBackPressed();
        }
    }
}
