package app.core;

import org.json.JSONObject;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

/**
 * A request body of JSON. The entity carries its own content type, so callers pass none.
 */
public class JsonBodyBuilder {

    public static HttpEntity build(JSONObject json) {
        return new StringEntity(json.toString(), ContentType.APPLICATION_JSON);
    }
}
