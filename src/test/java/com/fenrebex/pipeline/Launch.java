/*
 * Drives the app from its launcher entry through Robolectric, one activity per hop. Each activity
 * is built and set up from the last started intent, then settle runs the main looper until the
 * next intent appears or three quiet seconds pass. After each hop the shown dialogs and visible
 * texts are printed, and a SplashDialog is agreed to with a further settle whose result replaces
 * the intent. When no intent remains, or after ten hops, the last activity's view tree and its
 * open dialogs are painted with java.awt through draw and fill.
 */
package com.fenrebex.pipeline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.pipeline.dialog.SplashDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Starts the app in its host, Robolectric, as Android would: the manifest's LAUNCHER activity,
 * then each activity that the current one starts (agreeing to the privacy dialog of a first run).
 * Prints what each screen shows and writes target/launch.png of the last one, drawn from its view
 * tree (backgrounds, images, texts), which needs no native graphics.
 * Run: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = null;
        // Ten hops stop a chain of activities that keep starting one another; a null intent ends
        // the walk.
        for (int hops = 0; intent != null && hops < 10; hops++) {
            // setup takes the activity through create, start and resume, and the intent is passed
            // so its extras reach the activity.
            current = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // Settling before listing dialogs lets dialogs shown from posted work be counted.
            intent = settle(current);
            List<Dialog> dialogs = showing();
            System.out.println("== " + current.getClass().getSimpleName()
                    + dialogs.stream().map(d -> " + " + d.getClass().getSimpleName()).collect(Collectors.joining()));
            print(current.getWindow().getDecorView(), "");
            for (Dialog dialog : dialogs) {
                print(dialog.getWindow().getDecorView(), "  [" + dialog.getClass().getSimpleName() + "] ");
                if (dialog instanceof SplashDialog) {
                    ((SplashDialog) dialog).agreeBtn.performClick();
                    // A settle that finds no started activity leaves intent null, which ends the
                    // walk after this hop.
                    intent = settle(current);
                }
            }
        }
        View screen = current.getWindow().getDecorView();
        // The image takes the decor view's size; under mdpi one dp is one pixel, so a 360dp-wide
        // screen gives a 360-pixel-wide image.
        BufferedImage image = new BufferedImage(screen.getWidth(), screen.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        // The white base shows wherever a view paints nothing or only translucent colour.
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        draw(screen, g, 0, 0);
        // the dialogs on top, each centred on the dimmed screen, as their windows are placed
        for (Dialog dialog : showing()) {
            View window = dialog.getWindow().getDecorView();
            // Alpha 0x99 is 153 of 255, a black veil of about 60 percent painted under each
            // dialog.
            g.setColor(new Color(0, 0, 0, 0x99));
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            // draw adds the window's own left and top, so they are subtracted first: a 300-wide
            // dialog on the 360-wide screen lands 30 px in.
            draw(window, g, (screen.getWidth() - window.getWidth()) / 2 - window.getLeft(),
                    (screen.getHeight() - window.getHeight()) / 2 - window.getTop());
        }
        File png = new File("target/launch.png");
        ImageIO.write(image, "png", png);
        System.out.println("screen image: " + png.getAbsolutePath());
    }

    /** The dialogs on the screen, in the order they were shown. */
    static List<Dialog> showing() {
        // The shadow lists every dialog ever shown, so only those still showing are kept.
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).collect(Collectors.toList());
    }

    /** Runs the main looper (and waits for the backend's answers) until an activity is started or 3 s pass quietly. */
    static Intent settle(Activity activity) throws InterruptedException {
        // 150 rounds of 20 ms make the three seconds. Each idle runs the tasks posted to the main
        // looper, such as answers handed back from background threads.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // seen once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Prints the texts of the views that are on the screen (not those of the pager's other pages). */
    static void print(View view, String indent) {
        // getGlobalVisibleRect returns false for a view wholly outside the window, such as a pager
        // page beside the current one.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each view prints on one line.
            System.out.println(indent + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    /** Paints a bitmap with its pixels, a colour or shape with its colour, any other image as a grey frame. */
    static void fill(Graphics2D g, Drawable drawable, boolean frame, int x, int y, int width, int height) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // The pixels are copied into an ARGB image and stretched to the given box, whatever
            // the ImageView's scale type.
            int[] argb = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            BufferedImage pixels = new BufferedImage(bitmap.getWidth(), bitmap.getHeight(), BufferedImage.TYPE_INT_ARGB);
            pixels.setRGB(0, 0, bitmap.getWidth(), bitmap.getHeight(), argb, 0, bitmap.getWidth());
            g.drawImage(pixels, x, y, width, height, null);
        } else if (drawable instanceof ColorDrawable) {
            // Passing true keeps the colour's alpha.
            g.setColor(new Color(((ColorDrawable) drawable).getColor(), true));
            g.fillRect(x, y, width, height);
        } else if (drawable instanceof GradientDrawable && ((GradientDrawable) drawable).getColor() != null) {
            // A GradientDrawable is painted as a plain rectangle of its colour, without corners or
            // stroke.
            g.setColor(new Color(((GradientDrawable) drawable).getColor().getDefaultColor(), true));
            g.fillRect(x, y, width, height);
        } else if (drawable != null && frame) {
            g.setColor(Color.LIGHT_GRAY);
            // drawRect covers width plus one pixels, hence the minus one.
            g.drawRect(x, y, width - 1, height - 1);
        }
    }

    static void draw(View view, Graphics2D g, int x, int y) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        // x and y become the view's position in the image: the parent's offset plus its own, less
        // the parent's scroll, because Android shifts children by that scroll.
        x += view.getLeft() - (view.getParent() instanceof View ? ((View) view.getParent()).getScrollX() : 0);
        y += view.getTop() - (view.getParent() instanceof View ? ((View) view.getParent()).getScrollY() : 0);
        // Background first, then content, then children, so later paint lies on top as on the
        // device.
        fill(g, view.getBackground(), false, x, y, view.getWidth(), view.getHeight());
        if (view instanceof ImageView) {
            fill(g, ((ImageView) view).getDrawable(), true, x + view.getPaddingLeft(), y + view.getPaddingTop(),
                    view.getWidth() - view.getPaddingLeft() - view.getPaddingRight(),
                    view.getHeight() - view.getPaddingTop() - view.getPaddingBottom());
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            g.setColor(new Color(text.getCurrentTextColor(), true));
            g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.round(text.getTextSize())));
            String[] lines = text.getText().toString().split("\n");
            int lineHeight = g.getFontMetrics().getHeight();
            // Text is centred vertically in the padded box whatever its gravity; when the lines
            // overflow, max keeps them at the top padding.
            int top = y + text.getPaddingTop() + Math.max(0, (text.getHeight() - text.getPaddingTop() - text.getPaddingBottom() - lineHeight * lines.length) / 2);
            for (int i = 0; i < lines.length; i++) {
                int width = g.getFontMetrics().stringWidth(lines[i]);
                int room = text.getWidth() - text.getPaddingLeft() - text.getPaddingRight();
                // the host measures no glyphs, so a text wider than its view is centred on it
                int left = width > room ? x + (text.getWidth() - width) / 2
                        : x + text.getPaddingLeft() + ((text.getGravity() & 0x07) == 0x01 ? (room - width) / 2 : 0);
                // The baseline sits one ascent below the line's top.
                g.drawString(lines[i], left, top + g.getFontMetrics().getAscent() + i * lineHeight);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                draw(((ViewGroup) view).getChildAt(i), g, x, y);
            }
        }
    }
}
