// Stand-in for AndroidEventBus: tag-based delivery to @Subscriber methods found by reflection, on the main thread
// (directly when posted there).
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final List<Sub> subs = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object target) {
        for (Sub s : subs) {
            if (s.target == target) {
                return;
            }
        }
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("java") && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber a = m.getAnnotation(Subscriber.class);
                if (a != null && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    subs.add(new Sub(target, m, a));
                }
            }
        }
    }

    public synchronized void unregister(Object target) {
        for (Sub s : subs) {
            if (s.target == target) {
                subs.remove(s);
            }
        }
    }

    public void post(Object event, String tag) {
        for (final Sub s : subs) {
            Class<?> p = s.method.getParameterTypes()[0];
            boolean fits = event == null ? !p.isPrimitive()
                    : (p.isPrimitive() ? Array.get(Array.newInstance(p, 1), 0).getClass() : p).isInstance(event);
            if (!fits || !s.tag.equals(tag)) {
                continue;
            }
            final Object e = event;
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    if (subs.contains(s)) {
                        s.invoke(e);
                    }
                }
            };
            // Delivery is on the main thread in every case, since only the tag is read from the
            // annotation; AndroidEventBus also honours other thread modes.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                r.run();
            } else {
                new Handler(Looper.getMainLooper()).post(r);
            }
        }
    }

    private static class Sub {
        final Object target;
        final Method method;
        final String tag;

        Sub(Object target, Method method, Subscriber a) {
            this.target = target;
            this.method = method;
            this.tag = a.tag();
        }

        /** What the subscriber throws goes on to the caller, as from a direct call. */
        void invoke(Object event) {
            // Exceptions are rethrown to the poster, while AndroidEventBus catches them and prints
            // the stack trace.
            try {
                method.invoke(target, event);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
                if (e.getCause() instanceof Error) throw (Error) e.getCause();
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
