/*
 * Stores string values encrypted with CryptoUtils' default key and reads them back decrypted. The
 * Context overloads keep one entry per key in the named SharedPreferences store, and the String
 * overloads keep all keys in one JSON object inside a file. A blank name or key, or a null
 * context, turns a write into a no-op and makes a read return null. Every exception is swallowed,
 * so callers see failure only as a null read. The file overloads hold the class lock, so one
 * thread's read-modify-write of the JSON file cannot interleave with another's.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;

import java.util.HashMap;

import core.CryptoUtils;
import app.core.EmptyChecker;
import core.JsonFileUtils;
import core.SharedPrefsUtils;

import org.json.JSONObject;

public class a {
    public static void a(Context context, String name, String key, String value) {
        if (EmptyChecker.isBlank(name) || EmptyChecker.isBlank(key) || context == null) {
            return;
        }
        try {
            // The value is encrypted before it is stored, so the raw preference holds only
            // ciphertext, and the read overload below must decrypt it with the same default key.
            String encrypted = CryptoUtils.encrypt(CryptoUtils.defaultKey(), value);
            HashMap<String, String> data = new HashMap<>();
            data.put(key, encrypted);
            SharedPrefsUtils.putAll(context, name, data);
        } catch (Throwable e) {
        }
    }

    public static String a(Context context, String name, String key) {
        String result = null;
        if (context != null && !EmptyChecker.isBlank(name) && !EmptyChecker.isBlank(key)) {
            try {
                // The "" default makes a missing key take the same blank path as an empty stored
                // value, so the method returns null.
                String stored = SharedPrefsUtils.getString(context, name, key, "");
                if (!EmptyChecker.isBlank(stored)) {
                    result = CryptoUtils.decrypt(CryptoUtils.defaultKey(), stored);
                }
            } catch (Throwable th) {
            }
        }
        return result;
    }

    /**
     * Reads the whole file, adds or replaces one key and writes the whole object back. The class
     * lock keeps two concurrent writers from dropping each other's keys.
     */
    public static synchronized void a(String file, String key, String value) {
        synchronized (a.class) {
            if (EmptyChecker.isBlank(file) || EmptyChecker.isBlank(key)) {
                return;
            }
            try {
                String content = JsonFileUtils.read(file);
                JSONObject json = new JSONObject();
                if (EmptyChecker.isNotBlank(content)) {
                    try {
                        // Content that does not parse is replaced by an empty object, so this
                        // write keeps only the new key and the file's old keys are lost.
                        json = new JSONObject(content);
                    } catch (Exception e) {
                        json = new JSONObject();
                    }
                }
                json.put(key, CryptoUtils.encrypt(CryptoUtils.defaultKey(), value));
                JsonFileUtils.write(file, json.toString());
            } catch (Throwable th) {
            }
        }
    }

    public static synchronized String a(String file, String key) {
        synchronized (a.class) {
            if (EmptyChecker.isBlank(file) || EmptyChecker.isBlank(key)) {
                return null;
            }
            try {
                String content = JsonFileUtils.read(file);
                if (EmptyChecker.isBlank(content)) {
                    return null;
                }
                // getString throws JSONException when the key is absent, and the catch below turns
                // that into a null return.
                String value = new JSONObject(content).getString(key);
                if (EmptyChecker.isBlank(value)) {
                    return null;
                }
                String decrypted = CryptoUtils.decrypt(CryptoUtils.defaultKey(), value);
                return decrypted;
            } catch (Throwable th) {
                return null;
            }
        }
    }
}
