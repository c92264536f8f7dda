// Stand-in for mindorks' paracamera Camera (com.mindorks:paracamera), because that library is not
// served here. takePicture() starts MediaStore.ACTION_IMAGE_CAPTURE for result with the request
// code set (kept in REQUEST_TAKE_PHOTO, which onActivityResult compares with), asking the camera
// app to write the photo to <external files dir>/<directory>/<name>.<format>, shared with it as a
// content: Uri in EXTRA_OUTPUT through androidx.core's FileProvider (authority
// <package>.paracamera.fileprovider, paths in stubs/res/xml/paracamera_file_paths.xml; the
// manifest declares the provider, as the library's manifest would). getCameraBitmap() reads that
// file back: turned upright from its EXIF orientation if asked, scaled down to the image height
// set (keeping the aspect ratio), and written back to the file at the compression set; null if no
// picture was written.
package com.mindorks.paracamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Camera {

    /** The request code last set on a Builder (1234 until one sets another). */
    public static int REQUEST_TAKE_PHOTO = 1234;

    private final Activity activity;
    private final Builder settings;
    private File photo;

    private Camera(Activity activity, Builder settings) {
        this.activity = activity;
        this.settings = settings;
    }

    public void takePicture() {
        File directory = new File(activity.getExternalFilesDir(null), settings.directory);
        directory.mkdirs();
        photo = new File(directory, settings.name + "." + settings.imageFormat);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".paracamera.fileprovider", photo));
        activity.startActivityForResult(capture, REQUEST_TAKE_PHOTO);
    }

    public Bitmap getCameraBitmap() {
        if (photo == null || !photo.isFile()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(photo.getPath());
        if (bitmap == null) {
            return null;
        }
        try {
            if (settings.resetToCorrectOrientation) {
                int degrees = degrees(new ExifInterface(photo.getPath())
                        .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
                if (degrees != 0) {
                    Matrix rotation = new Matrix();
                    rotation.postRotate(degrees);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
                }
            }
            if (settings.imageHeight > 0 && bitmap.getHeight() > settings.imageHeight) {
                int width = Math.round(bitmap.getWidth() * (float) settings.imageHeight / bitmap.getHeight());
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, width), settings.imageHeight, true);
            }
            try (OutputStream out = new FileOutputStream(photo)) {
                bitmap.compress("png".equalsIgnoreCase(settings.imageFormat)
                        ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, settings.compression, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private static int degrees(int exifOrientation) {
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    public static class Builder {

        private boolean resetToCorrectOrientation;
        private String directory = "";
        private String name = "photo";
        private String imageFormat = "jpeg";
        private int compression = 100;
        private int imageHeight;

        public Builder resetToCorrectOrientation(boolean reset) {
            resetToCorrectOrientation = reset;
            return this;
        }

        public Builder setTakePhotoRequestCode(int requestCode) {
            REQUEST_TAKE_PHOTO = requestCode;
            return this;
        }

        public Builder setDirectory(String directory) {
            this.directory = directory;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setImageFormat(String imageFormat) {
            this.imageFormat = imageFormat;
            return this;
        }

        /** JPEG quality, 0-100. */
        public Builder setCompression(int compression) {
            this.compression = compression;
            return this;
        }

        public Builder setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
            return this;
        }

        public Camera build(Activity activity) {
            return new Camera(activity, this);
        }
    }
}
