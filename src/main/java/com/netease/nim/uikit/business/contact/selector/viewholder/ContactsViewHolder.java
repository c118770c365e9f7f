/*
 * Contact list row holder that reuses ContactsSelectHolder with the fixed constructor arguments
 * true and false.
 */
package com.netease.nim.uikit.business.contact.selector.viewholder;

/**
 * 通讯录ViewHolder
 */
public class ContactsViewHolder extends ContactsSelectHolder {
    public ContactsViewHolder() {
        super(true, false);
    }
}
