/*
 * Clears a field's error once its text changes: each watcher holds one edit text, and on every
 * change it looks up that field's TextInputLayout in ApiConstants.editLayoutMap and sets its error
 * to null, so a failed check's message goes away as the user corrects the input.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears the error of an input field as soon as its text changes.
 */
public class FieldTextWatcher implements TextWatcher {
    public final TextInputEditText editText;

    public FieldTextWatcher(TextInputEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A field with no entry in the map has no layout to clear and is left as it is.
        TextInputLayout layout = ApiConstants.editLayoutMap.get(editText);
        if (layout != null) {
            layout.setError(null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
