package com.parse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Parse SDK (push and data service, not rebuilt): an object of a server class
 * that keeps its fields locally; there is no Parse server to save them to.
 */
public class ParseObject {
    private static final Map<String, Class<? extends ParseObject>> sSubclasses = new HashMap<String, Class<? extends ParseObject>>();

    private final Map<String, Object> mFields = new HashMap<String, Object>();

    public static void registerSubclass(Class<? extends ParseObject> subclass) {
        // Without ParseClassName this throws NullPointerException; the SDK throws
        // IllegalArgumentException.
        sSubclasses.put(subclass.getAnnotation(ParseClassName.class).value(), subclass);
    }

    public boolean containsKey(String key) {
        return mFields.containsKey(key);
    }

    public Object get(String key) {
        return mFields.get(key);
    }

    public void put(String key, Object value) {
        mFields.put(key, value);
    }

    public String getString(String key) {
        Object value = mFields.get(key);
        return value instanceof String ? (String) value : null;
    }

    public boolean getBoolean(String key) {
        Object value = mFields.get(key);
        return value instanceof Boolean ? (Boolean) value : false;
    }

    public int getInt(String key) {
        Object value = mFields.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getList(String key) {
        Object value = mFields.get(key);
        return value instanceof List ? (List<T>) value : null;
    }

    public void addUnique(String key, Object value) {
        List<Object> list = getList(key);
        if (list == null) {
            list = new ArrayList<Object>();
            mFields.put(key, list);
        }
        if (!list.contains(value)) {
            list.add(value);
        }
    }
}
