// small working replacement for the Bmob client: rows kept in the app's process
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BmobObject {
    private static final Map<Class<?>, List<BmobObject>> ROWS = new HashMap<>();
    private static final Gson GSON = new Gson();
    private String objectId, createdAt, updatedAt;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * save keeps a Gson copy of the row in a static in-process map and answers on the main thread,
     * unlike Bmob, which stores rows on its cloud server. Here, rows are lost when the process
     * ends.
     */
    public void save(SaveListener<String> listener) {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        objectId = id;
        createdAt = updatedAt = now();
        synchronized (ROWS) {
            ROWS.computeIfAbsent(getClass(), k -> new ArrayList<>()).add(copy(this));
        }
        post(() -> listener.done(id, null));
    }

    public void update(String objectId, UpdateListener listener) {
        BmobException e = new BmobException(101, "object not found for " + objectId);
        synchronized (ROWS) {
            List<BmobObject> rows = ROWS.getOrDefault(getClass(), new ArrayList<>());
            for (int i = 0; i < rows.size(); i++) {
                BmobObject old = rows.get(i);
                if (old.objectId.equals(objectId)) {
                    updatedAt = now();
                    BmobObject row = copy(this);
                    row.objectId = objectId;
                    row.createdAt = old.createdAt;
                    rows.set(i, row);
                    e = null;
                    break;
                }
            }
        }
        BmobException err = e;
        post(() -> listener.done(err));
    }

    static List<BmobObject> rows(Class<?> type) {
        synchronized (ROWS) {
            List<BmobObject> list = new ArrayList<>();
            for (BmobObject row : ROWS.getOrDefault(type, new ArrayList<>())) list.add(copy(row));
            return list;
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static BmobObject copy(BmobObject o) {
        return GSON.fromJson(GSON.toJson(o), o.getClass());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
