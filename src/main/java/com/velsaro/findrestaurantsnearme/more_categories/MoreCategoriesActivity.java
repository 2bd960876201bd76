/*
 * Hosts a screen with a side drawer, a bottom navigation bar and a two-page pager that switches
 * between a place list fragment and a map fragment. onCreate builds everything in order. initView
 * finds the toolbar widgets and the checkbox, SetupDrawer creates the ViewHolder and wires the
 * menu, toolbar and drawer toggle, and then the pager gets its adapter. After that, the checkbox
 * picks the pager page, the toolbar search button opens or closes the drawer, and drawer or
 * bottom-bar choices start other activities. A GoogleApiClient with email sign-in is built last
 * and is tied to this activity's lifecycle.
 */
package com.velsaro.findrestaurantsnearme.more_categories;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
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

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.velsaro.findrestaurantsnearme.R;
import com.velsaro.findrestaurantsnearme.contact_us.ContactUsActivity;
import com.velsaro.findrestaurantsnearme.faq.FaqActivity;
import com.velsaro.findrestaurantsnearme.favourite.FavouriteActivity;
import com.velsaro.findrestaurantsnearme.home.MainActivity;
import com.velsaro.findrestaurantsnearme.home.MapViewFragment;
import com.velsaro.findrestaurantsnearme.home.MenuAdapter;
import com.velsaro.findrestaurantsnearme.home.ViewPagerAdapter;
import com.velsaro.findrestaurantsnearme.search_activity.SearchActivity;
import com.velsaro.findrestaurantsnearme.settings.SettingsActivity;
import com.velsaro.findrestaurantsnearme.utils.CustomUtils;
import com.velsaro.findrestaurantsnearme.utils.SessionManager;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;

import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;
import nl.psdcompany.duonavigationdrawer.views.DuoMenuView;
import nl.psdcompany.duonavigationdrawer.widgets.DuoDrawerToggle;

/**
 * The activity is its own listener for the checkbox, drawer menu, toolbar button and Google API
 * connection failures, so each callback below is registered with this.
 */
