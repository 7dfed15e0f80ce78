// small working replacement for the Bmob client: rows kept in the app's process
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BmobQuery<T> {
    private final Map<String, Object> where = new LinkedHashMap<>();

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        where.put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public void findObjects(FindListener<T> listener) {
        Class<?> type = (Class<?>) ((ParameterizedType) listener.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        List<T> found = new ArrayList<>();
        BmobException error = null;
        try {
            for (BmobObject row : BmobObject.rows(type)) {
                if (matches(row)) found.add((T) row);
            }
        } catch (IllegalAccessException e) {
            found = null;
            error = new BmobException(9015, e.toString());
        }
        List<T> list = found;
        BmobException err = error;
        BmobObject.post(() -> listener.done(list, err));
    }

    private boolean matches(Object row) throws IllegalAccessException {
        for (Map.Entry<String, Object> w : where.entrySet()) {
            Field f = field(row.getClass(), w.getKey());
            if (f == null || !Objects.equals(f.get(row), w.getValue())) return false;
        }
        return true;
    }

    private static Field field(Class<?> c, String name) {
        for (; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }
}
