/*
 * Joins a string, a fragment's text form and a title into one string; null values appear as
 * "null".
 */
package app.core;

import androidx.fragment.app.Fragment;

public final class FragmentLabel {

    public static String joinWithFragment(String reversion, Fragment fragment, String title) {
        String description = String.valueOf(reversion);
        String fType = String.valueOf(fragment);
        return description + fType + title;
    }
}
