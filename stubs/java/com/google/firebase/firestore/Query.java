// Stand-in for Firestore's Query, run on the collection's JSON file as Firestore runs it on the
// server: orderBy sorts on a field and leaves out the documents that lack it; documents map onto
// the model class through its setters, skipping those marked @Exclude.
package com.google.firebase.firestore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    private final File file;
    private final String field;
    private final Direction direction;

    Query(File file, String field, Direction direction) {
        this.file = file;
        this.field = field;
        this.direction = direction;
    }

    /**
     * Unlike Firestore, where each orderBy adds a further sort key after the earlier ones, this
     * stub replaces any earlier ordering with the new field.
     */
    public Query orderBy(String field, Direction direction) {
        return new Query(file, field, direction);
    }

    /** The documents from offset on, at most limit of them, as objects of the given class. */
    public <T> List<T> get(Class<T> type, int offset, int limit) {
        try {
            List<JSONObject> documents = new ArrayList<>();
            JSONArray array = new JSONArray(file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "[]");
            for (int i = 0; i < array.length(); i++) {
                JSONObject document = array.getJSONObject(i);
                if (field == null || document.has(field)) {
                    documents.add(document);
                }
            }
            if (field != null) {
                documents.sort((a, b) -> compare(a.opt(field), b.opt(field)) * (direction == Direction.ASCENDING ? 1 : -1));
            }
            List<T> result = new ArrayList<>();
            for (JSONObject document : documents.subList(Math.min(offset, documents.size()), Math.min(offset + limit, documents.size()))) {
                result.add(toObject(document, type));
            }
            return result;
        } catch (Exception e) {
            throw new RuntimeException("Could not read " + file, e);
        }
    }

    /**
     * Values of different types compare here by their string forms, whereas Firestore orders by
     * type first, so there a number always sorts before a string.
     */
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static <T> T toObject(JSONObject document, Class<T> type) throws Exception {
        T object = type.getConstructor().newInstance();
        for (Iterator<String> keys = document.keys(); keys.hasNext(); ) {
            String key = keys.next();
            for (Method setter : type.getMethods()) {
                if (setter.getName().equals("set" + Character.toUpperCase(key.charAt(0)) + key.substring(1)) && setter.getParameterCount() == 1
                        && !setter.isAnnotationPresent(Exclude.class)) {
                    Object value = document.isNull(key) ? null : document.get(key);
                    if (value instanceof Number && setter.getParameterTypes()[0] == Long.class) {
                        value = ((Number) value).longValue();
                    }
                    setter.invoke(object, value);
                }
            }
        }
        return object;
    }
}
