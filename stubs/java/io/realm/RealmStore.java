// Stand-in for Realm (io.realm): the objects of one realm file, kept in memory and written to the
// file (JSON) at every commit, so they are still there when the file is opened again.
package io.realm;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class RealmStore {

    private static final Map<String, RealmStore> sStores = new HashMap<>();
    private static final Gson GSON = new Gson();

    private final File file;
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    long schemaVersion;

    private RealmStore(File file) {
        this.file = file;
    }

    static synchronized RealmStore open(File file, RealmConfiguration configuration) {
        String key = file.getAbsolutePath();
        RealmStore store = sStores.get(key);
        if (store == null) {
            store = new RealmStore(file);
            store.load();
            sStores.put(key, store);
        }
        // A file whose stored version is higher than the configured one opens unchanged here.
        // Realm throws IllegalArgumentException when the configured version is lower than the
        // file's.
        if (store.schemaVersion < configuration.getSchemaVersion()) {
            if (store.file.exists() && configuration.getMigration() != null) {
                configuration.getMigration().migrate(new DynamicRealm(store.schemaVersion),
                        store.schemaVersion, configuration.getSchemaVersion());
            }
            store.schemaVersion = configuration.getSchemaVersion();
        }
        return store;
    }

    synchronized List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    synchronized void add(RealmObject object) {
        table(object.getClass()).add(object);
        object.realmStore = this;
    }

    synchronized void delete(RealmObject object) {
        List<RealmObject> table = tables.get(object.getClass());
        if (table != null) {
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) {
                    table.remove(i);
                    break;
                }
            }
        }
        object.realmStore = null;
    }

    synchronized boolean contains(RealmObject object) {
        List<RealmObject> table = tables.get(object.getClass());
        if (table != null) {
            for (RealmObject o : table) {
                if (o == object) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    static <E> E copy(E object) {
        return (E) GSON.fromJson(GSON.toJson(object), object.getClass());
    }

    private void load() {
        if (!file.exists()) {
            return;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            JsonObject root = new JsonParser().parse(reader).getAsJsonObject();
            schemaVersion = root.has("schemaVersion") ? root.get("schemaVersion").getAsLong() : 0;
            JsonObject data = root.getAsJsonObject("tables");
            for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                Class<?> clazz = Class.forName(entry.getKey(), true, RealmStore.class.getClassLoader());
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    add((RealmObject) GSON.fromJson(element, clazz));
                }
            }
        } catch (Exception e) {
            // An unreadable or corrupt file leaves the store empty with no error, and the next
            // save overwrites it. Realm throws RealmFileException instead.
            tables.clear();
        }
    }

    synchronized void save() {
        JsonObject root = new JsonObject();
        root.addProperty("schemaVersion", schemaVersion);
        JsonObject data = new JsonObject();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : tables.entrySet()) {
            JsonArray array = new JsonArray();
            for (RealmObject object : entry.getValue()) {
                array.add(GSON.toJsonTree(object));
            }
            data.add(entry.getKey().getName(), array);
        }
        root.add("tables", data);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            GSON.toJson(root, writer);
        } catch (Exception e) {
            android.util.Log.e("Realm", "save " + file + ": " + e);
        }
    }
}
