package com.renrofen.fancytext.listener;

public interface FontPickerListener {
    void onSymbolPicked(String symbol);
}
