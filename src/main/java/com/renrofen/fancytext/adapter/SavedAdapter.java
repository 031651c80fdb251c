/*
 * Lists saved styled texts with a 1-based index, each drawn in a random opaque color, with copy,
 * share and delete actions. The item list is the one passed to the constructor, and setItems
 * refills that same list in place, so caller and adapter share it. Delete removes nothing here; it
 * passes the row position to the ConfirmCallback from setDeleteListener, which has to be set
 * before a delete tap and does the removal and refresh.
 */
package com.renrofen.fancytext.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.fancytext.R;
import com.renrofen.fancytext.constants.ItemColumns;
import com.renrofen.fancytext.listener.ConfirmCallback;
import com.renrofen.fancytext.util.AppUtils;

import lib.base.core.model.FancyTextItem;

import java.util.ArrayList;
import java.util.Random;

public class SavedAdapter extends RecyclerView.Adapter<SavedAdapter.SavedViewHolder> {
    Context context;
    /**
     * Shared with the caller: the constructor keeps the reference and setItems changes this list
     * in place.
     */
    ArrayList<FancyTextItem> items;
    ConfirmCallback deleteListener;

    public SavedAdapter(Context context, ArrayList<FancyTextItem> items) {

        this.context = context;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(SavedViewHolder holder, final int position) {
        // The banner area is hidden on every bind, so no row shows it.
        holder.bannerLayout .setVisibility(View.GONE);
        Random rn = new Random();

        // A new color is picked on every bind, so a row changes color whenever it is rebound, for
        // example after scrolling. Alpha is fixed at 255 and each channel is 0 to 255, since
        // nextInt(256) never returns 256.
        int color = Color.argb(255,rn.nextInt(256), rn.nextInt(256),rn.nextInt(256));
        holder.text.setTextColor(color);
        final FancyTextItem item = items.get(position);
        holder.index.setText((position + 1) + "");
        holder.text.setText(item.getValue(ItemColumns.symbolsColumn));
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only reports the bound position; the callback decides whether and how the item
                // is deleted.
                deleteListener.onConfirm(position);

            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain-text ACTION_SEND with no target package, so the system chooses which app
                // handles it.
                Intent sendIntent = new Intent();
                sendIntent.setAction("android.intent.action.SEND");
                sendIntent.putExtra("android.intent.extra.TEXT", item.getValue(ItemColumns.symbolsColumn));
                sendIntent.setType("text/plain");
                context.startActivity(sendIntent);
            }
        });
        holder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppUtils.copyToClipboard(context, item.getValue(ItemColumns.symbolsColumn));
            }
        });



    }

    public void setDeleteListener(ConfirmCallback listener) {
        this.deleteListener = listener;
    }


    public void setItems(ArrayList<FancyTextItem> items) {
        // Clears and refills the constructor's list in place, which also changes that list for
        // whoever else holds it.
        this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    public class SavedViewHolder extends RecyclerView.ViewHolder {
        TextView index, text;

        ImageView copyButton, shareButton, deleteButton;
        LinearLayout viewLayout,bannerLayout;
        public SavedViewHolder(View view) {
            super(view);
            this.text = view.findViewById(R.id.txtName);
            this.index = view.findViewById(R.id.tvStt);
            this.copyButton = view.findViewById(R.id.btnCopy);
            this.shareButton = view.findViewById(R.id.btnShare);
            this.deleteButton = view.findViewById(R.id.btnDelete);
            this.viewLayout = view.findViewById(R.id.lnView);
            this.bannerLayout = view.findViewById(R.id.lnViewBanner);

        }
    }

    @Override
    public SavedViewHolder onCreateViewHolder(ViewGroup parrent, int viewType) {
        View inflate = LayoutInflater.from(parrent.getContext()).inflate(R.layout.item_save, parrent, false);

        return new SavedViewHolder(inflate);

    }
}
