/*
 * Runs the app in Robolectric on a 360x640dp screen with native graphics, so views lay out and
 * draw real pixels. The steps follow the app's own order: services, the launcher, login, phone
 * number, a code request, the code read back from the server, login, and then the main screen.
 * Each stop passes through show, which lets the looper run, prints the texts that collect finds
 * and writes a numbered PNG.
 */
package com.ixtabex.roadtrip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: creates the services the app started (the IM service), launches the
 * manifest's launcher and walks in as a new user, printing
 * each screen it reaches with its visible texts and saving a PNG of it under target/screens.
 */
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    /**
     * Counts the screens saved so far; JUnit makes a new instance for each test, so numbering
     * starts again at 01 on every run.
     */
    private int count;

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server at " + server.url());
        startServices();
        // The launcher comes from the manifest through the package manager; if no launcher
        // activity is declared, this is null and the next line throws.
        Intent launch = MainApplication.getInstance().getPackageManager().getLaunchIntentForPackage("com.ixtabex.roadtrip");
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        show(splash);
        Activity login = next(splash, Class.forName("com.ixtabex.roadtrip.activty.view.impl.LoginActivity").asSubclass(Activity.class));
        show(login);
        String phone = "13800000000";
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        login.findViewById(R.id.tv_code).performClick();
        // A code exists only after tv_code has asked the server for one, so this polls until the
        // server holds a code for this phone.
        waitFor(() -> server.lastCode(phone) != null);
        ((EditText) login.findViewById(R.id.ed_code)).setText(server.lastCode(phone));
        show(login);
        login.findViewById(R.id.btn_login).performClick();
        show(next(login, Class.forName("com.ixtabex.roadtrip.activty.view.impl.MainActivity").asSubclass(Activity.class)));
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        idle(100);
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + texts);
        // createBitmap rejects a zero width or height, so a view that has not been laid out still
        // gives a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Example: the third call, on the filled login form, writes 03-LoginActivity.png.
        File file = new File("target/screens", String.format("%02d-%s.png", ++count, activity.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file.getPath());
    }

    /**
     * Walks depth-first in layout order; isShown is false when the view or any ancestor is hidden,
     * so a hidden subtree is skipped whole. Buttons and EditTexts are TextViews, so their texts
     * count; a field showing only its hint adds nothing.
     */
    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