public class MoreCategoriesActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener,DuoMenuView.OnMenuClickListener, View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    private TextView mTvToolbarTitle;
    private ImageView mBtnToolbarSearch;
    /**
     * Drawer labels and icons are matched by index. SetupDrawer refills both lists, so its icons
     * must line up with the menuOptions string array and with the cases in onOptionClicked.
     */
    private ArrayList<String> mTitles = new ArrayList<>();
    private ArrayList<Drawable> mTitlesIcon = new ArrayList<>();
    private MenuAdapter mMenuAdapter;
    /**
     * Created in SetupDrawer. onClick and onOptionClicked dereference it, so they depend on
     * SetupDrawer having run in onCreate.
     */
    private ViewHolder mViewHolder;
    private SessionManager sm;
    private GoogleApiClient mGoogleApiClient;
    /**
     * mViewPager points to the same view and is set first in initView.
     */
    public ViewPager viewPager;
    private ViewPager mViewPager;
    private CheckBox mChkMapList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is added before setContentView so the layout is inflated into the
        // fullscreen window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_more_categories);

        // initView must come before the checkbox listener is set further down. SetupDrawer must
        // follow setContentView because ViewHolder looks up views in the inflated layout.
        initView();
        SetupDrawer();
        SetupBottomNavigationBar();
        viewPager = findViewById(R.id.viewPager);
        setupViewPager(viewPager);
        // A limit of 2 with only two pages keeps both fragments alive, so flipping between list
        // and map does not recreate either one.
        viewPager.setOffscreenPageLimit(2);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mChkMapList.setOnCheckedChangeListener(this);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    private void SetupDrawer()
    {
        sm = new SessionManager(this);

        // Menu labels come from the menuOptions array. Their index is the position that
        // onOptionClicked later receives.
        mTitles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.menuOptions)));

        mTitlesIcon = new ArrayList<>();
        mTitlesIcon.add(ContextCompat.getDrawable(this, R.drawable.homebottom));
        mTitlesIcon.add(ContextCompat.getDrawable(this, R.drawable.nearby_menu));
        mTitlesIcon.add(ContextCompat.getDrawable(this, R.drawable.heart_shape));
        mTitlesIcon.add(ContextCompat.getDrawable(this, R.drawable.message));
        mTitlesIcon.add(ContextCompat.getDrawable(this, R.drawable.settings));
        mTitlesIcon.add(ContextCompat.getDrawable(this, R.drawable.faq));

        mViewHolder = new ViewHolder();

        handleToolbar();
        handleMenu();
        handleDrawer();

        // The first entry starts highlighted and its label is used as the activity title.
        mMenuAdapter.setViewSelected(0, true);
        setTitle(mTitles.get(0));



        View header = mViewHolder.mDuoMenuView.getHeaderView();
        CircleImageView ivcat = header.findViewById(R.id.ivcat);
        TextView title = header.findViewById(R.id.duo_view_header_text_title);
        TextView subTitle = header.findViewById(R.id.duo_view_header_text_sub_title);
        Log.e("picProf", sm.getProfilePic());

        // With no stored picture URL, the header shows the app name and a fixed subtitle instead
        // of the user's name and email.
        if (sm.getProfilePic().equals("")) {
            title.setText(getResources().getString(R.string.app_name));
            title.setTypeface(CustomUtils.getFontTypeRegular(this));
            subTitle.setText(getResources().getString(R.string.smart_local_guide));
        } else {
            // The subtitle is made visible for the email. The picture URL has sz=50 replaced by
            // sz=100, so a URL ending in sz=50 loads as sz=100, and a URL without that text loads
            // unchanged.
            subTitle.setVisibility(View.VISIBLE);
            // Request a larger version of the profile picture
            Picasso.with(this).load(sm.getProfilePic().replace("sz=50","sz=100"))
                    .into(ivcat);
            title.setText(sm.getName());
            title.setTypeface(CustomUtils.getFontTypeRegular(this));
            subTitle.setText(sm.getEmail());
            subTitle.setTypeface(CustomUtils.getFontTypeRegular(this));
        }
    }

    private void SetupBottomNavigationBar() {
        BottomNavigationViewEx bnve = findViewById(R.id.bnve);
        // Animation and shifting are turned off so every item keeps its label visible, and icons
        // are fixed at 25 by 25.
        bnve.enableAnimation(false);
        bnve.enableItemShiftingMode(false);
        bnve.enableShiftingMode(false);
        bnve.setTextVisibility(true);
        bnve.setIconSize(25, 25);
        bnve.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener()
        {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Home, nearby and favourites each finish this activity before starting the
                // target, and return false so the tapped item is not shown as selected. Any other
                // item returns true and is only selected.
                if (item.getItemId() == R.id.btmnav_home) {
                    finish();
                    Intent intent = new Intent(MoreCategoriesActivity.this, MainActivity.class);
                    startActivity(intent);
                    return false;
                } else if (item.getItemId() == R.id.btmnav_nearby) {
                    finish();
                    Intent intent = new Intent(MoreCategoriesActivity.this, SearchActivity.class);
                    // SearchActivity is given an empty "search" extra.
                    intent.putExtra("search", "");
                    startActivity(intent);
                    return false;
                }else if (item.getItemId() == R.id.btmnav_fav) {
                    finish();
                    Intent intent = new Intent(MoreCategoriesActivity.this, FavouriteActivity.class);
                    intent.putExtra("search", "");
                    startActivity(intent);
                    return false;
                }
                return true;
            }
        });
    }

    private void handleToolbar()
    {
        setSupportActionBar(mViewHolder.mToolbar);
    }

    private void handleDrawer()
    {
        // The toggle links the drawer to the toolbar's navigation button. syncState then makes the
        // button match the drawer's current open or closed state.
        DuoDrawerToggle duoDrawerToggle = new DuoDrawerToggle(this,
                mViewHolder.mDuoDrawerLayout,
                mViewHolder.mToolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        mViewHolder.mDuoDrawerLayout.setDrawerListener(duoDrawerToggle);
        duoDrawerToggle.syncState();

    }

    private void handleMenu()
    {
        // The adapter is built from the label and icon lists, so it must be created after
        // SetupDrawer fills them.
        mMenuAdapter = new MenuAdapter(mTitles,mTitlesIcon);
        mViewHolder.mDuoMenuView.setOnMenuClickListener(this);
        mViewHolder.mDuoMenuView.setAdapter(mMenuAdapter);

    }

    @Override
    public void onOptionClicked(int position, Object objectClicked) {
        // The position indexes both mTitles and the switch below. A position with no case only
        // sets the title and closes the drawer.
        setTitle(mTitles.get(position));

        mMenuAdapter.setViewSelected(position,true);

        switch (position)
        {
            case 0:
                Intent m=new Intent(this,MainActivity.class);
                // Case 0 clears the task so MainActivity starts as the only activity and this
                // screen is removed. Cases 1 to 5 leave this activity on the back stack.
                m.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(m);
                break;
            case 1:
                Intent i = new Intent(this, SearchActivity.class);
                i.putExtra("search","");
                startActivity(i);
                break;
            case 2:
                startActivity(new Intent(this, FavouriteActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            case 4:
                startActivity(new Intent(this,SettingsActivity.class));
                break;
            case 5:
                startActivity(new Intent(this, FaqActivity.class));
                break;
        }

        // The drawer is closed after every choice, including positions that start nothing.
        mViewHolder.mDuoDrawerLayout.closeDrawer();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Connection failures are only logged; nothing retries or tells the user.
        Log.d("onConnectionFailed:", "" + connectionResult);
    }

    @Override
    public void onHeaderClicked() {

    }

    @Override
    public void onFooterClicked() {

    }

    private void setupViewPager(ViewPager viewPager)
    {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Page order matters: index 0 is the list fragment and index 1 is the map, and
        // onCheckedChanged switches by these indexes.
        adapter.addFragment(new MoreCatDisplayFragment(), "1. PlaceDisplay");
        adapter.addFragment(new MapViewFragment(), "2. Place On Map");
        viewPager.setAdapter(adapter);
    }

    private void initView() {
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mBtnToolbarSearch = findViewById(R.id.btnToolbarSearch);
        mBtnToolbarSearch.setOnClickListener(this);
        mChkMapList = findViewById(R.id.chkMapList);
        mViewPager = findViewById(R.id.viewPager);
        // The toolbar title string resource is parsed as HTML, so markup in it is rendered.
        mTvToolbarTitle.setText(Html.fromHtml(getResources().getString(R.string.toolbar_title)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnToolbarSearch:
            // The toolbar search button toggles the drawer: it closes an open drawer and opens a
            // closed one.
            if (mViewHolder.mDuoDrawerLayout.isDrawerOpen())
                mViewHolder.mDuoDrawerLayout.closeDrawer();
            else
                mViewHolder.mDuoDrawerLayout.openDrawer();
                break;

        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Holds the drawer, its menu view and the toolbar. The constructor looks them up immediately,
     * so it must run after setContentView.
     */
    private class ViewHolder
    {
        private DuoDrawerLayout mDuoDrawerLayout;
        private DuoMenuView mDuoMenuView;
        private Toolbar mToolbar;

        ViewHolder()
        {
            mDuoDrawerLayout = findViewById(R.id.drawer);
            mDuoMenuView = (DuoMenuView) mDuoDrawerLayout.getMenuView();
            mToolbar = findViewById(R.id.toolbar);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the map page (index 1); unchecked shows the list page (index 0).
        if(isChecked)
            viewPager.setCurrentItem(1);
        else
            viewPager.setCurrentItem(0);
    }
}
