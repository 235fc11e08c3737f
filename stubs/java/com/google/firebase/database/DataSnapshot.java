// Stand-in for Firebase's DataSnapshot: the data at one location of the in-process database (see
// FirebaseDatabase) as it was when the event was raised. getValue(Class) converts as Firebase's mapper does:
// numbers to Integer/Long/Double, maps to beans through their setters or fields, and a mismatch (a number
// read as String, say) is a DatabaseException.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object data; // a node of the database tree; never changed once written

    DataSnapshot(String key, Object data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public DataSnapshot child(String path) {
        List<String> keys = FirebaseDatabase.split(path);
        return new DataSnapshot(keys.isEmpty() ? key : keys.get(keys.size() - 1), FirebaseDatabase.read(data, keys));
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (data instanceof Map)
            for (Map.Entry<?, ?> e : ((Map<?, ?>) data).entrySet()) children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
        return children;
    }

    /** String, Long, Double, Boolean, a HashMap for a node, or null when there is nothing here. */
    public Object getValue() {
        return plain(data);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        return (T) convert(data, type);
    }

    /**
     * Every node comes back as a HashMap here, while Firebase returns a List for a node whose keys
     * look like array indexes 0, 1, 2 and so on.
     */
    private static Object plain(Object data) {
        if (!(data instanceof Map)) return data;
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) data).entrySet()) map.put((String) e.getKey(), plain(e.getValue()));
        return map;
    }

    @SuppressWarnings("unchecked")
    private static Object convert(Object data, Class<?> type) {
        if (data == null || type == Object.class) return plain(data);
        if (type == String.class) return check(data, data instanceof String, "String");
        if (type == Boolean.class || type == boolean.class) return check(data, data instanceof Boolean, "boolean");
        if (type == Double.class || type == double.class) return ((Number) check(data, data instanceof Number, "double")).doubleValue();
        if (type == Long.class || type == long.class) return ((Number) check(data, data instanceof Number, "long")).longValue();
        if (type == Integer.class || type == int.class) {
            double n = ((Number) check(data, data instanceof Number, "int")).doubleValue();
            if (n < Integer.MIN_VALUE || n > Integer.MAX_VALUE)
                throw new DatabaseException("Numeric value out of 32-bit integer range: " + data + ". Did you mean to use a long or double instead of an int?");
            return ((Number) data).intValue();
        }
        // Unlike Firebase's mapper, this code does not turn a String into an enum constant; a
        // String read as an enum, like any other non-map value read as a class, throws here.
        if (!(data instanceof Map))
            throw new DatabaseException("Can't convert object of type " + data.getClass().getName() + " to type " + type.getName());
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) data).entrySet()) setProperty(bean, e.getKey(), e.getValue());
            return bean;
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + type.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object check(Object data, boolean fits, String typeName) {
        if (!fits) throw new DatabaseException("Failed to convert value of type " + data.getClass().getName() + " to " + typeName);
        return data;
    }

    /** Sets a bean property by its setter, else its field; a property with a public getter may use private ones. */
    private static void setProperty(Object bean, String name, Object data) throws ReflectiveOperationException {
        // Annotations such as @PropertyName and @Exclude are not read here. A key with no matching
        // setter or field is dropped silently, without the warning Firebase logs.
        boolean known = false;
        for (Method m : bean.getClass().getMethods())
            known |= FirebaseDatabase.isGetter(m) && FirebaseDatabase.propertyName(m.getName()).equals(name);
        for (Class<?> c = bean.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods())
                if (m.getName().startsWith("set") && m.getParameterTypes().length == 1 && !Modifier.isStatic(m.getModifiers())
                        && FirebaseDatabase.propertyName(m.getName()).equals(name) && (known || Modifier.isPublic(m.getModifiers()))) {
                    m.setAccessible(true);
                    m.invoke(bean, convert(data, m.getParameterTypes()[0]));
                    return;
                }
            for (Field f : c.getDeclaredFields())
                if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers()) && (known || Modifier.isPublic(f.getModifiers()))) {
                    f.setAccessible(true);
                    f.set(bean, convert(data, f.getType()));
                    return;
                }
        }
    }
}
