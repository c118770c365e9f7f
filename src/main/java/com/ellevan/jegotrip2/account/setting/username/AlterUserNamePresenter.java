/*
 * Enforces a one-time user name change. It reads the current user from SysApplication, blocks
 * editing once the user is marked as renamed, validates the typed name, and sends the change
 * through one of two HTTP paths chosen by GlobalVariable.useNewHttpApi. Submitting takes two
 * steps: onFinishClick checks the name and asks the view for a confirm dialog, then
 * onDialogConfirm sends the request. Requests are kept in a CompositeSubscription so the view's
 * onDestroy can cancel them through unsubscribe. Results arrive on the Android main thread and
 * drive the view's dialog, toast and finish calls.
 */
package com.ellevan.jegotrip2.account.setting.username;

import android.text.TextUtils;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.RequestData;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.ValidationUtil;
import com.ellevan.jegotrip2.account.data.SettingCommonRemoteDataSource;
import com.ellevan.jegotrip2.account.data.UserComSend;
import com.ellevan.jegotrip2.account.data.model.HttpOnErrorSubscribe;
import com.ellevan.jegotrip2.account.data.model.MyResponseError;
import com.ellevan.jegotrip2.account.data.model.userbean.EditUsernameReqEntity;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.base.util.http.BaseHttpResult;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Observable;
import rx.subscriptions.CompositeSubscription;
import rx.schedulers.Schedulers;

public class AlterUserNamePresenter implements AlterUserNameContract.Presenter {
    private final AlterUserNameContract.View mView;
    /**
     * Holds every pending request. clear() in unsubscribe cancels them but leaves the composite
     * usable for later adds.
     */
    private CompositeSubscription mSubscriptions;
    private User user;
    String name;

    public AlterUserNamePresenter(AlterUserNameContract.View view) {
        mView = view;
        mSubscriptions = new CompositeSubscription();
        // Snapshot of the logged-in user, refreshed by checkNameChange, so onFinishClick sees the
        // state from the last resume.
        user = SysApplication.getInstance().getCurrentUser();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mSubscriptions.clear();
    }

    @Override
    public void checkNameChange() {
        user = SysApplication.getInstance().getCurrentUser();
        if (isUpdateName()) {
            // 用户名只能修改一次，修改后,为灰色不可编辑状态
            mView.setDisableChange(user.getUsername());
        }
    }

    @Override
    public void onDialogConfirm(String name) {
        // The flag selects the request format; both paths report back to the view the same way.
        if (GlobalVariable.useNewHttpApi) {
            httpEditUsernameNew3(name);
        } else {
            httpEditUsername(name);
        }
    }

    /**
     * 新版接口-修改用户名
     *
     * @param username 用户名
     */
    private void httpEditUsernameNew3(String username) {
        // New API: only the name goes into the request entity. The response body is not read, and
        // success is signalled by onCompleted.
        EditUsernameReqEntity entity = new EditUsernameReqEntity();
        entity.setUser_name(username);
        mSubscriptions.add(new UserComSend(SysApplication.applicationContext).editUsername(entity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnErrorSubscribe<BaseHttpResult>() {
                    @Override
                    public void onCompleted() {
                        // On success the dialog is closed before the activity finishes, and the
                        // toast uses the application context so it outlives the screen.
                        mView.dismissDialogCommit();
                        mView.setResultSuc();
                        mView.showToast(R.string.toast_save_sucess);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first, then the dialog is closed whatever the
                        // error.
                        super.onError(e);
                        mView.dismissDialogCommit();
                        if (e instanceof MyResponseError) {
                            MyResponseError error = (MyResponseError) e;
                            // A response code of "429" sends the user to log in again, using the
                            // activity as context; other codes only close the dialog.
                            // TextUtils.isEmpty also covers a null code before equals is reached.
                            if ((!TextUtils.isEmpty(error.getResonseCode()))
                                    && error.getResonseCode().equals("429")) {
                                SysApplication.getInstance().reLogin(mView.getContext(false));
                            }
                        }
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        super.showErrorMsg(msg);
                        mView.showToast(msg);
                    }
                }));
    }

    /**
     * 接口-修改用户名
     *
     * @param username 用户名
     */
    private void httpEditUsername(final String username) {
        // Old API: the request body is built from the current user plus the new name.
        JSONObject requestBody = RequestData.buildUsernameRequest(user, username);
        mSubscriptions.add(SettingCommonRemoteDataSource.getInstance().alterUsername(requestBody)
                .observeOn(Schedulers.io())
                .flatMap(new Func1<JSONObject, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(JSONObject jsonObject) {
                        // Runs on an IO thread after the server accepts the change, and updates
                        // the cached user locally. Setting the new name and is_update_name "1"
                        // makes isUpdateName return true on both API paths, so the screen locks on
                        // the next check.
                        User user = SysApplication.getInstance().getCurrentUser();
                        user.setUsername(username);
                        user.setIs_update_name("1");
                        user.cache();
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnErrorSubscribe<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissDialogCommit();
                        mView.setResultSuc();
                        mView.showToast(R.string.toast_save_sucess);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissDialogCommit();
                        if (e instanceof MyResponseError) {
                            MyResponseError error = (MyResponseError) e;
                            if ((!TextUtils.isEmpty(error.getResonseCode()))
                                    && error.getResonseCode().equals("429")) {
                                SysApplication.getInstance().reLogin(mView.getContext(false));
                            }
                        }
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        super.showErrorMsg(msg);
                        mView.showToast(msg);
                    }
                }));
    }

    @Override
    public void onFinishClick(String username) {
        name = username;
        AlterUserNameActivity1.class.getSimpleName();
        // Checks run in order and stop at the first failure, each with its own toast: already
        // renamed, empty, bad format per ValidationUtil.isUserName, no network. Only a name
        // passing all four opens the confirm dialog. The view has already trimmed the input, so "
        // " counts as empty.
        if (isUpdateName()) {
            mView.showToast(R.string.text_username_changed);
        } else if (TextUtils.isEmpty(username)) {
            mView.showToast(R.string.text_username_null);
        } else if (!ValidationUtil.isUserName(username)) {
            mView.showToast(R.string.username_format_mismatch);
        } else if (!mView.isNetConnected()) {
            mView.showToast(R.string.cannot_connect_network);
        } else {
            mView.showDialogCommit();
        }
    }

    /**
     * 判断当前是否有修改用户名权限
     *
     * @return true-用户名已提交修改过 false-用户名未提交修改过
     */
    private boolean isUpdateName() {
        // Starts at true, so a null user counts as already renamed and the change is blocked.
        boolean isUpdateName = true;

        // The two APIs differ only for an empty or null flag: the new API treats it as not
        // renamed, the old one as renamed. For example, "0" gives false on both, "" gives false
        // (new) and true (old), and "1" gives true on both.
        if (GlobalVariable.useNewHttpApi) {
            if (null != user) {
                String isUpdateNameStr = user.getIs_update_name();
                if (TextUtils.isEmpty(isUpdateNameStr) || isUpdateNameStr.equals("0")) {
                    isUpdateName = false;
                } else {
                    isUpdateName = true;
                }
            }
        } else {
            if (null != user) {
                String isUpdateNameStr = user.getIs_update_name();
                if (!TextUtils.isEmpty(isUpdateNameStr) && isUpdateNameStr.equals("0")) {
                    isUpdateName = false;
                } else {
                    isUpdateName = true;
                }
            }
        }

        return isUpdateName;
    }
}
