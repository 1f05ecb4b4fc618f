/*
 * Robolectric tests of DetailActivity against the loopback content server. They cover saving and
 * removing a favorite through Helper. They also cover a download, with back refused while it runs,
 * the file landing in Download/Mod Unduh and a notification that reopens the detail screen.
 * Further tests cover a download cut short, a title with path segments, back from a favorite, and
 * the limits of formatFileSize and hari. Each test builds its screen with open().
 */
package com.quavotro.modbuddidtitanic;

import static com.quavotro.modbuddidtitanic.ContentServer.BASE;
import static com.quavotro.modbuddidtitanic.ContentServer.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavotro.modbuddidtitanic.activity.DetailActivity;
import com.quavotro.modbuddidtitanic.activity.MenuActivity;
import com.quavotro.modbuddidtitanic.db.Helper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    /**
     * Where downloads are expected to land. Each file is named after its title plus ".zip".
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Download/Mod Unduh");

    @Before
    public void serve() throws Exception {
        // Called before every test. A second call finds the port already bound and only resets
        // Api.URL_U.
        ContentServer.start();
    }

    /**
     * The image and file extras are absolute URLs on the loopback server. setup() runs the create,
     * start and resume steps before the activity is returned.
     */
    private static DetailActivity open(String id, String judul, String zip, String val) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("id", id).putExtra("judul", judul).putExtra("gambar", BASE + "img/mod.png")
                .putExtra("zip", BASE + zip).putExtra("format", "zip").putExtra("tgl", "2026-11-13")
                .putExtra("val", val);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static String text(DetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * Compares the resource id the drawable came from, so the test checks which heart icon is
     * shown, not its pixels.
     */
    private static int heart(DetailActivity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.fa)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void heartSavesAndRemovesTheFavoriteAndShowsItOnReopening() {
        DetailActivity detail = open("3", "Truk Muatan Pasir", "files/mod3.zip", "2");
        // Starts white because id 3 has not yet been saved in this test's database.
        assertEquals(R.drawable.ic_favorite_putih, heart(detail));
        detail.findViewById(R.id.fa).performClick();
        assertEquals(R.drawable.ic_favorite_merah, heart(detail));

        // A second activity with the same extras shows red, which proves the favorite was stored
        // in the database and not only in the first icon.
        DetailActivity reopened = open("3", "Truk Muatan Pasir", "files/mod3.zip", "2");
        assertEquals(R.drawable.ic_favorite_merah, heart(reopened));
        Helper helper = new Helper(reopened);
        helper.open();
        // The id goes in as the string "3" but is looked up as the int 3.
        assertTrue(helper.isFavorite(3));
        reopened.findViewById(R.id.fa).performClick();
        assertEquals(R.drawable.ic_favorite_putih, heart(reopened));
        assertFalse(helper.isFavorite(3));
    }

    @Test
    public void downloadRefusesBackUntilDoneThenNotifiesAndTheNotificationOpensTheMod() throws Exception {
        DetailActivity detail = open("3", "Truk Muatan Pasir", "files/mod3.zip", "2");
        View unduh = detail.findViewById(R.id.unduh);
        detail.findViewById(R.id.dow).performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs the main looper one task at a time until the progress view appears, so back can be
        // pressed while the download is still running. idleUntil would run every queued task each
        // step and could reach the download's end first. The loop sleeps when the looper is idle
        // so the background thread can post, and stops after 1000 rounds.
        for (int i = 0; unduh.getVisibility() != View.VISIBLE && i < 1000; i++) {
            if (looper.isIdle()) Thread.sleep(10); else looper.runOneTask();
        }
        detail.onBackPressed();
        assertEquals("Sedang mendownload file", ShadowToast.getTextOfLatestToast());
        // Back during a download only shows the toast and leaves the screen open.
        assertFalse(detail.isFinishing());

        idleUntil(() -> text(detail, R.id.dow).equals("Download Selesai"));
        byte[] expected = Files.readAllBytes(Paths.get("stubs/content/files/mod3.zip"));
        // The saved file must match the served file byte for byte and be named "Truk Muatan
        // Pasir.zip".
        assertArrayEquals(expected, Files.readAllBytes(new File(folder, "Truk Muatan Pasir.zip").toPath()));
        // The size label is formatFileSize of the exact byte count.
        assertEquals(DetailActivity.formatFileSize(expected.length), text(detail, R.id.total));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.hasil).getVisibility());

        NotificationManager manager = (NotificationManager) detail.getSystemService(Context.NOTIFICATION_SERVICE);
        // The finished download posts its notification with id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        // Tapping the notification sends an intent that carries the item's extras, so a new detail
        // screen built from it shows the same title.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("3", tap.getStringExtra("id"));
        DetailActivity fromNotification = Robolectric.buildActivity(DetailActivity.class, tap).setup().get();
        assertEquals("Truk Muatan Pasir", text(fromNotification, R.id.judul));

        detail.onBackPressed();
        // Once the download is done, back closes the screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void failedDownloadShowsGagalAndLetsRetryAndBackWork() throws Exception {
        // The server declares 20000 bytes for putus.zip but sends 10000, so the download ends in
        // onError and the button reads "Download Gagal".
        DetailActivity detail = open("4", "Bus Kota Hijau", "putus.zip", "2");
        detail.findViewById(R.id.dow).performClick();
        idleUntil(() -> text(detail, R.id.dow).equals("Download Gagal"));
        detail.findViewById(R.id.dow).performClick();
        // The second tap starts a retry without any toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Waits until the latest dialog has closed before pressing back.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void titleLeavingTheFolderIsRefusedAndNothingIsWritten() throws Exception {
        DetailActivity detail = open("5", "../../keluar", "files/mod5.zip", "2");
        detail.findViewById(R.id.dow).performClick();
        // The refusal is synchronous: the button text changes before the looper runs.
        assertEquals("Download Gagal", text(detail, R.id.dow));
        // Runs the looper and waits 200 ms, so any write that had started would have had time to
        // show up before the file check.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        assertFalse(new File(folder, "../../keluar.zip").exists());
    }

    @Test
    public void backFromAFavoriteStartsTheMainScreen() {
        // A val of "1" marks an entry opened from the favorites. Back from it starts MenuActivity
        // and finishes this screen.
        DetailActivity detail = open("6", "Travel Elf Putih", "files/mod6.zip", "1");
        detail.onBackPressed();
        assertEquals(MenuActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void formatFileSizeAndHariAtTheirBoundaries() {
        // Zero gives an empty string. Units step by 1000, not 1024, so 999 stays in bytes and 1000
        // becomes "1.0 kB".
        assertEquals("", DetailActivity.formatFileSize(0));
        assertEquals("999 B", DetailActivity.formatFileSize(999));
        assertEquals("1.0 kB", DetailActivity.formatFileSize(1000));
        assertEquals("2.5 MB", DetailActivity.formatFileSize(2500000));

        DetailActivity detail = open("7", "Bus Sekolah Kuning", "files/mod7.zip", "2");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        // The dates are formatted as whole days. The cases: 6 days stays in days, 7 becomes 1
        // week, 30 gives 4 weeks (30 / 7), 31 gives 1 month, 360 gives 12 months (360 / 30) and
        // 361 gives 1 year. Every result ends in a space.
        String[] expected = {"hari ini ", "6 hari lalu ", "1 minggu lalu ", "4 minggu lalu ", "1 bulan lalu ",
                "12 bulan lalu ", "1 tahun lalu "};
        int[] days = {0, 6, 7, 30, 31, 360, 361};
        for (int i = 0; i < days.length; i++) {
            assertEquals(expected[i], detail.hari(format.format(new Date(now - TimeUnit.DAYS.toMillis(days[i])))));
        }
        // Text that is not a date gives null.
        assertNull(detail.hari("bukan tanggal"));
    }
}
