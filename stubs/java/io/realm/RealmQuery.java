// Stand-in for Realm (io.realm): a query over the stored objects of one class, by field name.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RealmQuery<E extends RealmObject> {

    private interface Predicate {
        boolean test(Object object);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate> predicates = new ArrayList<>();
    private final List<String> sortFields = new ArrayList<>();
    private final List<Sort> sortOrders = new ArrayList<>();
    private String distinctField;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Only a field declared on the object's class or on a superclass is found. A dotted link path
     * such as "a.b" therefore throws IllegalArgumentException here, where Realm follows the link.
     */
    static Object value(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'");
    }

    private static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        // Values of unlike types, such as a String against a number field, just compare unequal
        // here. Realm rejects such a query with IllegalArgumentException.
        return a.equals(b);
    }

    private RealmQuery<E> equal(final String field, final Object value, final boolean equal) {
        predicates.add(new Predicate() {
            @Override
            public boolean test(Object object) {
                return same(value(object, field), value) == equal;
            }
        });
        return this;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return equal(field, value, true);
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return equal(field, value, true);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return equal(field, value, true);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return equal(field, value, true);
    }

    public RealmQuery<E> notEqualTo(String field, String value) {
        return equal(field, value, false);
    }

    public RealmQuery<E> notEqualTo(String field, Long value) {
        return equal(field, value, false);
    }

    public RealmQuery<E> notEqualTo(String field, Integer value) {
        return equal(field, value, false);
    }

    public RealmQuery<E> notEqualTo(String field, Boolean value) {
        return equal(field, value, false);
    }

    public RealmQuery<E> contains(final String field, final String text) {
        predicates.add(new Predicate() {
            @Override
            public boolean test(Object object) {
                Object value = value(object, field);
                return value != null && text != null && value.toString().contains(text);
            }
        });
        return this;
    }

    public RealmQuery<E> sort(String field, Sort order) {
        sortFields.add(field);
        sortOrders.add(order);
        return this;
    }

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public RealmQuery<E> distinct(String field) {
        distinctField = field;
        return this;
    }

    @SuppressWarnings("unchecked")
    private List<E> run() {
        List<E> list = new ArrayList<>();
        synchronized (realm.getStore()) {
            for (RealmObject object : realm.getStore().table(clazz)) {
                boolean ok = true;
                for (Predicate predicate : predicates) {
                    if (!predicate.test(object)) {
                        ok = false;
                        break;
                    }
                }
                if (ok) {
                    list.add((E) object);
                }
            }
        }
        for (int i = sortFields.size() - 1; i >= 0; i--) {
            sortList(list, sortFields.get(i), sortOrders.get(i));
        }
        if (distinctField != null) {
            Set<Object> seen = new HashSet<>();
            List<E> distinct = new ArrayList<>();
            for (E object : list) {
                if (seen.add(value(object, distinctField))) {
                    distinct.add(object);
                }
            }
            list = distinct;
        }
        return list;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static <T> void sortList(List<T> list, final String field, final Sort order) {
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                Comparable va = (Comparable) value(a, field);
                Comparable vb = (Comparable) value(b, field);
                int c;
                if (va == null || vb == null) {
                    c = va == null ? (vb == null ? 0 : -1) : 1;
                } else {
                    c = va.compareTo(vb);
                }
                return order == Sort.DESCENDING ? -c : c;
            }
        });
    }

    public RealmResults<E> findAll() {
        // These results are a fixed snapshot taken at this call. Realm's own RealmResults are live
        // and reflect later commits.
        return new RealmResults<>(realm, run());
    }

    public E findFirst() {
        List<E> list = run();
        return list.isEmpty() ? null : list.get(0);
    }

    public long count() {
        return run().size();
    }

    /**
     * The largest value of a number field, or null when there are no objects.
     */
    public Number max(String field) {
        Number max = null;
        for (E object : run()) {
            // A field that is not a number fails here with ClassCastException, while Realm throws
            // IllegalArgumentException.
            Number value = (Number) value(object, field);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) {
                max = value;
            }
        }
        return max;
    }
}
