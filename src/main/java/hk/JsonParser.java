package hk;

import org.json.JSONObject;

/**
 * Builds a T from its JSON.
 */
public interface JsonParser<T> {
    T fromJson(JSONObject rawData);
}
