/*
 * Shows one downloadable item passed in through intent extras, lets the user favorite it, and
 * downloads its file into a per-app folder under Download. onCreate reads the extras into fields,
 * wires the download button to unduh and the heart icon to the Helper database, and creates the
 * target folder. unduh streams the file with AndroidNetworking, and its progress callback records
 * the byte counts in pro_load and total_pro. Those two strings decide both what the download
 * button does and whether onBackPressed leaves the screen. On completion, showNotification posts a
 * notification that reopens this screen with the same extras.
 */
package com.quavotro.modbuddidtitanic.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quavotro.modbuddidtitanic.R;
import com.quavotro.modbuddidtitanic.db.Helper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.IOException;
import java.text.CharacterIterator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import maes.tech.intentanim.CustomIntent;

public class DetailActivity extends AppCompatActivity {

    private ImageView fa;
    private TextView has;
    private LinearLayout unduh;
    private TextView dow;
    /**
     * Filled from the launching intent's extras in onCreate, except tgl_f, which is set to today's
     * date each time the item is favorited; nama and web_base together form the saved file name.
     */
    private String nama,zip,gambar,idx,tgl,val,tgl_f;
    private TextView judul;
    private TextView tgl_t;
    private RelativeLayout hasil;
    private String web_base;
    private TextView progress;
    private TextView total;
    private Helper db;
    private boolean favorite;
    private static final int PERMISSION_REQUEST_CODE = 1000;
    ProgressDialog progressDialog;
    /**
     * Holds the last reported byte count as a string and stays null until the first progress
     * callback. A null value means no download has reported yet, which is why the button and back
     * handling treat null as idle. A failed download sets it back to null.
     */
    private String pro_load = null;
    /**
     * Total byte count from the latest progress callback, kept as a string so onBackPressed can
     * compare it to pro_load with equals.
     */
    private String total_pro;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_detail);
        // requestPermissions is asynchronous, so the rest of onCreate, including the folder
        // creation below, runs without waiting for the user's answer to either request.
        if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_DENIED) {
            Log.d("permission", "permission denied to WRITE_EXTERNAL_STORAGE - requesting it");
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissions(permissions, 1);
        }
        // Check for the external storage permission
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE
                );
            }
        }
        //Banner
        AdView adView = findViewById(R.id.adView);
        AdRequest ar = new AdRequest.Builder().build();
        adView.loadAd(ar);
        // The judul extra feeds both the window title and nama, which later becomes the saved
        // file's base name and part of the notification title.
        setTitle(getIntent().getStringExtra("judul"));
        idx = getIntent().getStringExtra("id");
        nama = getIntent().getStringExtra("judul");
        gambar = getIntent().getStringExtra("gambar");
        zip = getIntent().getStringExtra("zip");
        web_base = getIntent().getStringExtra("format");
        tgl = getIntent().getStringExtra("tgl");
        val = getIntent().getStringExtra("val");
        RoundedImageView imageView = findViewById(R.id.gambar);
        dow = findViewById(R.id.dow);
        unduh = findViewById(R.id.unduh);
        hasil = findViewById(R.id.hasil);
        fa = findViewById(R.id.fa);
        judul = findViewById(R.id.judul);
        tgl_t = findViewById(R.id.tgl);
        has = findViewById(R.id.has);
        progress = findViewById(R.id.txtProgressPercent);
        total = findViewById(R.id.total);
        has.setSelected(true);
        judul.setText(nama);
        tgl_t.setText(tgl);
        dow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null count means no transfer has reported yet, so this shows an indeterminate
                // blocking dialog and starts unduh; the dialog is dismissed by the first progress
                // callback, by an error, or when the file name is rejected.
                if (pro_load == null) {
                    progressDialog = ProgressDialog.show(DetailActivity.this, "Memuat data", "Silahkan tunggu...", true);
                    unduh();
                } else {
                    Toast.makeText(DetailActivity.this, "Sedang mendownload", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Glide.with(getApplicationContext())
                .load(getIntent().getStringExtra("gambar"))
                .into(imageView);
        db = new Helper(this);
        db.open();
        // Integer.valueOf requires the id extra to be a decimal integer string; a null or
        // non-numeric id throws here and ends onCreate.
        favorite = db.isFavorite(Integer.valueOf(idx));
        if (favorite) {
            fa.setImageResource(R.drawable.ic_favorite_merah);
        } else {
            fa.setImageResource(R.drawable.ic_favorite_putih);
        }
        fa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The favorite flag mirrors both the icon and the stored row; each tap flips all
                // three together without re-reading the database.
                if (favorite) {
                    // is in favorite
                    fa.setImageResource(R.drawable.ic_favorite_putih);
                    db.deleteById(idx);
                    favorite = false;
                } else {
                    // Stores the date when the item was favorited, as the raw date.
                    tgl_f = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    fa.setImageResource(R.drawable.ic_favorite_merah);
                    favorite = true;
                    db.inserta(idx, nama, gambar, zip,web_base, tgl_f);
                }
            }
        });
        //buat folder
        File folder = new File(Environment.getExternalStorageDirectory(), "/Download/" + getString(R.string.app_name));
        // unduh builds the same folder path, so creating it here lets the download target exist
        // before the first tap.
        if (!folder.exists()) {
            folder.mkdirs();
            Log.e("directory", "folder Created");
        } else {
            Log.e("directory", "folder already exists");
        }

    }

    @SuppressLint("SetTextI18n")
    public void unduh(){
        // The file name is the title plus the format extra, for example title Bus and format zip
        // give Bus.zip, and it is checked to resolve inside the folder before anything is fetched.
        File downloadFolder = new File(Environment.getExternalStorageDirectory() +"/Download/" + getString(R.string.app_name));
        String fileName = nama+"."+ web_base;
        // Rejecting the name leaves pro_load null, so the button stays usable and back navigation
        // is not blocked.
        if (!isInsideFolder(downloadFolder, new File(downloadFolder, fileName))) {
            progressDialog.dismiss();
            dow.setText("Download Gagal");
            Log.d("Gagal", "Nama file tidak valid: " + fileName);
            return;
        }
        AndroidNetworking.download(zip, String.valueOf(downloadFolder), fileName )
                .setTag("download")
                .setPriority(Priority.MEDIUM)
                .build()
                .setDownloadProgressListener(new DownloadProgressListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onProgress(long bytesDownloaded, long totalBytes) {
                        // Runs on each progress report; the first one replaces the loading dialog
                        // with the inline progress row, and storing both counts as strings lets
                        // onBackPressed detect a finished transfer by string equality.
                        pro_load = String.valueOf(bytesDownloaded);
                        total_pro = String.valueOf(totalBytes);
                        unduh.setVisibility(View.VISIBLE);
                        dow.setText("Mendownload...");
                        progressDialog.dismiss();
                        progress.setText(formatFileSize(bytesDownloaded));
                        total.setText(formatFileSize(totalBytes));
                    }
                })
                .startDownload(new DownloadListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onDownloadComplete() {
                        hasil.setVisibility(View.VISIBLE);
                        unduh.setVisibility(View.GONE);
                        dow.setText("Download Selesai");
                        // Removing the listener makes the button inert after success; pro_load is
                        // not reset here, so back navigation depends on the last progress values
                        // matching.
                        dow.setOnClickListener(null);
                        has.setText("Cek file nya di folder * Download/"+getString(R.string.app_name)+" *");
                        String notificationTitle = "Download Mod "+ getIntent().getStringExtra("judul")+ " Selesai";
                        String notificationMessage = "Cek file nya di folder * Download/"+ getString(R.string.app_name)+" *";
                        showNotification(notificationTitle,notificationMessage);
                    }
                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        dow.setText("Download Gagal");
                        pro_load = null;
                        Log.d("Gagal", String.valueOf(anError));

                    }
                });
    }
    /**
     * Resolves both paths canonically, which collapses dot segments and symbolic links, and
     * requires the file path to begin with the folder path plus a separator, so a sibling such as
     * Download/App2 does not match Download/App. Example: the name ../x.zip resolves to
     * Download/x.zip, which lacks the Download/App/ prefix, so this returns false; any IOException
     * also yields false.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
    /**
     * Returns an empty string for zero or negative sizes and plain bytes below 1000; larger sizes
     * are divided by 1000 while at least 99999, stepping through the prefix letters from k, then
     * printed with one decimal as size/1000 in the default locale. Example: 1500 skips the loop
     * and gives 1.5 kB; 5000000 divides once to 5000 with the iterator on M, giving 5.0 MB.
     */
    public static String formatFileSize(long size) {
        String hrSize = "";

        if (size <= 0) {
            return hrSize;
        }
        if (size < 1000) {
            return size + " B";
        }
        CharacterIterator characterIterator = new StringCharacterIterator("kMGTPE");
        while (size >= 99999) {
            size /= 1000;
            characterIterator.next();
        }
        return String.format(Locale.getDefault(),"%.1f %cB", size / 1000.0, characterIterator.current());
    }
    /**
     * Turns a yyyy-MM-dd date into a relative-age phrase from the whole-day difference to now:
     * under 1 day gives hari ini, 1 to 6 a day count, 7 to 30 weeks, 31 to 360 months of 30 days,
     * above 360 years of 360 days, all by integer division. Example: 45 days gives 45/30 = 1, so 1
     * bulan lalu. Future dates give negative days and land in hari ini; a parse failure is logged
     * and null is returned.
     */
    public String hari(String tgl){
        String dat = null;
        Long tahun, bulan, minggu;
        try {
            Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(tgl);
            Date date2 = new Date();
            Objects.requireNonNull(date1);
            long diff = date2.getTime() - date1.getTime();
            long days = TimeUnit.MILLISECONDS.toDays(diff);
            if (days >= 7) {
                if (days > 360) {
                    tahun = days / 360;
                    dat = tahun + " tahun lalu ";
                } else if (days > 30) {
                    bulan = days / 30;
                    dat = bulan + " bulan lalu ";
                } else {
                    minggu = days / 7;
                    dat = minggu + " minggu lalu ";
                }
            }
            else if (days < 1){
                dat = "hari ini ";
            } else {
                dat = days + " hari lalu ";
            }
        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("ConvTimeE", e.getMessage());
        }
        return dat;
    }
    /**
     * Fills the notification layout with the title, message and done icon; a RemoteViews is needed
     * because the system, not this activity, inflates the notification's view.
     */
    private RemoteViews getCustomDesign(String title, String message) {
        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(),
                R.layout.notification);
        remoteViews.setTextViewText(R.id.title, title);
        remoteViews.setTextViewText(R.id.message, message);
        remoteViews.setImageViewResource(R.id.icon, R.drawable.ic_baseline_done_24);
        return remoteViews;
    }
    public void showNotification(String title, String message) {
        // Copying this screen's extras makes a tap on the notification reopen the same item, and
        // CLEAR_TOP drops any activities above an existing instance.
        Intent intent = new Intent(this, DetailActivity.class).putExtras(getIntent());
        String channel_id="notification_channel";
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                getApplicationContext(), channel_id)
                .setSmallIcon(R.drawable.ic_baseline_done_24)
                .setAutoCancel(true)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000 })
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent);
        builder = builder.setContent(getCustomDesign(title, message));
        NotificationManager notificationManager
                = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; calling this on each completion reuses
        // the channel when its id already exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    channel_id, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The fixed id 0 makes each completion notification replace the previous one posted with
        // that id.
        notificationManager.notify(0, builder.build());
    }

    @Override
    public void onBackPressed() {
        // A val of 1 sends the user to MenuActivity with a fade transition and finishes this
        // screen, while any other value uses the default back behavior; either way back is refused
        // with a toast while pro_load is non-null and differs from total_pro.
        if (val.equals("1")) {
            if (pro_load == null) {
                startActivity(new Intent(getBaseContext(), MenuActivity.class));
                CustomIntent.customType(this, "fadein-to-fadeout");
                finish();
            } else {
                // Back is allowed only once the bytes downloaded equal the total bytes. A failed
                // download clears the count, so back works again after an error.
                if (pro_load.equals(total_pro)) {
                    startActivity(new Intent(getBaseContext(), MenuActivity.class));
                    CustomIntent.customType(this, "fadein-to-fadeout");
                    finish();
                } else
                    Toast.makeText(this, "Sedang mendownload file", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (pro_load == null) {
                super.onBackPressed();
            } else {
                if (pro_load.equals(total_pro))
                    super.onBackPressed();
                else
                    Toast.makeText(this, "Sedang mendownload file", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
