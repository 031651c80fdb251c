/*
 * Screen where the user types text and sees it rendered in several decorative styles, or a
 * remotely loaded list while the input is empty. onCreate starts the remote load before binding
 * views, and loadCallback later fills fancyItems and the shared CoolTextAdapter. The text watcher
 * then swaps that adapter between converted results and fancyItems as the input changes. A bottom
 * sheet of symbol tabs is shown or hidden together with the emojiVisible flag, and every tab
 * fragment gets this activity as its picker listener, so picks land in onSymbolPicked. On the
 * first open while offline, a dialog sends the user to wireless settings, and returning from there
 * retries the load after a delay.
 */
package com.renrofen.fancytext.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdSize;
import com.google.android.material.tabs.TabLayout;
import com.renrofen.fancytext.R;
import com.renrofen.fancytext.action.DialogHelper;
import com.renrofen.fancytext.adapter.CoolTextAdapter;
import com.renrofen.fancytext.adapter.TabPagerAdapter;
import com.renrofen.fancytext.ads.AdManager;
import com.renrofen.fancytext.constants.ItemColumns;
import com.renrofen.fancytext.fragment.FancyLettersFragment;
import com.renrofen.fancytext.fragment.HeartSymbolsFragment;
import com.renrofen.fancytext.fragment.MiscSymbolsFragment;
import com.renrofen.fancytext.fragment.EmojiPictographsFragment;
import com.renrofen.fancytext.fragment.MathSymbolsFragment;
import com.renrofen.fancytext.fragment.FourColumnEmojiFragment;
import com.renrofen.fancytext.fragment.ThreeColumnEmojiFragment;
import com.renrofen.fancytext.keyboard.KeyboardHelper;
import com.renrofen.fancytext.listener.ActionCallback;
import com.renrofen.fancytext.listener.AdCallback;
import com.renrofen.fancytext.listener.FontPickerListener;
import com.renrofen.fancytext.api.AdsPreferences;
import com.renrofen.fancytext.task.RemoteConfigTask;
import com.renrofen.fancytext.util.FancyTextConverter;

import java.util.ArrayList;

import lib.base.core.task.ItemLoadCallback;
import lib.base.core.model.FancyTextItem;
import lib.base.core.network.NetworkUtils;

