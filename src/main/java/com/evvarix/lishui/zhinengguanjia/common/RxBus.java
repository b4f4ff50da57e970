/*
 * A process-wide event bus built on one serialized PublishSubject, created lazily by
 * double-checked locking on the volatile instance. post pushes an event to current subscribers,
 * and toObservable lets each caller subscribe to one event type.
 */
package com.evvarix.lishui.zhinengguanjia.common;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：post 的事件交给每个订阅了该事件类型的观察者
 */
public class RxBus {

    private static volatile RxBus instance;

    /**
     * toSerialized lets post be called from several threads at once; PublishSubject replays
     * nothing, so a subscriber gets only events posted after it subscribed.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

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

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType also passes subtypes of eventType and casts each match, so subscribing to Object
        // receives every event.
        return bus.ofType(eventType);
    }
}
