package com.renrofen.fancytext.listener;

public interface ActionCallback {
    void onAction();
}
