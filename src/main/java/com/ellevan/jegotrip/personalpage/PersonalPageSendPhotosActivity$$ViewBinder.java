/*
 * Connects the activity's annotated view fields to the views of its layout and removes those links
 * again. bind looks each id up in the given source, casts the view to the field's type and stores
 * it on the target. For the toolbar title, the send text and the address row it also installs a
 * click listener that forwards to the target's onViewClicked. unbind clears the same eight fields,
 * so it belongs after bind.
 */
package com.ellevan.jegotrip.personalpage;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class PersonalPageSendPhotosActivity$$ViewBinder<T extends com.ellevan.jegotrip.personalpage.PersonalPageSendPhotosActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the source, so
    // each of these views must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.buy_package_toolbar_title, "field 'buyPackageToolbarTitle' and method 'onViewClicked'");
    target.buyPackageToolbarTitle = finder.castView(view, R.id.buy_package_toolbar_title, "field 'buyPackageToolbarTitle'");
    // The debouncing listener filters repeated clicks before doClick runs, and all three clickable
    // views share the one onViewClicked handler, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are only bound as fields and get no click handling.
    view = finder.findRequiredView(source, R.id.buy_package_toolbar, "field 'buyPackageToolbar'");
    target.buyPackageToolbar = finder.castView(view, R.id.buy_package_toolbar, "field 'buyPackageToolbar'");
    view = finder.findRequiredView(source, R.id.recycler_send, "field 'recyclerSend'");
    target.recyclerSend = finder.castView(view, R.id.recycler_send, "field 'recyclerSend'");
    view = finder.findRequiredView(source, R.id.tv_text_num, "field 'tvTextNum'");
    target.tvTextNum = finder.castView(view, R.id.tv_text_num, "field 'tvTextNum'");
    view = finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
    target.editText = finder.castView(view, R.id.edit_text, "field 'editText'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After these fields are set to null, the target must not touch the views again until another
    // bind fills them.
    target.buyPackageToolbarTitle = null;
    target.tvSend = null;
    target.buyPackageToolbar = null;
    target.recyclerSend = null;
    target.tvTextNum = null;
    target.editText = null;
    target.tvAddress = null;
    target.llAddress = null;
  }
}
