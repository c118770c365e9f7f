/*
 * Butter Knife binder that fills the @Bind fields of ContactsListActivity from its inflated layout
 * and clears them again. bind looks up each of the seven views by id and casts it to the field's
 * type. unbind sets the same seven fields to null, so the two methods must change together
 * whenever a bound field is added or removed.
 */
package com.ellevan.jegotrip.callmodular.functionActivity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.view.SideBar;

import butterknife.ButterKnife;

public class ContactsListActivity$$ViewBinder<T extends com.ellevan.jegotrip.callmodular.functionActivity.ContactsListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.main_toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.et_search_contacts, "field 'etSearchContacts'");
        target.etSearchContacts = finder.castView(view, R.id.et_search_contacts, "field 'etSearchContacts'");
        view = finder.findRequiredView(source, R.id.lv_contacts, "field 'lvGroupMember'");
        target.lvGroupMember = finder.castView(view, R.id.lv_contacts, "field 'lvGroupMember'");
        view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
        target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
        view = finder.findRequiredView(source, R.id.title_layout_catalog, "field 'title'");
        target.title = finder.castView(view, R.id.title_layout_catalog, "field 'title'");
        view = finder.findRequiredView(source, R.id.sidrbar, "field 'sideBar'");
        target.sideBar = finder.castView(view, R.id.sidrbar, "field 'sideBar'");
        view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
        target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the activity's references to its views once it is
        // unbound.
        target.toolbar = null;
        target.etSearchContacts = null;
        target.lvGroupMember = null;
        target.titleLayout = null;
        target.title = null;
        target.sideBar = null;
        target.dialog = null;
    }
}
