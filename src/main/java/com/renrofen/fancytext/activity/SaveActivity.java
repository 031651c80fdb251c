/*
 * Lists the saved fancy-text items read from FancyDao in a RecyclerView under a banner ad, and
 * lets the user delete one item, delete all items after a confirm dialog, or open
 * FancyTextActivity. onCreate inflates the layout, then bindViews looks up the views, and
 * setUpViews has to run after it because it uses those fields to set up the toolbar, the adapter
 * and the listeners. The delete-all button is hidden when the items list is empty and shown
 * otherwise. Each delete path reloads the adapter from FancyDao.getAll(). Opening the editor goes
 * through an interstitial ad, and this screen finishes once the ad is closed, fails or is skipped.
 */
package com.renrofen.fancytext.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renrofen.fancytext.R;
import com.renrofen.fancytext.ads.AdManager;
import com.renrofen.fancytext.action.DialogHelper;
import com.renrofen.fancytext.adapter.SavedAdapter;
import com.renrofen.fancytext.constants.ItemColumns;
import com.renrofen.fancytext.database.DbConfig;
import com.renrofen.fancytext.database.FancyDao;
import com.renrofen.fancytext.listener.AdCallback;
import com.renrofen.fancytext.listener.ConfirmCallback;

import lib.base.core.model.FancyTextItem;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener itself so that the create button and the delete-all button share
 * one onClick, which tells them apart by view id.
 */
public class SaveActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout bannerLayout;
    ImageView deleteAllButton;
    ImageView fancyButton;
    /**
     * Taken once from FancyDao.getAll() in setUpViews; the delete callback maps an adapter
     * position to an entry of this list and uses its size to decide the button's visibility.
     */
    ArrayList<FancyTextItem> items;
    SavedAdapter adapter;
    RecyclerView itemList;
    SwipeRefreshLayout refreshLayout;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_save);
        // bindViews must come before setUpViews, because setUpViews dereferences every field that
        // bindViews assigns.
        bindViews();
        setUpViews();
    }

    private void bindViews() {
        this.toolbar = findViewById(R.id.toolbar);
        this.fancyButton = findViewById(R.id.btnFancy);
        this.deleteAllButton = findViewById(R.id.btnDeleteAll);
        this.itemList = findViewById(R.id.listItemSave);
        this.refreshLayout = findViewById(R.id.pullToRefresh);
        this.bannerLayout = findViewById(R.id.rlShowBanner);
    }

    private void setUpViews() {
        // The banner is placed inside the rlShowBanner layout through the AdManager instance for
        // this context.
        AdManager.getInstance(this).loadBanner(this.bannerLayout, com.google.android.gms.ads.AdSize.BANNER);
        setSupportActionBar(this.toolbar);
        setTitle(getResources().getString(R.string.da_luu));
        // getSupportActionBar() only returns the toolbar-backed bar because setSupportActionBar
        // was given the toolbar two lines above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        this.fancyButton.setImageResource(R.drawable.ic_create);
        this.items = FancyDao.getAll();
        // With no saved rows the delete-all button is hidden and a long toast is shown; the list
        // is still set up, so the screen renders with an empty list.
        if (this.items.size() == 0) {
            this.deleteAllButton.setVisibility(View.GONE);
            Toast.makeText(this, "chưa có item được lưu", Toast.LENGTH_LONG).show();
        } else {
            this.deleteAllButton.setVisibility(View.VISIBLE);
        }
        this.itemList.setHasFixedSize(true);
        this.itemList.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new SavedAdapter(this, this.items);
        // The adapter is built with the items list and then given a fresh getAll() result through
        // setItems.
        this.adapter.setItems(FancyDao.getAll());
        this.itemList.setAdapter(this.adapter);
        this.fancyButton.setOnClickListener(this);
        this.deleteAllButton.setOnClickListener(this);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh only clears the spinner; nothing is reloaded on this path.
                SaveActivity.this.refreshLayout.setRefreshing(false);
            }
        });

        this.adapter.setDeleteListener(new ConfirmCallback() {
            @Override
            public void onConfirm(int i) {
                // The position i from the adapter indexes items, and that row's symbols column
                // value is the key passed to FancyDao.delete.
                FancyDao.delete(SaveActivity.this.items.get(i).getValue(ItemColumns.symbolsColumn));
                SaveActivity.this.adapter.setItems(FancyDao.getAll());
                if (SaveActivity.this.items.size() == 0) {
                    SaveActivity.this.deleteAllButton.setVisibility(View.GONE);
                } else {
                    SaveActivity.this.deleteAllButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // android.R.id.home is the up arrow enabled in setUpViews.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnDeleteAll) {
            // Deletion happens only inside the dialog's confirm callback, and the int that
            // callback receives is not used here.
            DialogHelper.showConfirmDialog(this, getString(R.string.delete_all), getString(R.string.type_delete_all), new ConfirmCallback() {
                @Override
                public void onConfirm(int i) {
                    // Clears the table named by DbConfig.tableName, then refills the adapter with
                    // a new getAll() result.
                    FancyDao.deleteAll(DbConfig.tableName);
                    SaveActivity.this.adapter.setItems(FancyDao.getAll());
                    if (SaveActivity.this.items.size() == 0) {
                        SaveActivity.this.deleteAllButton.setVisibility(View.GONE);
                    } else {
                        SaveActivity.this.deleteAllButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (view.getId() == R.id.btnFancy) {
            // The intent is final so the anonymous ad callback below can capture it.
            final Intent intent = new Intent(this, FancyTextActivity.class);
            // The three ad outcomes run the same steps, opening FancyTextActivity and finishing
            // this activity, so the screen is left whatever happens with the ad.
            AdManager.getInstance(this).showInterstitial(new AdCallback() {
                @Override
                public void onAdClosed() {
                    SaveActivity.this.startActivity(intent);
                    SaveActivity.this.finish();
                }

                @Override
                public void onAdFailed() {
                    SaveActivity.this.startActivity(intent);
                    SaveActivity.this.finish();
                }

                @Override
                public void onAdSkipped() {
                    SaveActivity.this.startActivity(intent);
                    SaveActivity.this.finish();
                }
            });
        }
    }
}
