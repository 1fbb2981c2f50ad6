/*
 * Holds a JSON array of three warning messages and returns the one matching the device's default
 * locale. setRawData clears all three texts and then parses the new data, so a string that is
 * empty or cannot be parsed leaves no stale text. getLocalizedText only reads the fields that
 * setRawData filled.
 */
package app.core;

import android.text.TextUtils;

import android.util.Log;

import java.util.Locale;

import org.json.JSONArray;

public class UpgradeWarnData {
  public String rawData = null;

  public String simplifiedText = null;

  public String traditionalText = null;

  public String defaultText = null;

  public void setRawData(String rawData) {
    Log.i("mspl", "DebugUpgradeWarnData setData:" + rawData);
    this.rawData = rawData;
    simplifiedText = null;
    traditionalText = null;
    defaultText = null;
    // A null or empty string leaves all three texts null.
    if (TextUtils.isEmpty(rawData)) {
      return;
    }
    try {
      JSONArray array = new JSONArray(rawData);
      // The array order is simplified text first, then default text, then traditional text. Arrays
      // with fewer than three items leave all three null, and parse errors are only logged.
      if (array.length() >= 3) {
        this.simplifiedText = array.getString(0);
        this.defaultText = array.getString(1);
        this.traditionalText = array.getString(2);
      }
    } catch (Throwable e) {
      Log.d("mspl", "", e);
    }
  }

  public String getLocalizedText() {
    Locale locale = Locale.getDefault();
    String lang = locale.getLanguage();
    String country = locale.getCountry();
    // zh-CN gives the simplified text and zh-TW gives the traditional text. Any other locale,
    // including zh-HK, gets the default text, which can be null.
    if (TextUtils.equals(lang, "zh")
        &&
        TextUtils.equals(country, "CN")) {
      return simplifiedText;
    } else if (TextUtils.equals(lang, "zh")
        &&
        TextUtils.equals(country, "TW")) {
      return traditionalText;
    } else {
      return defaultText;
    }
  }

  public String getRawData() {
    return rawData;
  }
}
