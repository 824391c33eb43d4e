package com.aldero.shop.app;

import android.content.Context;
import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * ARouter's LogisticsCenter.init() asks ClassUtils.getFileNameByPackageName(ctx,
 * "com.alibaba.android.arouter.routes") for the generated ARouter$$Root/Providers/Interceptors
 * classes, which it normally finds by opening the APK's dex files. Here: scan the class path.
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
public class ShadowARouterClassUtils {
    @Implementation
    protected static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        // Runs in ARouter.init, once per test's new Application, while the sandbox keeps static
        // state from the previous test: start from an empty route Warehouse, as a fresh process would.
        java.lang.reflect.Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        // Likewise utilcode's SPUtils keeps the previous Application's preferences; drop them.
        java.lang.reflect.Field sps = Class.forName("com.blankj.utilcode.util.SPUtils").getDeclaredField("SP_UTILS_MAP");
        sps.setAccessible(true);
        ((java.util.Map<?, ?>) sps.get(null)).clear();
        // and Configs' logged-in user (read once per process) and the event bus's subscribers
        java.lang.reflect.Field loaded = Class.forName("com.mivemex.base.api.Configs").getDeclaredField("userLoaded");
        loaded.setAccessible(true);
        loaded.setBoolean(null, false);
        java.lang.reflect.Field subscribers = com.blankj.rxbus.RxBus.class.getDeclaredField("subscriptions");
        subscribers.setAccessible(true);
        ((java.util.List<?>) subscribers.get(com.blankj.rxbus.RxBus.getDefault())).clear();
        Set<String> names = new HashSet<>();
        String path = packageName.replace('.', '/');
        Enumeration<URL> roots = ShadowARouterClassUtils.class.getClassLoader().getResources(path);
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            if ("file".equals(url.getProtocol())) {
                File[] files = new File(url.toURI()).listFiles((d, n) -> n.endsWith(".class"));
                if (files != null) for (File f : files) add(names, packageName + "." + f.getName());
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String n = e.nextElement().getName();
                    if (n.startsWith(path + "/") && n.endsWith(".class") && n.indexOf('/', path.length() + 1) < 0)
                        add(names, n.replace('/', '.'));
                }
            }
        }
        return names;
    }

    private static void add(Set<String> names, String fileName) {
        String cls = fileName.substring(0, fileName.length() - ".class".length());
        names.add(cls);
    }
}
