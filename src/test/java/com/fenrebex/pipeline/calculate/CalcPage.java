/*
 * Test helper that opens CalculateActivity for one menu entry and drives it like a user. Fields
 * are addressed 1 to 12, values are typed as plain decimal text, and calculate clicks the button
 * and runs the posted main-thread work. results joins the summary text, every text in the result
 * list and in frameLayout3, and the diagram labels that DrawnText gathered, so shows can look for
 * values anywhere on the page. The methods that act on the page return it for chaining.
 */
package com.fenrebex.pipeline.calculate;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.fenrebex.pipeline.bean.PersonBean;

import org.junit.Assert;

import app.core.UserManager;

/**
 * Test helper: the calculator page opened for one menu entry, with its fields, its calculate
 * button and everything it shows afterwards (result text, result cards, diagram labels).
 */
public final class CalcPage {
    public final CalculateActivity activity;

    private CalcPage(CalculateActivity activity) {
        this.activity = activity;
    }

    public static CalcPage open(int type, String name) {
        Application app = RuntimeEnvironment.getApplication();
        // type and name pick the menu entry; setup() runs the activity to resumed.
        Intent intent = new Intent(app, CalculateActivity.class).putExtra("type", type).putExtra("name", name);
        return new CalcPage(Robolectric.buildActivity(CalculateActivity.class, intent).setup().get());
    }

    /** Signs a VIP user in, for the premium menus. */
    public static void signInVip() {
        // Only isVip is set and no token is saved, so this opens VIP menus without any login at a
        // server.
        PersonBean user = new PersonBean();
        user.setIsVip(1);
        UserManager.saveUser(user);
    }

    /** Asserts that every value is among what the page shows. */
    public CalcPage shows(String... values) {
        String results = results();
        for (String value : values) {
            // This is a substring match, so 170.1 is also found inside 170.12 and a short value
            // can match a longer number.
            Assert.assertTrue(value + " not in\n" + results, results.contains(value));
        }
        return this;
    }

    public TextInputEditText field(int n) {
        // n is 1-based: n = 1 looks up the id named f3 and n = 12 the one named q3, and anything
        // outside 1 to 12 throws ArrayIndexOutOfBoundsException.
        return activity.findViewById(activity.getResources().getIdentifier(
                new String[]{"f3", "g3", "h3", "i3", "j3", "k3", "l3", "m3", "n3", "o3", "p3", "q3"}[n - 1], "id", activity.getPackageName()));
    }

    /** Types the values into fields 1, 2, 3 … in turn. */
    public CalcPage fill(double... values) {
        for (int i = 0; i < values.length; i++) {
            type(i + 1, values[i]);
        }
        return this;
    }

    public CalcPage type(int field, double value) {
        // The format allows at most six decimals and drops trailing zeros, so 100 is typed as 100
        // and 95.0962 as 95.0962.
        field(field).setText(new java.text.DecimalFormat("0.######").format(value));
        return this;
    }

    public CalcPage calculate() {
        // The label list is static and fills on every drawing, so it is cleared first; an empty
        // list afterwards means this click drew nothing.
        DrawnText.labels.clear();
        activity.calculateButton.performClick();
        ShadowLooper.idleMainLooper();
        return this;
    }

    /** Everything the page shows as a result: the result text, the result cards and the diagram labels. */
    public String results() {
        StringBuilder sb = new StringBuilder(activity.summaryText.getText()).append('\n');
        texts(activity.suggestionList, sb);
        texts(activity.frameLayout3, sb);
        for (String label : DrawnText.labels) {
            sb.append(label).append('\n');
        }
        return sb.toString();
    }

    public CharSequence error(int field) {
        // Uses the same 1-based numbering as field; the error is null for a field that was not
        // marked.
        return ((TextInputLayout) activity.findViewById(activity.getResources().getIdentifier(
                new String[]{"ze", "Ae", "Be", "Ce", "De", "Ee", "Fe", "Ge", "He", "Ie", "Je", "Ke"}[field - 1], "id", activity.getPackageName()))).getError();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void texts(View view, StringBuilder sb) {
        // The walk is depth first, in child order; views that are neither text nor groups, such as
        // images, add nothing.
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
