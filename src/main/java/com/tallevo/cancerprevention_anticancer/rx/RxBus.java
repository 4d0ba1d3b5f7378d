/*
 * One bus serves the whole app. postWithCode wraps each event with its code in a CodeEvent and
 * pushes it into a single PublishSubject; observeWithCode filters those envelopes by code and type
 * and unwraps them. The subject keeps nothing, so a subscriber sees only events posted after it
 * subscribed. post, toObservableWithCode and toObservable are plain aliases.
 */
package com.tallevo.cancerprevention_anticancer.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * @描述: 事件总线。每个事件带一个 code，订阅者按 code 和事件类型接收
 */
public class RxBus {

    /**
     * volatile so that the double-checked locking in getInstance never hands out a half-built bus.
     */
    private static volatile RxBus instance;

    /**
     * SerializedSubject lets several threads post at once without their onNext calls overlapping.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the upstream on the io scheduler and delivers on the main thread.
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // With the bus as source, events still arrive on the posting thread; it is
                // observeOn that moves them to the main thread.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Delivered at once, on the posting thread, to the subscribers of this code and type.
     */
    public void postWithCode(int code, Object event) {
        bus.onNext(new CodeEvent(code, event));
    }

    public void post(int code, Object event) {
        postWithCode(code, event);
    }

    /**
     * Only the events posted with this code whose object is an instance of eventType.
     */
    public <T> Observable<T> observeWithCode(final int code, final Class<T> eventType) {
        return bus.ofType(CodeEvent.class)
                .filter(new Func1<CodeEvent, Boolean>() {
                    @Override
                    public Boolean call(CodeEvent event) {
                        // Both must match: a MessageHolder posted with code 0 reaches
                        // observeWithCode(0, MessageHolder.class) but not code 135, and a null
                        // event never passes isInstance.
                        return event.code == code && eventType.isInstance(event.event);
                    }
                })
                .map(new Func1<CodeEvent, T>() {
                    @Override
                    public T call(CodeEvent event) {
                        // Cannot throw, since the filter has already checked isInstance.
                        return eventType.cast(event.event);
                    }
                });
    }

    public <T> Observable<T> toObservableWithCode(int code, Class<T> eventType) {
        return observeWithCode(code, eventType);
    }

    public <T> Observable<T> toObservable(int code, Class<T> eventType) {
        return observeWithCode(code, eventType);
    }

    private static class CodeEvent {
        private final int code;
        private final Object event;

        private CodeEvent(int code, Object event) {
            this.code = code;
            this.event = event;
        }
    }
}
