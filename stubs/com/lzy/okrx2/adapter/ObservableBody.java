package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

/**
 * Stand-in for okrx2's ObservableBody (com.lzy.okrx2), which no registry serves: an Observable
 * that sends the call when subscribed and emits its body (a stored one first, if the cache mode
 * gives one); disposing it cancels the call.
 */
public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {

    @Override
    public Observable<T> adapt(final Call<T> call) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        call.cancel();
                    }
                });
                T cached = call.cachedBody();
                if (cached != null) {
                    emitter.onNext(cached);
                }
                try {
                    emitter.onNext(call.execute());
                    emitter.onComplete();
                } catch (Throwable e) {
                    emitter.tryOnError(e);
                }
            }
        });
    }
}
