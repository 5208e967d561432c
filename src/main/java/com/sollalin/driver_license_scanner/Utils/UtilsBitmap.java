/*
 * Renders a ScrollView's content to a bitmap, saves it as a PNG in the app's external Pictures
 * folder and opens a share chooser for it through a FileProvider content URI. takeScreenShot
 * drives the flow: it measures the content, draws it with getBitmapFromView and passes the bitmap
 * to shareBitmapCache. The static file field holds the last written file and is replaced on each
 * share.
 */
package com.sollalin.driver_license_scanner.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ScrollView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class UtilsBitmap {

    /**
     * Set by shareBitmapCache to the PNG it just wrote; because it is static, every caller sees
     * the most recent one.
     */
    public static File file;

    public static void takeScreenShot(Context context, ScrollView scrollView) {


        try
        {

            // The size comes from the scroll view's child, so the bitmap spans the whole
            // scrollable content rather than only the visible window; a ScrollView with no child
            // ends in the catch below.
            int height = scrollView.getChildAt(0).getHeight();
            int width = scrollView.getChildAt(0).getWidth();
            Bitmap bitmap = getBitmapFromView(scrollView,height,width, context);
            // The fixed name "file" means each screenshot overwrites temp/file.png.
            shareBitmapCache(bitmap, "file", context);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Bitmap getBitmapFromView(View view, int height, int width, Context context) {

        // ARGB_8888 takes 4 bytes per pixel, so a 1080 by 5000 capture needs about 21.6 MB.
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);

        // The background is painted first so that see-through parts of the view show it instead of
        // transparent pixels; white is used when the view has none.
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        } else {
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);


        return returnedBitmap;
    }

    public static void shareBitmapCache(Bitmap bitmap, String fileName, Context context) {

        try {
            file =new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/temp/" + fileName +  ".png");
            if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 doesn't change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            file.setReadable(true, false);
            final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The content URI is built from a FileProvider on every API level. Its authority must
            // match the one the provider is declared with.
            Uri contentUri = FileProvider.getUriForFile(context, "com.sollalin.driver_license_scanner.provider", file);
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.setType("image/png");
            context.startActivity(Intent.createChooser(intent, "Share"));


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private static File copyFileBeforeSharing(File filetoCopy, String fileName) {

        // The one-element array lets the anonymous Runnable set the result, and calling run()
        // directly does the copy on the calling thread before the return.
        final File[] copyFile = {null};
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {

                    copyFile[0] = new File( Environment.getExternalStorageDirectory().toString() + "/Fladae/"+ fileName);

                    if (!copyFile[0].getParentFile().exists()) {
                        copyFile[0].getParentFile().mkdirs();
                    }
                    copyFile[0].createNewFile();
                    FileChannel src = null, dst = null;
                    try {
                        src = new FileInputStream(filetoCopy).getChannel();
                        dst = new FileOutputStream(copyFile[0]).getChannel();
                        // transferFrom copies the whole source, src.size() bytes from position 0,
                        // and the finally block closes both channels even if the copy throws.
                        dst.transferFrom(src, 0, src.size());
                    } finally {
                        if (src != null) src.close();
                        if (dst != null) dst.close();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        runnable.run();

        return copyFile[0];
    }
}
