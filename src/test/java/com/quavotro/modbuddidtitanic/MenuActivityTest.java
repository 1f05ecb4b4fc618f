/*
 * Tests the main screen against the loopback content server. The recent row shows ten of the
 * twelve served items, starting with "Bus Antar Pulau". A row opens the detail screen with val
 * "2", and a favorite saved there appears in the grid after the screen resumes. A tap on that
 * favorite sends val "1" and closes the menu. A failed fetch shows a toast.
 */
package com.quavotro.modbuddidtitanic;

import static com.quavotro.modbuddidtitanic.ContentServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavotro.modbuddidtitanic.activity.DetailActivity;
import com.quavotro.modbuddidtitanic.activity.MenuActivity;
import com.quavotro.modbuddidtitanic.api.Api;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Before
    public void serve() throws Exception {
        ContentServer.start();
    }

    @Test
    public void startListsTheNewestTenOfTwelve() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        RecyclerView recent = menu.findViewById(R.id.recent);
        // The row fills asynchronously, so the test waits for the first bound row.
        idleUntil(() -> recent.findViewHolderForAdapterPosition(0) != null);
        // The served JSON has twelve items, but the row must hold only ten.
        assertEquals(10, recent.getAdapter().getItemCount());
        TextView nama = recent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nama);
        assertEquals("Bus Antar Pulau", nama.getText().toString());
    }

    @Test
    public void tapOpensDetailAndItsFavoriteIsListedOnReturn() throws Exception {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity menu = controller.get();
        RecyclerView recent = menu.findViewById(R.id.recent);
        idleUntil(() -> recent.findViewHolderForAdapterPosition(1) != null);
        recent.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // Rows of the recent list send val "2".
        assertEquals("2", intent.getStringExtra("val"));

        // Paused before the detail screen opens, as the system does when another activity covers
        // this one.
        controller.pause();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertEquals("Peta Jalur Pantai", ((TextView) detail.findViewById(R.id.judul)).getText().toString());
        // Saves the tapped item, id 11, as a favorite.
        detail.findViewById(R.id.fa).performClick();
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        // Resuming runs onResume, which reads the favorites again and so picks up the new row.
        controller.resume();

        RecyclerView favorite = menu.findViewById(R.id.favorite);
        idleUntil(() -> favorite.findViewHolderForAdapterPosition(0) != null);
        // Exactly one favorite, since the database starts empty in each test.
        assertEquals(1, favorite.getAdapter().getItemCount());
        favorite.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent fromFavorite = shadowOf(menu).getNextStartedActivity();
        assertEquals("11", fromFavorite.getStringExtra("id"));
        assertEquals("1", fromFavorite.getStringExtra("val"));
        // Opening a favorite sends val "1" and also finishes the menu screen.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void failedRequestShowsToast() throws Exception {
        // A missing file gets a 404 and ends in onError.
        Api.URL_U = ContentServer.BASE + "hilang.json";
        Robolectric.buildActivity(MenuActivity.class).setup();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
