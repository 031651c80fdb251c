package com.renrofen.fancytext.listener;

public interface ItemClickListener {
    void onItemClick(int position, String symbol);
}
