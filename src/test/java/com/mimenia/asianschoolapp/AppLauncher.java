/*
 * start finds the activity the manifest marks as this package's launcher and runs it through its
 * setup lifecycle. It then drains the main looper and prints the class name and the window title.
 * Finally, through print, it prints the text of every visible, non-empty TextView in the view
 * tree.
 */
package com.mimenia.asianschoolapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host, Robolectric: resolves the launcher activity from the manifest,
 * starts it and prints what the home screen shows. Run by the README's start command; not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        // If the manifest has no launcher entry, the run fails at once and names the package.
        if (info == null) {
            throw new AssertionError("No launcher activity resolves in " + app.getPackageName());
        }
        // Setting the component gives the activity the same intent as an explicit launch of that
        // class.
        launcher.setClassName(app, info.activityInfo.name);
        Activity home = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        // Runs the work posted during setup, so the printed text reflects any callbacks that have
        // already arrived.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + info.activityInfo.name + "\nTitle: " + home.getTitle());
        print(home.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not shown, because it or an ancestor is hidden, is skipped together with
        // its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and contents print as well,
        // each indented by two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
