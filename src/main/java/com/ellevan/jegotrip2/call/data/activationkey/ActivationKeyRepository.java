/*
 * Process-wide implementation of ActivationKeyDataSource that forwards each call to the
 * Retrofit-built ActivationKeyService and moves subscription onto the io scheduler. The context
 * from the first getInstance call builds the client, and later contexts are ignored. That lasts
 * until destroyInstance clears the field, after which the next getInstance builds a fresh
 * repository and client.
 */
package com.ellevan.jegotrip2.call.data.activationkey;

import android.content.Context;
import android.support.annotation.Nullable;

import com.ellevan.jegotrip2.base.util.http.BaseHttpResult;
import com.ellevan.jegotrip2.call.data.BaseRepository;

import rx.Observable;

import rx.schedulers.Schedulers;

public class ActivationKeyRepository extends BaseRepository implements ActivationKeyDataSource {
    @Nullable
    private static ActivationKeyRepository instance = null;
    private ActivationKeyService service = null;

    private ActivationKeyRepository(Context context) {
        super(context);
        service = mRetrofitClient.create(ActivationKeyService.class);
    }

    public static void destroyInstance() {
        instance = null;
    }

    public static ActivationKeyRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ActivationKeyRepository(context);
        }
        return instance;
    }

    @Override
    public Observable<BaseHttpResult> getApplyURL() {
        // Only subscribeOn is applied, so results arrive on an io thread unless the caller adds
        // observeOn.
        return service.getApplyURL().subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseHttpResult> isActive() {
        return service.isActive().subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseHttpResult> opencall() {
        return service.opencall().subscribeOn(Schedulers.io());
    }
}
