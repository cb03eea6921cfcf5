/*
 * Runs one start of the app as a JUnit test, for the command named in the class comment: reset,
 * launch, a 1500 ms settle, then the report. Only views that have a designer name and are shown
 * get printed, with their text when they are TextViews. NATIVE graphics mode lets page.draw put
 * real pixels into the bitmap that is saved as a PNG at full quality.
 */
package com.calvatia.vangoconductor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start command (`./run.sh start`): launches the app, prints the first page's views and writes a screenshot of the page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppRun.reset();
        main m = AppRun.launch();
        AppRun.settle(1500);
        System.out.println("Page shown: " + AppRun.top().getClass().getSimpleName());
        View root = m.getWindow().getDecorView();
        for (View v : AppRun.views(root)) {
            String name = LayoutBuilder.designerName(v);
            if (name != null && v.isShown())
                System.out.println("  " + name + (v instanceof TextView ? ": " + ((TextView) v).getText() : ""));
        }
        // main's activity panel: the whole page, with the strip that Activity_Create adds for a navigation bar
        View page = m._activity.getObject();
        // createBitmap throws when the panel has zero width or height, so the page must be laid
        // out by the settle before this line.
        Bitmap b = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
