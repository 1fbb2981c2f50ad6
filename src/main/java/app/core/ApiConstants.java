package app.core;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

public final class ApiConstants {
    /**
     * Each input field of the calculator page with its TextInputLayout, filled by
     * CalculateActivity.registerInputLayout.
     */
    public static final Map<TextInputEditText, TextInputLayout> editLayoutMap = new HashMap<>();
}
