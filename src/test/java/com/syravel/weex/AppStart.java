/*
 * Drives the app under Robolectric from its launch screen and follows each activity start to the
 * screen it opens. Each screen reached is rendered at 720x1280 into a numbered PNG, and its
 * visible, non-empty texts are printed. TestBackend is started only when no base URL property is
 * given. When an account property is set, its credentials are typed into the screen reached first,
 * and the screen that login opens is followed as well. follow waits for a start, builds the named
 * activity with its intent and passes it to show; the counter in show numbers the files in order
 * of display.
 */
package com.syravel.weex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.syravel.weex.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its launcher, as the README says: each screen it reaches is printed (its
 * texts) and drawn to target/screens/. With -Dweex.account (and -Dweex.password, by default the
 * seed one) the login screen is filled in and sent. Without -Dweex.baseUrl the backend stand-in
 * runs in this process.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Relative to the working directory; start creates it with mkdirs when it is missing, and show
     * writes every PNG into it.
     */
    private final File screens = new File("target/screens");
    /**
     * Pre-incremented in show, so the first file's name begins with "1-", the second with "2-",
     * and so on.
     */
    private int shown;

    @Test
    public void start() throws Exception {
        if (System.getProperty("weex.baseUrl") == null) {
            TestBackend.start();
        }
        screens.mkdirs();
        // StartActivity itself is never drawn; only the screen it starts is shown.
        Activity screen = follow(Robolectric.setupActivity(StartActivity.class));
        String account = System.getProperty("weex.account");
        if (account != null) {
            // The password property falls back to the literal given here when it is unset.
            TestBackend.typeAndLogin(screen, account, System.getProperty("weex.password", "PASSWORD_PLACEHOLDER"));
            follow(screen);
        }
    }

    /**
     * Shows the screen that activity opens next.
     */
    private Activity follow(Activity activity) throws Exception {
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        TestBackend.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The started intent's component names the class to build, and building with that intent
        // gives the new activity its extras; setup runs it through create, start and resume.
        Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        show(next);
        return next;
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Exact specs give every screen the same 720x1280 frame, and layout places the views in it
        // before they are drawn into a bitmap of the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(screens, ++shown + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<TextView> texts = new ArrayList<>();
        TestBackend.collect(root, TextView.class, texts);
        StringBuilder shownTexts = new StringBuilder();
        for (TextView text : texts) {
            // isShown is false if the view or any ancestor is not visible, so hidden labels are
            // left out along with empty ones.
            if (text.isShown() && text.getText().length() > 0) {
                shownTexts.append(" [").append(text.getText()).append(']');
            }
        }
        // Prints one line per screen, for example: SCREEN LoginActivity
        // (target/screens/2-LoginActivity.png): followed by each text in brackets.
        System.out.println("SCREEN " + activity.getClass().getSimpleName() + " (" + file + "):" + shownTexts);
    }
}
