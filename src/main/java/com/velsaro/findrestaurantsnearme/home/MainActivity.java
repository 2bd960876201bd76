/*
 * Hosts the home screen: a fullscreen activity with a sliding drawer menu, a bottom navigation
 * bar, and a two-page pager of place list and map switched by a toolbar checkbox. onCreate builds
 * these in a fixed order. The session comes first because the drawer header reads from it. Then
 * come the drawer, the bottom bar, the toolbar views and the pager, followed by ads and a Google
 * sign-in client. Drawer and bottom bar items open other activities on top rather than swapping
 * content here. Back steps from the map page to the list before asking whether to exit.
 */
package com.velsaro.findrestaurantsnearme.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.velsaro.findrestaurantsnearme.R;
import com.velsaro.findrestaurantsnearme.contact_us.ContactUsActivity;
import com.velsaro.findrestaurantsnearme.faq.FaqActivity;
import com.velsaro.findrestaurantsnearme.favourite.FavouriteActivity;
import com.velsaro.findrestaurantsnearme.search_activity.SearchActivity;
import com.velsaro.findrestaurantsnearme.settings.SettingsActivity;
import com.velsaro.findrestaurantsnearme.utils.CustomUtils;
import com.velsaro.findrestaurantsnearme.utils.LocationHandler;
import com.velsaro.findrestaurantsnearme.utils.SessionManager;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;

import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;
import nl.psdcompany.duonavigationdrawer.views.DuoMenuView;
import nl.psdcompany.duonavigationdrawer.widgets.DuoDrawerToggle;

public class MainActivity extends LocationHandler implements DuoMenuView.OnMenuClickListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, GoogleApiClient.OnConnectionFailedListener {
    private TextView mTvToolbarTitle;
    private ImageView mBtnToolbarSearch, btnToolbarRadius;
    private CheckBox mChkMapList;
    private ArrayList<String> mTitles = new ArrayList<>();
    private ArrayList<Drawable> mTitlesIcon = new ArrayList<>();
    private ViewHolder mViewHolder;
    private MenuAdapter mMenuAdapter;
    public ViewPager viewPager;
    private ViewPager mViewPager;
    private SessionManager sm;
    private GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is added before setContentView so the layout is laid out without the
        // status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Must exist before SetupDrawer, which reads the stored picture, name and email for the
        // drawer header.
        sm = new SessionManager(this);
        // SetupDrawer creates mViewHolder, which onClick later uses to open and close the drawer.
        SetupDrawer();

        SetupBottomNavigationBar();
        // initView assigns mChkMapList and the toolbar views, so it must precede the checkbox
        // listener below.
        initView();
        viewPager = findViewById(R.id.viewPager);
        setupViewPager(viewPager);
        // A limit of 2 keeps both pages alive so switching does not rebuild the map or list
        // fragment.
        viewPager.setOffscreenPageLimit(2);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mChkMapList.setOnCheckedChangeListener(this);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");


