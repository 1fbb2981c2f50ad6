package app.core;

import com.fenrebex.pipeline.base.PipelineApplication;
import com.fenrebex.pipeline.bean.PersonBean;
import com.google.gson.Gson;

/**
 * The logged-in user, kept as JSON in the "person_data" preferences. Every getter returns null
 * when nobody is logged in.
 */
public class UserManager {

    public static PersonBean getUser() {
        String json = PrefsHelper.getString2(PrefsHelper.PERSON_DATA_PREFS, PrefsHelper.PERSON_KEY);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(json, PersonBean.class);
    }

    public static PersonBean getCurrentUser() {
        return getUser();
    }

    public static PersonBean getCurrentPerson() {
        return getUser();
    }

    public static void saveUser(PersonBean user) {
        PrefsHelper.putString(PrefsHelper.PERSON_DATA_PREFS, PrefsHelper.PERSON_KEY, new Gson().toJson(user));
    }

    /**
     * Logs out: forgets the stored user and the login token field.
     */
    public static void clearUser() {
        PrefsHelper.putString(PrefsHelper.PERSON_DATA_PREFS, PrefsHelper.PERSON_KEY, null);
        PrefsHelper.putString(PrefsHelper.PERSON_DATA_PREFS, PrefsHelper.TOKEN_KEY, null);
        PipelineApplication.token = null;
    }
}
