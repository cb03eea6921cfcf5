// Stand-in for the B4A JSON library: JSONParser, JSONGenerator and JSONConverter over org.json.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.ObjectWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class JSONParser {
    private JSONTokener tokener;

    public void Initialize(String text) {
        tokener = new JSONTokener(text);
    }

    public Map NextObject() throws JSONException {
        Object o = tokener.nextValue();
        if (!(o instanceof JSONObject))
            throw new JSONException("Not a JSON object: " + o);
        return AbsObjectWrapper.ConvertToWrapper(new Map(), fromJson(o));
    }

    /** org.json values as java.util.Map (insertion order), java.util.List, numbers, strings, booleans and null. */
    static Object fromJson(Object o) throws JSONException {
        if (o instanceof JSONObject) {
            JSONObject j = (JSONObject) o;
            java.util.Map<Object, Object> m = new LinkedHashMap<>();
            for (Iterator<String> it = j.keys(); it.hasNext();) {
                String k = it.next();
                m.put(k, fromJson(j.get(k)));
            }
            return m;
        }
        if (o instanceof JSONArray) {
            JSONArray a = (JSONArray) o;
            java.util.List<Object> l = new ArrayList<>();
            for (int i = 0; i < a.length(); i++)
                l.add(fromJson(a.get(i)));
            return l;
        }
        return o == JSONObject.NULL ? null : o;
    }

    static Object toJson(Object o) throws JSONException {
        if (o instanceof ObjectWrapper)
            o = ((ObjectWrapper<?>) o).getObject();
        if (o == null)
            return JSONObject.NULL;
        if (o instanceof java.util.Map) {
            JSONObject j = new JSONObject();
            for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet())
                j.put(String.valueOf(e.getKey()), toJson(e.getValue()));
            return j;
        }
        boolean array = o.getClass().isArray();
        if (o instanceof java.util.List || array) {
            JSONArray a = new JSONArray();
            int n = array ? java.lang.reflect.Array.getLength(o) : ((java.util.List<?>) o).size();
            for (int i = 0; i < n; i++)
                a.put(toJson(array ? java.lang.reflect.Array.get(o, i) : ((java.util.List<?>) o).get(i)));
            return a;
        }
        return o;
    }

    public static class JSONGenerator {
        private Object root;

        public void Initialize(Map map) {
            root = map.getObject();
        }

        public String ToString() throws JSONException {
            return toJson(root).toString();
        }
    }

    /** A JSON string that turns into a Map. */
    public static class JSONConverter extends AbsObjectWrapper<Object> {
        public Map ToMap() throws JSONException {
            JSONParser p = new JSONParser();
            p.Initialize(String.valueOf(getObject()));
            return p.NextObject();
        }
    }
}
