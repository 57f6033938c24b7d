package com.renrelor.agent.android.util;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Util {
    private static final Map<Class<?>, Object> instances = new ConcurrentHashMap<Class<?>, Object>();

    /**
     * Keeps a finite value as it is; NaN and the infinities become 0.
     */
    public static double checkDouble(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return 0;
        }
        return value;
    }

    /**
     * The url when it parses as a URL, otherwise null.
     */
    public static String sanitizeUrl(String url) {
        if (url == null) {
            return null;
        }
        try {
            new URL(url);
            return url;
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * One shared instance per class, made with its no-argument constructor on first use; null when
     * the class can't be made.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getInstance(Class<T> type) {
        return (T) instances.computeIfAbsent(type, c -> {
            try {
                return c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                return null;
            }
        });
    }
}
