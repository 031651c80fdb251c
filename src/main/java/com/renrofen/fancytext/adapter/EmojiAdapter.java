/*
 * Shows emoji strings in a list and reports taps to an ItemClickListener with the row position and
 * the item's symbols text. The listener is supplied separately through setOnItemClickListener and
 * has to be set before any row is tapped. setItems keeps the caller's list itself instead of
 * copying it.
 */
package com.renrofen.fancytext.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.fancytext.R;
import com.renrofen.fancytext.constants.ItemColumns;
import com.renrofen.fancytext.listener.ItemClickListener;

import lib.base.core.model.FancyTextItem;

import java.util.ArrayList;

public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {
    ArrayList<FancyTextItem> items = new ArrayList<>();
    ItemClickListener listener;


    public EmojiAdapter(Context context) {


    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(EmojiViewHolder holder, final int position) {
        final FancyTextItem item = items.get(position);

        holder.text.setText(item.getValue(ItemColumns.symbolsColumn));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Position and text are captured when the row is bound, so the listener gets the
                // values from the row's last bind.
                listener.onItemClick(position, item.getValue(ItemColumns.symbolsColumn));
            }
        });
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }



    public void setItems(ArrayList<FancyTextItem> items) {
        // Keeps the caller's list reference, so later edits by the caller appear here but the rows
        // are not redrawn until the next notification.
        this.items = items;

        notifyDataSetChanged();
    }

    @Override
    public EmojiViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_emoji, viewGroup, false);

        return new EmojiViewHolder(inflate);

    }


    public class EmojiViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public EmojiViewHolder(View view) {
            super(view);
            this.text = view.findViewById(R.id.tvEmoji);
        }
    }

}