public class FancyTextActivity extends AppCompatActivity
        implements View.OnClickListener, FontPickerListener {

    TabPagerAdapter pagerAdapter;
    CoolTextAdapter textAdapter;
    /**
     * Holds the last list delivered by the remote load. It starts empty, so showing it before a
     * load succeeds shows nothing, and each success replaces it rather than appending to it.
     */
    ArrayList<FancyTextItem> fancyItems = new ArrayList<>();
    ImageView cleanButton;
    LinearLayout bottomSheet;
    ImageView emojiButton;
    ImageView saveButton;
    RelativeLayout bannerLayout;
    RecyclerView recyclerView;

    Toolbar toolbar;
    ProgressBar progressBar;
    EditText inputText;

    ViewPager viewPager;
    TabLayout tabLayout;
    SwipeRefreshLayout swipeRefresh;

    /**
     * True while the symbol bottom sheet is shown. The emoji button sets it; back press, a tap on
     * the input and input focus clear it.
     */
    boolean emojiVisible = false;


    /**
     * Back first closes the symbol sheet if it is open, and only leaves the screen when the sheet
     * is already closed. The flag is cleared in both cases, so a second back then leaves.
     */
    @Override
    public void onBackPressed() {
        if (!emojiVisible) {
            super.onBackPressed();
        } else {
            bottomSheet.setVisibility(View.GONE);
        }
        emojiVisible = false;
    }

    /**
     * The order of the addFragment calls fixes tab positions 0 to 6, which setTabIcons relies on.
     * Titles are empty, so the tabs show only the icons set there.
     */
    private void setupTabs() {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(FourColumnEmojiFragment.newInstance(), "");
        pagerAdapter.addFragment(FancyLettersFragment.newInstance(), "");
        pagerAdapter.addFragment(HeartSymbolsFragment.newInstance(), "");
        pagerAdapter.addFragment(ThreeColumnEmojiFragment.newInstance(), "");
        pagerAdapter.addFragment(EmojiPictographsFragment.newInstance(), "");
        pagerAdapter.addFragment(MathSymbolsFragment.newInstance(), "");
        pagerAdapter.addFragment(MiscSymbolsFragment.newInstance(), "");
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    /**
     * Statuses 0 and 3 are handled alike: hide the spinner, keep the list in fancyItems and show
     * it. Any other status changes nothing. The data is cast unchecked, so a payload that is not
     * an ArrayList would throw. A success replaces whatever the adapter shows, including converted
     * text if the user typed before the load finished.
     */
    ItemLoadCallback loadCallback = new ItemLoadCallback() {
        @Override
        public void onSuccess(int status, Object data, String message) {
            super.onSuccess(status, data, message);
            switch (status) {
                case 0:
                    progressBar.setVisibility(View.GONE);
                    fancyItems = (ArrayList<FancyTextItem>) data;
                    textAdapter.setItems(fancyItems);
                    break;
                case 3:
                    progressBar.setVisibility(View.GONE);
                    fancyItems = (ArrayList<FancyTextItem>) data;
                    textAdapter.setItems(fancyItems);
                    break;
            }

        }

        @Override
        public void onFail(int status, String message) {
            super.onFail(status, message);
            switch (status) {
                // Only a failure for request 3 hides the progress bar; the message is not shown.
                case 3:
                    progressBar.setVisibility(View.GONE);

                    break;
            }
        }
    };

    /**
     * Each call starts a new RemoteConfigTask with request code 3, and its results come back
     * through loadCallback. It is called from onCreate, from pull-to-refresh and after returning
     * from wireless settings.
     */
    private void loadFancyText() {
        new RemoteConfigTask(loadCallback, 3, this).execute();
    }


    /**
     * Uses every view that bindViews looks up, so it must run after bindViews. The spinner shown
     * here stays visible until loadCallback or the settings retry hides it.
     */
    private void setUpUi() {
        // Show Banner
        AdManager.getInstance(this)
                .loadBanner(bannerLayout, AdSize.BANNER);

        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.tao_kieu_chu));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        progressBar.setVisibility(View.VISIBLE);
        saveButton.setImageResource(R.drawable.ic_favorite);
        inputText.setHint(getResources().getString(R.string.nhap_chu_thuong));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        textAdapter = new CoolTextAdapter(this);
        recyclerView.setAdapter(textAdapter);

        setupTabs();
        setTabIcons();

        // On click
        saveButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        inputText.setOnClickListener(this);
        // A long press on the delete button clears all input, which runs the text watcher's empty
        // branch. Returning false leaves the event unconsumed.
        cleanButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                inputText.setText("");
                return false;
            }
        });
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The result depends only on whether the input is empty. For example, typing "a" shows
            // its converted variants, and deleting back to "" switches to fancyItems, or to an
            // empty list when offline. The refresh listener is also replaced on every edit.
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (!text.isEmpty()) {
                    ArrayList<FancyTextItem> result = FancyTextConverter.convert(text);
                    // Copies each variant's KEY_RESULT value into KEY_CONTENT before the list goes
                    // to the adapter.
                    for (int i = 0; i < result.size(); i++) {
                        FancyTextItem fancyTextItem = result.get(i);
                        String symbol = fancyTextItem.get(ItemColumns.KEY_RESULT);
                        fancyTextItem.put(ItemColumns.KEY_CONTENT, symbol);
                    }
                    textAdapter.setItems(result);
                    recyclerView.setAdapter(textAdapter);
                    // While showing converted text, pull-to-refresh only stops the spinner; emptying
                    // the input makes it reload the remote list again.
                    swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            swipeRefresh.setRefreshing(false);
                        }
                    });
                } else {
                    swipeRefresh.setOnRefreshListener(() -> {
                        loadFancyText();
                        swipeRefresh.setRefreshing(false);
                    });
                    // With empty input and no network, the list is cleared instead of showing
                    // fancyItems.
                    if (!NetworkUtils.isNetworkAvailable(FancyTextActivity.this)) {
                        textAdapter.clearItems();
                    } else {
                        // fancyItems is still empty if the remote load has not finished or has
                        // failed.
                        textAdapter.setItems(fancyItems);
                        recyclerView.setAdapter(textAdapter);
                    }


                }


            }
        });
        // Only gaining focus matters: the sheet is closed and the flag cleared. Losing focus does
        // nothing.
        inputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    emojiVisible = false;
                    bottomSheet.setVisibility(View.GONE);
                }
            }
        });

        // Persistent open counter, incremented each time this screen is created and read back
        // after the write. For example, a stored 0 becomes 1, so firstRun is true; on the next
        // open, 1 becomes 2 and firstRun is false.
        int lanchCount = AdsPreferences.getCheckInternet(this) + 1;
        AdsPreferences.setCheckInternet(this, lanchCount);

        boolean firstRun = AdsPreferences.getCheckInternet(this) == 1;
        // The non-short-circuit & evaluates both sides. The dialog appears only when the device is
        // offline on the very first open.
        if (!NetworkUtils.isNetworkAvailable(FancyTextActivity.this) & firstRun) {
            DialogHelper.showDialog(FancyTextActivity.this, "OK", getString(R.string.type_dialog), getString(R.string.content_dialog),
                    new ActionCallback() {
                        @Override
                        public void onAction() {
                            // Request code 1 is the one onActivityResult waits for to retry the
                            // load.
                            Intent dialogIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                            startActivityForResult(dialogIntent, 1);
                        }
                    });
        } else {
            // Pull-to-refresh reloads from the start only on this branch; after the first-run offline
            // prompt no refresh listener is set until the input is edited.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadFancyText();
                    swipeRefresh.setRefreshing(false);
                }
            });
        }

    }

    /**
     * Bind views with UI
     */
    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progess_load);
        saveButton = findViewById(R.id.btnSave);
        recyclerView = findViewById(R.id.listItemFancy);
        inputText = findViewById(R.id.edtName);
        bottomSheet = findViewById(R.id.bottom_sheet);
        // The sheet starts hidden, matching the initial false value of emojiVisible.
        bottomSheet.setVisibility(View.GONE);
        emojiButton = findViewById(R.id.btnEmoji);
        cleanButton = findViewById(R.id.imgClean);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tab_layout);
        swipeRefresh = findViewById(R.id.pullToRefresh);
        bannerLayout = findViewById(R.id.rlShowBanner);
    }

    /**
     * Icons are matched to the tab positions fixed by setupTabs. Each getTabAt would return null,
     * and the call would throw, if fewer than seven pages had been added.
     */
    private void setTabIcons() {
        tabLayout.getTabAt(0).setIcon(R.drawable.ic_hot);
        tabLayout.getTabAt(1).setIcon(R.drawable.ic_text);
        tabLayout.getTabAt(2).setIcon(R.drawable.ic_traitim);
        tabLayout.getTabAt(3).setIcon(R.drawable.ic_gun);
        tabLayout.getTabAt(4).setIcon(R.drawable.ic_emoji);
        tabLayout.getTabAt(5).setIcon(R.drawable.ic_so);
        tabLayout.getTabAt(6).setIcon(R.drawable.ic_fairy);
    }

    /**
     * The load starts before views are bound. loadCallback uses progressBar and textAdapter, which
     * only bindViews and setUpUi set, so its result must not arrive before those run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fancy_text);
        loadFancyText();
        bindViews();
        setUpUi();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Every emoji fragment gets this activity as its picker so a picked symbol goes to
        // onSymbolPicked; a new fragment type needs its own branch here.
        if (fragment instanceof FourColumnEmojiFragment) {
            ((FourColumnEmojiFragment) fragment).setFontPickerListener(this);
        } else if (fragment instanceof FancyLettersFragment) {
            ((FancyLettersFragment) fragment).setFontPickerListener(this);
        } else if (fragment instanceof MathSymbolsFragment) {
            ((MathSymbolsFragment) fragment).setFontPickerListener(this);
        } else if (fragment instanceof HeartSymbolsFragment) {
            ((HeartSymbolsFragment) fragment).setFontPickerListener(this);
        } else if (fragment instanceof MiscSymbolsFragment) {
            ((MiscSymbolsFragment) fragment).setFontPickerListener(this);
        } else if (fragment instanceof ThreeColumnEmojiFragment) {
            ((ThreeColumnEmojiFragment) fragment).setFontPickerListener(this);
        } else if (fragment instanceof EmojiPictographsFragment) {
            ((EmojiPictographsFragment) fragment).setFontPickerListener(this);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Inserts at the selection end, so with a selected range the symbol goes after it and replaces
     * nothing. For example, with "ab" and the cursor at 1, picking "x" gives "axb". The insert
     * also fires the text watcher, which reconverts the input.
     */
    @Override
    public void onSymbolPicked(String text) {
        inputText.getText().insert(inputText.getSelectionEnd(), text);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The toolbar's up arrow goes through onBackPressed, so it first closes an open symbol sheet
     * before leaving.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);

        }
    }

    @Override
    public void onClick(View v) {
        // The save button shows an interstitial and opens the saved list whether the ad closes,
        // fails or is skipped, finishing this screen in each case.
        switch (v.getId()) {
            case R.id.btnSave:
                Intent saveIntent = new Intent(FancyTextActivity.this, SaveActivity.class);
                AdManager.getInstance(this)
                        .showInterstitial(new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                startActivity(saveIntent);
                                finish();
                            }

                            @Override
                            public void onAdFailed() {
                                startActivity(saveIntent);
                                finish();
                            }

                            @Override
                            public void onAdSkipped() {
                                startActivity(saveIntent);
                                finish();
                            }
                        });
                break;
            // The keyboard is hidden before the sheet is shown, so the two are not on screen
            // together.
            case R.id.btnEmoji:
                emojiVisible = true;
                KeyboardHelper.hideKeyboard(FancyTextActivity.this, inputText);
                bottomSheet.setVisibility(View.VISIBLE);

                break;
            // A tap on the already focused input does not fire the focus listener, so the sheet is
            // closed here as well.
            case R.id.edtName:
                emojiVisible = false;
                bottomSheet.setVisibility(View.GONE);
                break;
            case R.id.imgClean:
                Editable text = inputText.getText();
                // get cursor position
                int start = inputText.getSelectionEnd();
                // Delete the character before the cursor, if any
                if (start > 0) {
                    // Removes one character before the selection end. For example, with "abc" and
                    // the cursor at 3, "c" is removed; at 0 nothing happens.
                    text.delete(start - 1, start);

                }
                break;
        }

    }

    /**
     * After returning from wireless settings (request 1), the spinner is shown and the check waits
     * 3000 ms, so a connection just turned on has time to come up. If the device is still offline,
     * the spinner is hidden; otherwise the list is reloaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            progressBar.setVisibility(View.VISIBLE);
            // A Handler created on the main thread posts the runnable back to that thread, so it
            // may touch views.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!NetworkUtils.isNetworkAvailable(FancyTextActivity.this)) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        loadFancyText();
                    }
                }
            }, 3000);
        }


    }
}
