/*
 * Base activity for the UI kit screens. It holds the toolbar set through setToolBar, a lazily
 * created waiting dialog, and a destroyed flag. The flag is set in onDestroy and read through
 * isDestroyedCompatible, so async callbacks can skip UI work after the screen has closed.
 */
package com.netease.nim.uikit.common.activity;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.dialog.WaitingDialog;

/**
 * UI 组件页面的基类: 标题栏, 查找控件, 软键盘, 加入 fragment
 */
public abstract class UI extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Set only in onDestroy; isDestroyedCompatible also treats a finishing screen as gone.
     */
    private boolean destroyed;
    private WaitingDialog waitingDialog;

    public void setToolBar(int toolBarId, ToolBarOptions options) {
        toolbar = (Toolbar) findViewById(toolBarId);
        // If the layout has no such toolbar, the call does nothing and getToolBar keeps returning
        // null.
        if (toolbar == null) {
            return;
        }
        if (options.titleId != 0) {
            toolbar.setTitle(options.titleId);
        }
        // Applied after titleId, so a titleString wins when both are set.
        if (options.titleString != null) {
            toolbar.setTitle(options.titleString);
        }
        setSupportActionBar(toolbar);
        if (options.isNeedNavigate) {
            if (options.navigateId != 0) {
                toolbar.setNavigationIcon(options.navigateId);
            }
            // The back arrow goes through onNavigateUpClicked, which subclasses can override; by
            // default it acts as the back key.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavigateUpClicked();
                }
            });
        }
    }

    public Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Keeps the toolbar in step with the activity title once setToolBar has run.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void onNavigateUpClicked() {
        onBackPressed();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        // Unchecked cast: the caller's variable type decides T, so a mismatched view throws
        // ClassCastException at the assignment.
        return (T) findViewById(resId);
    }

    protected void showKeyboard(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // The keyboard targets the focused view, so with nothing focused neither showing nor
        // hiding happens.
        View focus = getCurrentFocus();
        if (isShow) {
            if (focus != null) {
                imm.showSoftInput(focus, 0);
            }
        } else if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 把 fragment 放进它的容器
     */
    public TFragment addFragment(TFragment fragment) {
        // replace removes whatever sits in the fragment's container. commitAllowingStateLoss lets
        // this run after state is saved, at the cost that the change may be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(fragment.getContainerId(), fragment)
                .commitAllowingStateLoss();
        return fragment;
    }

    /**
     * 等待对话框
     */
    public void showProgressDialog() {
        // Created on first use and reused afterwards.
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(this);
        }
        // Skipped while finishing, because showing a dialog on a closing window can fail.
        if (!isFinishing()) {
            waitingDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog before the window goes away, then marks the screen destroyed.
        hideProgressDialog();
        destroyed = true;
        super.onDestroy();
    }

    public boolean isDestroyedCompatible() {
        return destroyed || isFinishing();
    }
}
