package com.renrofen.fancytext.listener;

public interface ConfirmCallback {
    void onConfirm(int which);
}
