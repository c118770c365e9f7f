package com.cmic.cmccssolibrary.util;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

import dalvik.system.DexClassLoader;

/**
 * Adds the classes of a jar to the app's own class loader: the jar's dex elements are put in
 * front of the app loader's, so a class in both is taken from the jar.
 */
public class DexInjector {

    public static void inject(String jarPath, String optimizedDir)
            throws NoSuchFieldException, IllegalAccessException {
        ClassLoader appLoader = DexInjector.class.getClassLoader();
        DexClassLoader jarLoader = new DexClassLoader(jarPath, optimizedDir, optimizedDir, appLoader);
        Object appPathList = field(appLoader, "pathList");
        Object jarPathList = field(jarLoader, "pathList");
        Object appElements = field(appPathList, "dexElements");
        Object jarElements = field(jarPathList, "dexElements");
        int jarCount = Array.getLength(jarElements);
        int appCount = Array.getLength(appElements);
        Object merged = Array.newInstance(appElements.getClass().getComponentType(), jarCount + appCount);
        for (int i = 0; i < jarCount; i++) {
            Array.set(merged, i, Array.get(jarElements, i));
        }
        for (int i = 0; i < appCount; i++) {
            Array.set(merged, jarCount + i, Array.get(appElements, i));
        }
        Field elements = findField(appPathList.getClass(), "dexElements");
        elements.set(appPathList, merged);
    }

    private static Object field(Object owner, String name) throws NoSuchFieldException, IllegalAccessException {
        return findField(owner.getClass(), name).get(owner);
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the super class
            }
        }
        throw new NoSuchFieldException(name);
    }
}
