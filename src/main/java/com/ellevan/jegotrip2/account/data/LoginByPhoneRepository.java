package com.ellevan.jegotrip2.account.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.ellevan.jegotrip.entity.LoginByPhoneRequest;
import com.ellevan.jegotrip.entity.LoginByPhoneResponse;

import rx.Observable;

public class LoginByPhoneRepository implements LoginByPhoneDataSource {

    @Nullable
    private static LoginByPhoneRepository INSTANCE = null;

    @NonNull
    private final LoginByPhoneDataSource mTasksRemoteDataSource;

    @NonNull
    private final LoginByPhoneDataSource mTasksLocalDataSource;

    /**
     * This variable has package local visibility so it can be accessed from tests.
     */
    @VisibleForTesting
    boolean mCacheIsDirty = false;

    // Prevent direct instantiation.
    private LoginByPhoneRepository(@NonNull LoginByPhoneDataSource tasksRemoteDataSource,
                                   @NonNull LoginByPhoneDataSource tasksLocalDataSource) {
        mTasksRemoteDataSource = tasksRemoteDataSource;
        mTasksLocalDataSource = tasksLocalDataSource;
    }

    /**
     * Returns the single instance of this class, creating it if necessary.
     *
     * @param tasksRemoteDataSource the backend data source
     * @param tasksLocalDataSource  the device storage data source
     * @return the {@link LoginByPhoneRepository} instance
     */
    public static LoginByPhoneRepository getInstance(@NonNull LoginByPhoneDataSource tasksRemoteDataSource,
                                                     @NonNull LoginByPhoneDataSource tasksLocalDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new LoginByPhoneRepository(tasksRemoteDataSource, tasksLocalDataSource);
        }
        return INSTANCE;
    }

    /**
     * Used to force {@link #getInstance(LoginByPhoneDataSource, LoginByPhoneDataSource)} to create a new instance
     * next time it's called.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

    @Override
    public Observable<LoginByPhoneResponse> getLoginByPhoneResponse(LoginByPhoneRequest mLoginRequestEntity) {
        return null;
    }
}
