// Stand-in for the RxBus library (not served): a small event bus; subscribers register a callback per event type and optional tag and get posts on the main thread.
package com.blankj.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private Handler mainHandler;

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public <T> void subscribe(Object subscriber, Callback<T> callback) {
        subscribe(subscriber, "", callback);
    }

    public <T> void subscribe(Object subscriber, String tag, Callback<T> callback) {
        subscriptions.add(new Subscription(subscriber, tag == null ? "" : tag, eventType(callback), callback));
    }

    public void post(Object event) {
        post(event, "");
    }

    public void post(final Object event, String tag) {
        String key = tag == null ? "" : tag;
        for (final Subscription s : subscriptions) {
            if (!s.tag.equals(key) || !s.type.isInstance(event)) continue;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                s.deliver(event);
            } else {
                handler().post(() -> {
                    if (subscriptions.contains(s)) s.deliver(event);
                });
            }
        }
    }

    public void unregister(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) subscriptions.remove(s);
        }
    }

    private synchronized Handler handler() {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    private static Class<?> eventType(Callback<?> callback) {
        Class<?> c = callback.getClass();
        while (c != null && c != Object.class) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == Callback.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType) arg = ((ParameterizedType) arg).getRawType();
                return arg instanceof Class ? (Class<?>) arg : Object.class;
            }
            c = c.getSuperclass();
        }
        return Object.class;
    }

    private static final class Subscription {
        final Object subscriber;
        final String tag;
        final Class<?> type;
        final Callback<?> callback;

        Subscription(Object subscriber, String tag, Class<?> type, Callback<?> callback) {
            this.subscriber = subscriber;
            this.tag = tag;
            this.type = type;
            this.callback = callback;
        }

        @SuppressWarnings("unchecked")
        void deliver(Object event) {
            ((Callback<Object>) callback).onEvent(event);
        }
    }

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }
}