        // DEFAULT_SIGN_IN plus requestEmail asks for the account's email in addition to the basic
        // profile.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // enableAutoManage ties connecting and disconnecting the client to this activity's
        // lifecycle and routes unresolved connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */, this )
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

    }

    private void SetupBottomNavigationBar() {
        final BottomNavigationViewEx bnve = findViewById(R.id.bnve);
        // Animation and both shifting modes are turned off so items keep a fixed width and their
        // labels stay visible.
        bnve.enableAnimation(false);
        bnve.enableItemShiftingMode(false);
        bnve.enableShiftingMode(false);
        bnve.setTextVisibility(true);
        bnve.setIconSize(25,25);
        // Returning false leaves the tapped item unselected, so Home stays highlighted while the
        // other screen opens on top; an unknown item ID returns true and becomes selected.
        bnve.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.btmnav_home) {
                    return false;
                } else if (item.getItemId() == R.id.btmnav_nearby) {
                    Intent i = new Intent(MainActivity.this, SearchActivity.class);
                    // An empty "search" extra is passed, matching the drawer's route to the same
                    // screen.
                    i.putExtra("search", "");
                    startActivity(i);
                    return false;
                } else if (item.getItemId() == R.id.btmnav_fav) {
                    Intent i = new Intent(MainActivity.this, FavouriteActivity.class);
                    i.putExtra("search", "");
                    startActivity(i);
                    return false;
                }

                return true;
            }
        });

    }

    private void SetupDrawer() {

        // Titles come from the menuOptions array and the icons below are added in the same order.
        // That makes index 0 home, 1 nearby, 2 favourites, 3 contact, 4 settings and 5 FAQ, and
        // onOptionClicked's case numbers depend on this order.
        mTitles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.menuOptions)));
        mTitlesIcon = new ArrayList<>();
        mTitlesIcon.add(ContextCompat.getDrawable(this, R.drawable.homebottom));
        mTitlesIcon.add(ContextCompat.getDrawable(this, R.drawable.nearby_menu));
        mTitlesIcon.add(ContextCompat.getDrawable(this, R.drawable.heart_shape));
        mTitlesIcon.add(ContextCompat.getDrawable(this, R.drawable.message));
        mTitlesIcon.add(ContextCompat.getDrawable(this, R.drawable.settings));
        mTitlesIcon.add(ContextCompat.getDrawable(this, R.drawable.faq));

        // ViewHolder looks up the drawer, menu and toolbar, so it must be built before the three
        // handle calls that use it.
        mViewHolder = new ViewHolder();
        handleToolbar();
        handleMenu();
        handleDrawer();
        // Needs mMenuAdapter, which handleMenu has just created; it marks the first option
        // selected and uses its title.
        mMenuAdapter.setViewSelected(0, true);
        setTitle(mTitles.get(0));
        View header = mViewHolder.mDuoMenuView.getHeaderView();
        CircleImageView ivcat = header.findViewById(R.id.ivcat);
        TextView title = header.findViewById(R.id.duo_view_header_text_title);
        TextView subTitle = header.findViewById(R.id.duo_view_header_text_sub_title);

        Log.e("picProf",sm.getProfilePic());
        // An empty stored picture URL shows the app name and tagline. Otherwise the header shows
        // the saved picture, name and email.
        if (sm.getProfilePic().equals(""))
        {
            title.setText(getResources().getString(R.string.app_name));
            title.setTypeface(CustomUtils.getFontTypeRegular(this));
            subTitle.setText(getResources().getString(R.string.smart_local_guide));
        } else {
            subTitle.setVisibility(View.VISIBLE);
            // Replaces the size parameter "sz=50" with "sz=100" to ask for a larger image. Any
            // other "50" in the URL stays.
            Picasso.with(this).load(sm.getProfilePic().replace("sz=50","sz=100")).into(ivcat);
            title.setText(sm.getName());
            title.setTypeface(CustomUtils.getFontTypeRegular(this));
            subTitle.setText(sm.getEmail());
            subTitle.setTypeface(CustomUtils.getFontTypeRegular(this));
        }

    }

    @Override
    public void onBackPressed() {
        // On the map page, back returns to the list page instead of prompting to exit.
        if (viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0);
        } else {
            showDialogOK("Are you sure you want to exit?",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // finish closes this activity and finishAffinity also finishes
                                    // the activities below it in the task with the same affinity.
                                    MainActivity.this.finish();
                                    finishAffinity();
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    // No just lets the dialog dismiss and leaves the app running.
                                    break;
                            }
                        }
                    });
        }


    }

    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        // Both buttons share one listener; the which argument tells onClick which one was pressed.
        new AlertDialog.Builder(this, R.style.MyDialogTheme)
                .setMessage(message)
                .setPositiveButton("Yes", okListener)
                .setNegativeButton("No", okListener)
                .create()
                .show();
    }


    private void handleToolbar() {
        setSupportActionBar(mViewHolder.mToolbar);
    }

    private void handleDrawer() {
        DuoDrawerToggle duoDrawerToggle = new DuoDrawerToggle(this,
                mViewHolder.mDuoDrawerLayout,
                mViewHolder.mToolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        // The toggle receives drawer events to update the toolbar's drawer icon, and syncState
        // matches the icon to the drawer's current open or closed state.
        mViewHolder.mDuoDrawerLayout.setDrawerListener(duoDrawerToggle);
        duoDrawerToggle.syncState();

    }

    private void handleMenu() {
        mMenuAdapter = new MenuAdapter(mTitles, mTitlesIcon);

        mViewHolder.mDuoMenuView.setOnMenuClickListener(this);
        mViewHolder.mDuoMenuView.setAdapter(mMenuAdapter);
    }

    @Override
    public void onResume() {
        Log.e("onResumeCalled-MainAct", "Yes");
        super.onResume();
    }


    /**
     * Adds the fragment over whatever is in the container rather than replacing it. With
     * addToBackStack, back removes it again.
     */
    private void goToFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.add(R.id.container, fragment).commit();
    }

    @Override
    public void onFooterClicked() {

    }

    @Override
    public void onHeaderClicked() {

    }

    /**
     * Position 0 (home) falls through to default, so it only updates the title and selection and
     * closes the drawer.
     */
    @Override
    public void onOptionClicked(int position, Object objectClicked) {
        // Set the toolbar title

        setTitle(mTitles.get(position));

        // Set the right options selected
        mMenuAdapter.setViewSelected(position, true);

        Log.d("position:",""+position);

        // Open the screen for the selected option
        switch (position) {

            case 1:
                Intent i = new Intent(MainActivity.this, SearchActivity.class);
                i.putExtra("search", "");
                startActivity(i);
                break;
            case 2:
                startActivity(new Intent(this, FavouriteActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            case 4:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case 5:
                startActivity(new Intent(this, FaqActivity.class));
                break;
            default:
                break;
        }

        // Close the drawer
        mViewHolder.mDuoDrawerLayout.closeDrawer();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Failures are only logged.
        Log.d("onConnectionFailed:",""+connectionResult);
    }

    /**
     * An inner class so its constructor can call the activity's findViewById once the content view
     * is set. The menu view is obtained from the drawer layout and cast to DuoMenuView.
     */
    private class ViewHolder {
        private DuoDrawerLayout mDuoDrawerLayout;
        private DuoMenuView mDuoMenuView;
        private Toolbar mToolbar;

        ViewHolder() {
            mDuoDrawerLayout = findViewById(R.id.drawer);
            mDuoMenuView = (DuoMenuView) mDuoDrawerLayout.getMenuView();
            mToolbar = findViewById(R.id.toolbar);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        // The support fragment manager is used because these pages attach directly to the
        // activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new PlaceDisplayFragment(), "1. PlaceDisplay");
        adapter.addFragment(new MapViewFragment(), "2. Place On Map");
        viewPager.setAdapter(adapter);
    }

    private void initView() {
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mBtnToolbarSearch = findViewById(R.id.btnToolbarSearch);
        btnToolbarRadius = findViewById(R.id.btnToolbarRadius);
        // The radius button is hidden on this screen; only search stays active.
        btnToolbarRadius.setVisibility(View.GONE);
        // The search button's click is handled in onClick, where it toggles the drawer rather than
        // starting a search.
        mBtnToolbarSearch.setOnClickListener(this);
        mChkMapList = findViewById(R.id.chkMapList);
        mViewPager = findViewById(R.id.viewPager);
        // Html.fromHtml renders any markup in the toolbar_title string as styled text.
        mTvToolbarTitle.setText(Html.fromHtml(getResources().getString(R.string.toolbar_title)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnToolbarSearch:
                // Toggles the drawer: closes it if open, otherwise opens it.
                if (mViewHolder.mDuoDrawerLayout.isDrawerOpen()) {
                    mViewHolder.mDuoDrawerLayout.closeDrawer();

                } else {
                    mViewHolder.mDuoDrawerLayout.openDrawer();

                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
        // Checked maps to page 1 (map), unchecked to page 0 (list), matching the adapter's page
        // order.
        if (isCheck == true) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

}
