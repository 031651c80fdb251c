/*
 * Home screen with a navigation drawer, a banner ad and two buttons leading to the styling screen
 * and the saved list. Once a language has been picked, each creation applies the stored locale
 * before inflating views. Each creation also bumps a persistent launch counter, and on the third
 * launch that counter turns leaving the app into a rating prompt. Both buttons go through an
 * interstitial, and every ad outcome starts the target screen. Drawer items share a link, open the
 * store page, open input-method settings, open a social page, or change the language, which
 * restarts this screen.
 */
package com.renrofen.fancytext.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.material.navigation.NavigationView;
import com.renrofen.fancytext.R;
import com.renrofen.fancytext.ads.AdManager;
import com.renrofen.fancytext.listener.AdCallback;
import com.renrofen.fancytext.api.AdsPreferences;
import com.renrofen.fancytext.util.AppUtils;
import com.renrofen.fancytext.util.LanguageManager;

import java.util.ArrayList;

import lib.base.core.model.FancyTextItem;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    Toolbar toolbar;
    TextView languageText;
    LinearLayout coolTextButton, saveButton;
    private DrawerLayout drawerLayout;
    private NavigationView navView;
    RelativeLayout adBanner;


    /**
     * Set by the first back press and cleared by a runnable posted 2 seconds later.
     */
    boolean backPressedOnce = false;
    /**
     * The launch count after this creation's increment, compared with 3 in onBackPressed.
     */
    int launchCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale is set before super.onCreate and setContentView so the layout inflates with
        // the chosen language's resources.
        if (LanguageManager.isSecondRun(this)) {
            AppUtils.setLocale(this, LanguageManager.getLanguage(this));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // For example, a stored 2 becomes 3, so on this launch a double back shows the rate
        // dialog. Only exactly 3 triggers it, so later launches never show it again.
        int lanchCount = AdsPreferences.getRateApp(this) + 1;
        AdsPreferences.setRateApp(MainActivity.this, lanchCount);
        launchCount = AdsPreferences.getRateApp(this);
        bindViews();
        setupDrawer();
        setupClickListeners();
        setTitle("");

        languageText.setText(LanguageManager.getIdLocale(this));

    }

    /**
     * Bind views with UI
     */
    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        languageText = findViewById(R.id.spiner_language);
        coolTextButton = findViewById(R.id.btnCooltext);
        saveButton = findViewById(R.id.btnSave);
        drawerLayout = findViewById(R.id.drawer_layout);
        navView = findViewById(R.id.nav_view);
        adBanner = findViewById(R.id.rlShowBanner);
        TextView versionname = navView.getHeaderView(0).findViewById(R.id.tvVersions);
        versionname.setText(getResources().getString(R.string.phien_ban_hien_tai) + ": 1.1.6");
    }

    /**
     * setSupportActionBar must run before the toggle is built from the toolbar. syncState matches
     * the drawer icon to the drawer's current open state.
     */
    private void setupDrawer() {
        // Show ads
        AdManager.getInstance(this).loadBanner(adBanner, AdSize.SMART_BANNER);

        setSupportActionBar(toolbar);
        navView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons in their own colours instead of one tint.
        navView.setItemIconTintList(null);

        ActionBarDrawerToggle toggle =
                new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();


    }

    private void setupClickListeners() {
        coolTextButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    /**
     * The dialog cannot be cancelled, so the user must tap one of its two options. Either option
     * dismisses it and then performs the default back, which leaves this screen.
     */
    private void showRateDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.rate_dialog);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.show();
        TextView tvRate = dialog.findViewById(R.id.tvRate);
        TextView tvNo = dialog.findViewById(R.id.tvNo);
        tvRate.setOnClickListener(v -> {
            Intent showGooglePlay = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName()));
            // These flags open the store page in its own task, and that page is not kept in
            // history once left.
            showGooglePlay.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(showGooglePlay);
            } catch (Exception e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
            dialog.dismiss();
            // super.onBackPressed here is the superclass's version, so it skips this class's
            // double-press check.
            super.onBackPressed();
        });
        tvNo.setOnClickListener(v -> {
            dialog.dismiss();
            super.onBackPressed();
        });


    }


    @Override
    public void onBackPressed() {

        // A second back within 2 seconds exits, or on the third launch shows the rate dialog
        // instead; only the first press shows the toast and starts the timer.
        if (backPressedOnce) {
            if (launchCount == 3) {
                showRateDialog();
            } else {
                super.onBackPressed();
            }
            return;

        }
        // The first press only arms the flag and shows a hint toast. A second press counts only
        // while the flag is still set, within 2000 ms.
        this.backPressedOnce = true;
        Toast.makeText(this, getResources().getString(R.string.click_tow), Toast.LENGTH_SHORT).show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2 * 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /* Show the keyboard picker after returning from input settings */
        if (requestCode == 0) {
            // Request code 0 comes from the keyboard-settings drawer item. A null service simply
            // skips the picker.
            InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imeManager != null) {
                imeManager.showInputMethodPicker();
            }
        }
    }

    /**
     * Every selection closes the drawer and is reported as handled; an unknown id only closes the
     * drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_share:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.renrofen.fancytext");
                shareIntent.setType("text/plain");
                startActivity(shareIntent);

                break;
            case R.id.nav_chplay:
                // The store app's URI is tried first, and the web URL is used if no activity
                // handles it.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.renrofen.fancytext")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.renrofen.fancytext")));
                }
                break;
            case R.id.nav_keyboardFancy:
                Intent intentBack = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                startActivityForResult(intentBack, 0);
                break;
            case R.id.nav_group:
                Intent intentFacebook = new Intent(Intent.ACTION_VIEW);
                // When the social app is installed, the link form comes from getFacebookPageUrl;
                // otherwise a plain web URL replaces the whole intent.
                if (isFacebookInstalled()) {
                    intentFacebook.setData(Uri.parse(getFacebookPageUrl(this)));
                } else {
                    intentFacebook = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.facebook.com/example-page/"));

                }
                startActivity(intentFacebook);
                break;
            case R.id.nav_language:
                showLanguageMenu();
                break;
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Each language's first key is what setLocale receives and what gets stored, and that key's
     * value is the menu title. Menu id and order are both the list index, so item.getOrder() maps
     * a pick back into languages.
     */
    private void showLanguageMenu() {
        languageText.setText(LanguageManager.getIdLocale(this));
        PopupMenu sourcePopupMenu = new PopupMenu(this, languageText);
        final ArrayList<FancyTextItem> languages = LanguageManager.getLanguages();
        for (int i = 0; i < languages.size(); i++) {
            FancyTextItem language = languages.get(i);
            sourcePopupMenu.getMenu().add(1, i, i, language.get(language.getKeys().get(0)));
        }
        sourcePopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                /*Check duplicate*/
                if (item.getTitle().equals(languageText.getText())) {
                    return true;
                }
                // Applies the locale, then stores the title and code and marks isSecondRun so that
                // onCreate applies it on later launches. Finally it restarts this screen so the
                // views inflate in the new language.
                AppUtils.setLocale(MainActivity.this, languages.get(item.getOrder()).getKeys().get(0));
                LanguageManager.setIdLocale(MainActivity.this, item.getTitle().toString());
                LanguageManager.setSecondRun(MainActivity.this, true);
                LanguageManager.setLanguage(MainActivity.this, languages.get(item.getOrder()).getKeys().get(0));
                Intent restartIntent = new Intent(MainActivity.this, MainActivity.class);
                startActivity(restartIntent);
                finish();
                Toast.makeText(MainActivity.this, getString(R.string.doi_ngon_ngu), Toast.LENGTH_LONG).show();
                return false;
            }
        });
        sourcePopupMenu.show();
    }

    /**
     * Package presence is tested through getApplicationInfo, which throws NameNotFoundException
     * when the package is absent.
     */
    public boolean isFacebookInstalled() {
        try {
            getApplicationContext().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Picks the link form from the installed app's version code: at or above the threshold, the
     * web-modal form; below it, the page form. If the package is missing, the plain web URL is
     * used.
     */
    public String getFacebookPageUrl(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            return versionCode >= 3002850 ? "fb://facewebmodal/f?href=https://www.facebook.com/example-page/"
                    : "fb://page/example-page/";
        } catch (PackageManager.NameNotFoundException e) {
            return "https://www.facebook.com/example-page/";
        }

    }


    /**
     * Both buttons show an interstitial first and start their target when the ad closes, fails or
     * is skipped. Unlike the save button on the styling screen, this screen stays open underneath.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCooltext:
                Intent cooltextIntent = new Intent(this, FancyTextActivity.class);
                AdManager.getInstance(this)
                        .showInterstitial(new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                startActivity(cooltextIntent);
                            }

                            @Override
                            public void onAdFailed() {
                                startActivity(cooltextIntent);
                            }

                            @Override
                            public void onAdSkipped() {
                                startActivity(cooltextIntent);
                            }
                        });
                break;
            case R.id.btnSave:
                Intent saveIntent = new Intent(this, SaveActivity.class);
                AdManager.getInstance(this)
                        .showInterstitial(new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                startActivity(saveIntent);
                            }

                            @Override
                            public void onAdFailed() {
                                startActivity(saveIntent);
                            }

                            @Override
                            public void onAdSkipped() {
                                startActivity(saveIntent);
                            }
                        });
                break;
        }
    }

}
