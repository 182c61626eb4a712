/*
 * When started with an "apkurl" extra, downloads that file through OkHttp into the external cache,
 * then launches the package installer on it and stops. A failed request only stops the service.
 * The response is handled on OkHttp's thread, not the main thread.
 */
package com.pridatia.user.update;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the APK at the "apkurl" extra into the external cache and hands it to the installer.
 */
public class UpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Fixed name, so each download overwrites the previous one.
        final File apk = new File(getExternalCacheDir(), "update.apk");
        new OkHttpClient().newCall(new Request.Builder().url(intent.getStringExtra("apkurl")).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                stopSelf();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes both streams even if copying throws.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buf = new byte[8192];
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                    }
                }
                // From N on, the installer may read the file only through the app's FileProvider.
                Uri uri = Build.VERSION.SDK_INT >= 24
                        ? FileProvider.getUriForFile(UpdateService.this, getPackageName() + ".provider", apk) : Uri.fromFile(apk);
                // NEW_TASK is needed because a Service has no activity task, and the read grant
                // lets the installer open the provider URI.
                startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
                stopSelf();
            }
        });
        // Not restarted if killed, so a lost download does not resume.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding returns no interface.
        return null;
    }
}
