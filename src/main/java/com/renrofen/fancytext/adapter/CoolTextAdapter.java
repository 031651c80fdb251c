/*
 * Shows a list of styled-text items, one row each, with a 1-based index and four actions: toggle
 * the text in the saved store through FancyDao, copy it through AppUtils, send it to one fixed
 * messaging app, or hand it to the system share flow. The adapter owns its list; setItems replaces
 * the contents and clearItems empties them, and each then redraws every row. Each bind asks
 * FancyDao whether the text is saved, so the heart icon shows the store's state at bind time, not
 * a flag kept on the item.
 */
package com.renrofen.fancytext.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.fancytext.R;
import com.renrofen.fancytext.constants.ItemColumns;
import com.renrofen.fancytext.database.FancyDao;
import com.renrofen.fancytext.util.AppUtils;

import lib.base.core.model.FancyTextItem;

import java.util.ArrayList;

public class CoolTextAdapter extends RecyclerView.Adapter<CoolTextAdapter.CoolTextViewHolder> {
    /**
     * Context used for toasts, string resources and starting the share activities.
     */
    Context context;



    /**
     * Adapter-owned list; setItems copies into it, so later changes to the caller's list do not
     * reach the rows.
     */
    ArrayList<FancyTextItem> items = new ArrayList<>();

    public CoolTextAdapter(Context context) {

        this.context = context;


    }


    @Override
    public int getItemCount() {
        return items.size();
    }



    @Override
    public void onBindViewHolder(CoolTextViewHolder holder, final int position) {

        final FancyTextItem item = items.get(position);


        // Index is shown 1-based: position 0 displays "1".
        holder.index.setText((position + 1) + "");
        // Reset to the unsaved icon first because holders are recycled; without this, a reused row
        // could keep the saved icon from its previous item.
        holder.saveButton.setImageResource(R.drawable.ic_unti_like);
        if (FancyDao.exists(item.getValue(ItemColumns.symbolsColumn)))
            holder.saveButton.setImageResource(R.drawable.ic_like);


        holder.text.setText(item.getValue(ItemColumns.symbolsColumn));
        holder.saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The new item carries only the symbols value, and that is what gets inserted.
                FancyTextItem i = new FancyTextItem();
                i.setValue(ItemColumns.symbolsColumn, item.getValue(ItemColumns.symbolsColumn));
                // The store is checked again at click time instead of trusting the icon, so the
                // toggle follows the saved state even if it changed after bind. Delete swaps the
                // icon without a toast, and a failed insert leaves the icon unchanged.
                if (FancyDao.exists(item.getValue(ItemColumns.symbolsColumn))) {
                    FancyDao.delete(item.getValue(ItemColumns.symbolsColumn));
                    holder.saveButton.setImageResource(R.drawable.ic_unti_like);
                } else if (FancyDao.insert(i)) {
                    Toast.makeText(context, context.getResources().getString(R.string.luu_thanh_cong), Toast.LENGTH_LONG).show();
                    holder.saveButton.setImageResource(R.drawable.ic_like);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.luu_that_bai), Toast.LENGTH_LONG).show();
                }
            }
        });

        holder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppUtils.copyToClipboard(context, item.getValue(ItemColumns.symbolsColumn));
            }
        });

        holder.messengerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToMessenger(item);
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareGeneric(item);
            }
        });
    }









    /**
     * Sends the text as a plain-text ACTION_SEND restricted to one fixed package. If that app is
     * not installed, startActivity throws ActivityNotFoundException and a toast asks the user to
     * install it.
     */
    private void shareToMessenger(FancyTextItem item) {
        Intent sendIntent = new Intent();
        sendIntent.setAction("android.intent.action.SEND");
        sendIntent.putExtra("android.intent.extra.TEXT", item.getValue(ItemColumns.symbolsColumn));
        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.facebook.orca");
        try {
            context.startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {
            //when messenger not installed
            Toast.makeText(context, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same plain-text send intent but with no target package, so the system chooses which app
     * handles it.
     */
    private void shareGeneric(FancyTextItem item) {
        Intent sendIntent = new Intent();
        sendIntent.setAction("android.intent.action.SEND");
        sendIntent.putExtra("android.intent.extra.TEXT", item.getValue(ItemColumns.symbolsColumn));
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);
    }

    /**
     * Replaces the contents rather than the list reference, then redraws all rows because no
     * finer-grained change is reported.
     */
    public void setItems(ArrayList<FancyTextItem> items) {

        this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();
    }


    @Override
    public CoolTextViewHolder onCreateViewHolder(ViewGroup parrent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        View inflate = LayoutInflater.from(parrent.getContext()).inflate(R.layout.item_cooltext, parrent, false);


        return new CoolTextViewHolder(inflate);

    }

    public void clearItems() {
        items.clear();

        notifyDataSetChanged();
    }

    /**
     * Caches the view lookups for one item_cooltext row so binding does not search the layout
     * again.
     */
    public class CoolTextViewHolder extends RecyclerView.ViewHolder {
        TextView index, text;

        ImageView saveButton, copyButton, shareButton, messengerButton;

        public CoolTextViewHolder(View view) {
            super(view);
            this.text = view.findViewById(R.id.txtName);
            this.index = view.findViewById(R.id.tvStt);
            this.saveButton = view.findViewById(R.id.imgSaver);
            this.copyButton = view.findViewById(R.id.imgCoppy);
            this.messengerButton = view.findViewById(R.id.imgMassenger);
            this.shareButton = view.findViewById(R.id.imgShare);

        }
    }
}
