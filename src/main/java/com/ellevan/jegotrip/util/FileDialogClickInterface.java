package com.ellevan.jegotrip.util;

/**
 * The filter dialog's choice: the state code and the buyer code picked.
 */
public interface FileDialogClickInterface {

    void onDialogClick(String type, String buyerFlag);
}
