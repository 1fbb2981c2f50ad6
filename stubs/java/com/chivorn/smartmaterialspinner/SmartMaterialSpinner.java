// Stand-in for the SmartMaterialSpinner library (not served by a registry): a plain spinner over a
// list of items that keeps a hint and an error text, with the members the calculator page calls.
package com.chivorn.smartmaterialspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.List;

public class SmartMaterialSpinner<T> extends AppCompatSpinner {
    private CharSequence hint;
    private CharSequence errorText;

    public SmartMaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItem(List<T> items) {
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, items));
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getSelectedItem() {
        return (T) super.getSelectedItem();
    }

    public CharSequence getHint() {
        return hint;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
    }

    public void setHint(int resId) {
        this.hint = getContext().getString(resId);
    }

    public CharSequence getErrorText() {
        return errorText;
    }

    public void setErrorText(CharSequence errorText) {
        this.errorText = errorText;
    }
}
