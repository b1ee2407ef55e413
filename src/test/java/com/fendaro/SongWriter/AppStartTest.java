/*
 * Starts the app the way the launcher does and checks its first screen. The test asks the
 * PackageManager which activity of this package answers MAIN with the LAUNCHER category, and it
 * requires exactly one. It then builds that activity from the same intent. It checks that the
 * Application is SsdApplication and that the first screen is BeginPage with its add button, then
 * prints the visible view tree.
 */
package com.fendaro.SongWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Starts the app as the launcher does: the Application from the manifest, then the manifest's launcher activity.
 * README's start command runs this test; it prints what the first screen shows.
 */
public class AppStartTest extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void theLauncherOpensTheSongList() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SsdApplication);
        // setPackage limits the query to this app's own activities, so an activity from another
        // package cannot answer.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        String name = found.get(0).activityInfo.name;
        // The class is loaded by the name the manifest resolved to, which is why the unchecked
        // cast needs its suppression. setup() drives the activity through create, start and
        // resume.
        Activity first = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name),
                launcher.setClassName(app, name)).setup().get();
        // Runs the posted main-thread work so that layout is done before the views are checked.
        idle();

        assertTrue(first instanceof BeginPage);
        assertNotNull(first.findViewById(R.id.btnAdd));
        System.out.println("Application " + app.getClass().getName() + ", first screen " + name + ":");
        print(first.findViewById(android.R.id.content), "  ");
    }

    /** Prints the visible views, with their ids and texts. */
    private static void print(View view, String indent) {
        // An invisible or gone view is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only ids with a non-zero top byte are looked up, because those come from resources. An
        // id from View.generateViewId, such as 5, has no entry name and would throw, while
        // 0x7f0a0001 prints its name.
        String id = view.getId() > 0 && (view.getId() >>> 24) != 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            // Each level of depth adds two spaces of indent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
