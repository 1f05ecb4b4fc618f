/*
 * Starts the content server and opens the main screen with native graphics, so views draw real
 * pixels. It waits until the first row's image has loaded. It then prints every title by binding a
 * fresh holder for each position, and saves the whole window as a PNG under target.
 */
package com.quavotro.modbuddidtitanic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavotro.modbuddidtitanic.activity.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README), not part of the test run: serves the sample content, opens the main screen
 * under Robolectric, prints the titles it lists and saves a screenshot of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ContentServer.start();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        RecyclerView recent = menu.findViewById(R.id.recent);
        // Waits for both a row and its image, so the screenshot includes at least the first
        // picture.
        ContentServer.idleUntil(() -> recent.getChildCount() > 0
                && ((ImageView) recent.getChildAt(0).findViewById(R.id.gambar)).getDrawable() != null);
        RecyclerView.Adapter adapter = recent.getAdapter();
        System.out.println("Mod terbaru (" + adapter.getItemCount() + "):");
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is used for each position because the horizontal row only creates
            // views for the items on screen, so its children do not cover all titles.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recent, 0);
            adapter.bindViewHolder(holder, i);
            System.out.println("  " + ((TextView) holder.itemView.findViewById(R.id.nama)).getText());
        }
        View screen = menu.getWindow().getDecorView();
        // The decor view already has its size from the layout pass that setup() ran.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The absolute path is printed so the file can be found whatever the working directory.
        File png = new File("target/menu.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }
}
