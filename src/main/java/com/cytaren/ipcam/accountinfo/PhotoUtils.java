/*
 * Helpers that load an image from a content Uri at reduced size and shrink existing JPEG bytes.
 * Both return JPEG data encoded at quality 100.
 */
package com.cytaren.ipcam.accountinfo;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class PhotoUtils {
    
    public static byte[] readJpegFromUri(Uri uri, Context context) {
        ContentResolver resolver;
        BitmapFactory.Options boundsOptions;
        Bitmap bitmap;
        resolver = context.getContentResolver();
        boundsOptions = new BitmapFactory.Options();
        // This first decode only reads the image's width and height into boundsOptions; no pixels
        // are loaded.
        boundsOptions.inJustDecodeBounds = true;
        bitmap = null;
        int scale = 1;
        try {
            InputStream inputStream = resolver.openInputStream(uri);

            bitmap = BitmapFactory.decodeStream(inputStream, null, boundsOptions);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        int imageWidth = boundsOptions.outWidth;
        int imageHeight = boundsOptions.outHeight;
        int requiredWidth = 450;
        int requiredHeight = 450;

        // Halve the size until the next step would go below the required size
        for (; imageWidth / 2 >= requiredWidth && imageHeight / 2 >= requiredHeight; imageHeight /= 2) {
            imageWidth /= 2;
            scale *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Example: 4000 by 3000 halves to 2000 by 1500 (scale 2), then to 1000 by 750 (scale 4).
        // It stops there because 375 is below 450, so the image decodes at about 1000 by 750.
        options.inSampleSize = scale;
        try {
            // The Uri is opened again because the bounds pass used up the first stream.
            InputStream inputStream = resolver.openInputStream(uri);

            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // A Uri that cannot be opened or decoded leaves bitmap null, and the method then returns
        // null.
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte jpegByteArray[] = stream.toByteArray();

        return jpegByteArray;

    }

    public static byte[] downsampleJpeg(byte[] jpegByteArray) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        BitmapFactory.decodeByteArray(jpegByteArray, 0, jpegByteArray.length, opt);
        opt.inJustDecodeBounds = true;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bytes are decoded again with inSampleSize 3 and re-encoded. Bytes that do not decode
        // leave bitmap null, and compress then throws.
        options.inSampleSize = 3;
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpegByteArray, 0, jpegByteArray.length, options);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }
}
