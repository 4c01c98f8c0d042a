/*
 * Shrinks an image file into a JPEG in the app cache, working on a background thread, and reports
 * the outcome on the main thread through Callback. The file is first read for its size only, then
 * decoded at a power-of-two subsample and written at quality 80.
 */
package com.telbevex.app.Extras;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

public class JavaCompressor {

    public static void compress(final Context context, final File file, final Callback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File compressed;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getPath(), options);
                    options.inSampleSize = 1;
                    // Doubles the sample size while both halved sides still reach 1024. A
                    // 4000x3000 image gets 2 and decodes at 2000x1500, since 3000/4 = 750 stops
                    // the loop.
                    while (options.outWidth / (options.inSampleSize * 2) >= 1024 && options.outHeight / (options.inSampleSize * 2) >= 1024) {
                        options.inSampleSize *= 2;
                    }
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
                    // The timestamp in the name keeps calls made in different milliseconds from
                    // overwriting each other's output.
                    compressed = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
                    try (FileOutputStream out = new FileOutputStream(compressed)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    }
                } catch (Exception e) {
                    // Any failure, including a null bitmap from a file that cannot be decoded,
                    // ends as a null result and is reported with success set to false.
                    e.printStackTrace();
                    compressed = null;
                }
                final File result = compressed;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(result != null, result);
                    }
                });
            }
        }).start();
    }
}
