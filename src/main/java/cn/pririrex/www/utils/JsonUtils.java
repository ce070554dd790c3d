/*
 * A missing key, or a value that is not an array, yields the caller's default instead of null.
 */
package cn.pririrex.www.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    public static JSONArray optJsonArray(JSONObject object, String key, JSONArray defValue) {
        JSONArray array = object.optJSONArray(key);
        return array == null ? defValue : array;
    }
}
