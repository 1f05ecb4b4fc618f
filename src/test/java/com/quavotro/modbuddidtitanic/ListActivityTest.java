/*
 * Tests the full list screen against the loopback content server. All twelve served items appear,
 * and tapping one opens its detail with the item's extras. A refresh that fails while the grid is
 * scrolled leaves it empty and shows a toast.
 */
package com.quavotro.modbuddidtitanic;

import static com.quavotro.modbuddidtitanic.ContentServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavotro.modbuddidtitanic.activity.DetailActivity;
import com.quavotro.modbuddidtitanic.activity.ListActivity;
import com.quavotro.modbuddidtitanic.api.Api;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {
    private ListActivity list;
    private RecyclerView grid;

    @Before
    public void openFullList() throws Exception {
        // Resets Api.URL_U before every test, so the missing-file URL set in the refresh test does
        // not carry over.
        ContentServer.start();
        list = Robolectric.buildActivity(ListActivity.class).setup().get();
        grid = list.findViewById(R.id.my_recycler);
        // The fetch is asynchronous, so the test waits until the first row has been bound.
        idleUntil(() -> grid.findViewHolderForAdapterPosition(0) != null);
    }

    @Test
    public void everyModIsListedAndATapOpensItsDetail() {
        // All twelve items of the served JSON appear here, unlike the ten on the main screen.
        assertEquals(12, grid.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        assertEquals("2026-11-22", ((TextView) first.itemView.findViewById(R.id.tgl)).getText().toString());
        first.itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // The first row, id "12", must send its own id, title and format to the detail screen.
        assertEquals("12", intent.getStringExtra("id"));
        assertEquals("Bus Antar Pulau", intent.getStringExtra("judul"));
        assertEquals("zip", intent.getStringExtra("format"));
    }

    @Test
    public void refreshWithoutConnectionEmptiesTheGridEvenWhileScrollingAndShowsToast() throws Exception {
        // The server has no such file and answers 404, which ends the request in onError.
        Api.URL_U = ContentServer.BASE + "hilang.json";
        list.onRefresh();
        // Scrolls while the refresh is still pending, so the emptied grid is also checked during a
        // layout pass.
        grid.scrollBy(0, 10000);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        // After the failure the grid holds no items at all.
        assertEquals(0, grid.getAdapter().getItemCount());
    }
}
