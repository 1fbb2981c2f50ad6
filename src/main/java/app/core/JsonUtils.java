/*
 * Reads one typed value by key from a JSON string or a JSONObject, falling back to a caller-given
 * or built-in default, and also pretty-prints JSON text. Every getter funnels through
 * getFromJsonString, which parses the text and delegates, or through getFromJsonObject, which
 * picks the accessor from a type code. Any JSONException, such as a missing key or a value of the
 * wrong kind, is printed and turns into the default. The String overloads parse the whole text on
 * each call, so reading several keys reparses it every time.
 */
package app.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    /**
     * Every call throws, so the class is used only through its static methods.
     */
    public JsonUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean getBoolean(String jsonString, String key) {
        // Falls back to false when the text is empty or unparsable, or when the key is absent or
        // holds no boolean.
        return getBooleanOrDefault(jsonString, key, false);
    }

    public static boolean getBooleanOrDefault(String jsonString, String key,
                                              boolean defValue) {
        return getFromJsonString(jsonString, key, defValue, TYPE_BOOLEAN);
    }

    public static boolean getBoolean(JSONObject jsonObject, String key) {
        return getBooleanOrDefault(jsonObject, key, false);
    }

    public static boolean getBooleanOrDefault(JSONObject jsonObject, String key,
                                              boolean defValue) {
        return getFromJsonObject(jsonObject, key, defValue, TYPE_BOOLEAN);
    }

    public static double getDouble(String jsonString, String key) {
        // Numeric getters without a default use -1, so a stored -1 and a missing key read the
        // same; pass another default through the OrDefault variant when that matters.
        return getDoubleOrDefault(jsonString, key, -1);
    }

    public static double getDoubleOrDefault(String jsonString, String key,
                                            double defValue) {
        return getFromJsonString(jsonString, key, defValue, TYPE_DOUBLE);
    }

    public static double getDouble(JSONObject jsonObject, String key) {
        return getDoubleOrDefault(jsonObject, key, -1);
    }

    public static double getDoubleOrDefault(JSONObject jsonObject, String key,
                                            double defValue) {
        return getFromJsonObject(jsonObject, key, defValue, TYPE_DOUBLE);
    }

    public static int getInt(String jsonString, String key) {
        return getIntOrDefault(jsonString, key, -1);
    }

    public static int getIntOrDefault(String jsonString, String key, int defValue) {
        return getFromJsonString(jsonString, key, defValue, TYPE_INT);
    }

    public static int getInt(JSONObject jsonObject, String key) {
        return getIntOrDefault(jsonObject, key, -1);
    }

    public static int getIntOrDefault(JSONObject jsonObject, String key, int defValue) {
        return getFromJsonObject(jsonObject, key, defValue, TYPE_INT);
    }

    public static JSONArray getJsonArray(String jsonString, String key,
                                         JSONArray defValue) {
        return getFromJsonString(jsonString, key, defValue, TYPE_JSON_ARRAY);
    }

    public static JSONArray getJsonArray(JSONObject jsonObject, String key,
                                         JSONArray defValue) {
        return getFromJsonObject(jsonObject, key, defValue, TYPE_JSON_ARRAY);
    }

    public static JSONObject getJsonObject(String jsonString, String key,
                                           JSONObject defValue) {
        return getFromJsonString(jsonString, key, defValue, TYPE_JSON_OBJECT);
    }

    public static JSONObject getJsonObject(JSONObject jsonObject, String key,
                                           JSONObject defValue) {
        return getFromJsonObject(jsonObject, key, defValue, TYPE_JSON_OBJECT);
    }

    public static long getLong(String jsonString, String key) {
        return getLongOrDefault(jsonString, key, -1);
    }

    public static long getLongOrDefault(String jsonString, String key, long defValue) {
        return getFromJsonString(jsonString, key, defValue, TYPE_LONG);
    }

    public static long getLong(JSONObject jsonObject, String key) {
        return getLongOrDefault(jsonObject, key, -1);
    }

    public static long getLongOrDefault(JSONObject jsonObject, String key, long defValue) {
        return getFromJsonObject(jsonObject, key, defValue, TYPE_LONG);
    }

    public static String getString(String jsonString, String key) {
        return getStringOrDefault(jsonString, key, "");
    }

    public static String getStringOrDefault(String jsonString, String key,
                                            String defValue) {
        return getFromJsonString(jsonString, key, defValue, TYPE_STRING);
    }

    public static String getString(JSONObject jsonObject, String key) {
        return getStringOrDefault(jsonObject, key, "");
    }

    public static String getStringOrDefault(JSONObject jsonObject, String key,
                                            String defValue) {
        return getFromJsonObject(jsonObject, key, defValue, TYPE_STRING);
    }

    /**
     * Type codes read only by getFromJsonObject to pick an accessor; a code outside 0 to 6 yields
     * the default without touching the key.
     */
    public static final byte TYPE_BOOLEAN = 0;
    public static final byte TYPE_INT = 1;
    public static final byte TYPE_LONG = 2;
    public static final byte TYPE_DOUBLE = 3;
    public static final byte TYPE_STRING = 4;
    public static final byte TYPE_JSON_OBJECT = 5;
    public static final byte TYPE_JSON_ARRAY = 6;

    public static <T> T getFromJsonString(String jsonString, String key, T defValue,
                                          byte type) {
        // Null or empty text and null or empty keys return the default before any parsing, so
        // nothing is printed for them.
        if (jsonString == null || jsonString.length() == 0) {
            return defValue;
        }
        if (key == null || key.length() == 0) {
            return defValue;
        }

        try {
            // A malformed string, or text that is a JSON array rather than an object, throws here
            // and ends in the default.
            JSONObject jsonObject = new JSONObject(jsonString);
            return getFromJsonObject(jsonObject, key, defValue, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return defValue;
    }

    /**
     * The unchecked cast needs the type code to match T: getFromJsonObject(obj, "k", "x",
     * TYPE_INT) returns an Integer, and the ClassCastException then surfaces at the caller's
     * String assignment, outside this try block.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getFromJsonObject(JSONObject jsonObject, String key, T defValue,
                                          byte type) {
        if (jsonObject == null) {
            return defValue;
        }
        if (key == null || key.length() == 0) {
            return defValue;
        }

        try {
            Object value;
            if (type == TYPE_BOOLEAN) {
                value = jsonObject.getBoolean(key);
            } else if (type == TYPE_INT) {
                value = jsonObject.getInt(key);
            } else if (type == TYPE_LONG) {
                value = jsonObject.getLong(key);
            } else if (type == TYPE_DOUBLE) {
                value = jsonObject.getDouble(key);
            } else if (type == TYPE_STRING) {
                value = jsonObject.getString(key);
            } else if (type == TYPE_JSON_OBJECT) {
                value = jsonObject.getJSONObject(key);
            } else if (type == TYPE_JSON_ARRAY) {
                value = jsonObject.getJSONArray(key);
            } else {
                return defValue;
            }
            return (T) value;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return defValue;
    }

    /**
     * <p>格式化json字符串</p>
     *
     * @param jsonString 需要格式化的json字符串
     * @param indentSpaces 缩进字符数
     * @return 格式化后的字符串，无法格式化时返回原字符串
     */
    public static String formatJsonWithIndent(String jsonString, int indentSpaces) {
        // jsonString must not be null, because length() would throw NullPointerException, which
        // this catch does not handle.
        try {
            // Skips leading whitespace, and the first other character decides: '{' parses an
            // object, '[' an array, anything else returns the text unchanged. Empty or
            // all-whitespace text leaves the loop and is returned as is.
            for (int i = 0, len = jsonString.length(); i < len; i++) {
                char c = jsonString.charAt(i);
                if (c == '{') {
                    // Example: "  {\"a\":1}" with indentSpaces 4 becomes an object rendered over
                    // three lines, with the member indented four spaces.
                    return new JSONObject(jsonString).toString(indentSpaces);
                } else if (c == '[') {
                    return new JSONArray(jsonString).toString(indentSpaces);
                } else if (!Character.isWhitespace(c)) {
                    return jsonString;
                }
            }
        } catch (JSONException e) {
            // Malformed JSON after a leading brace or bracket is printed here, and the original
            // text is returned below.
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * <p>格式化json字符串</p>
     *
     * @param jsonString 需要格式化的json字符串
     * @return 格式化后的字符串，无法格式化时返回原字符串
     */
    public static String formatJson(String jsonString) {
        // Same scan and fallbacks as formatJsonWithIndent, with an indent of four.
        return formatJsonWithIndent(jsonString, 4);
    }
}
