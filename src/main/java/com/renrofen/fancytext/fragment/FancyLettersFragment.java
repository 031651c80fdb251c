/*
 * Shows the fancyLetters table from SymbolTables as a six-column grid and hands each tapped entry
 * to a FontPickerListener taken from the host activity in onAttach or supplied through
 * setFontPickerListener.
 */
package com.renrofen.fancytext.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.fancytext.R;
import com.renrofen.fancytext.adapter.EmojiAdapter;
import com.renrofen.fancytext.symbols.SymbolTables;
import com.renrofen.fancytext.listener.FontPickerListener;
import com.renrofen.fancytext.listener.ItemClickListener;

import java.util.ArrayList;

import lib.base.core.model.FancyTextItem;

public class FancyLettersFragment extends Fragment {

    RecyclerView recyclerView;
    EmojiAdapter adapter;

    /**
     * Has to be assigned, by onAttach or the setter, before any tap is handled.
     */
    private FontPickerListener listener;

    /**
     * Wraps each fancyLetters entry, in order, in its own item under the key symbols; an empty
     * table yields an empty list.
     */
    public static ArrayList<FancyTextItem> buildEmojiList() {
        ArrayList<FancyTextItem> listTab = new ArrayList<>();
        for (int i = 0; i < SymbolTables.fancyLetters.length; i++) {
            FancyTextItem item = new FancyTextItem();
            item.put("symbols", SymbolTables.fancyLetters[i]);
            listTab.add(item);
        }
        return listTab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here; the fragment framework adds the returned view to the
        // container.
        View view =  inflater.inflate(R.layout.fragment_emoji, container, false);
        recyclerView = view.findViewById(R.id.rcListIc);
        // RecyclerView properties
        recyclerView.setHasFixedSize(true);
        // With six spans, 7 entries give one full row and a single entry on the second.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        adapter = new EmojiAdapter(getActivity());
        adapter.setItems(buildEmojiList());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, String symbol) {
                // Only the symbol text reaches the listener; the position is ignored.
                listener.onSymbolPicked(symbol);
            }
        });


        return view;
    }

    public static Fragment newInstance() {
        return new FancyLettersFragment();
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the host activity does not implement FontPickerListener,
        // and replaces any listener set earlier through the setter.
        listener = (FontPickerListener) activity;
    }

    public void setFontPickerListener(FontPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
