/*
 * Lets the user take a photo or pick one from the gallery, and delivers it as a Base64 JPEG
 * string. pickImage shows a two-item dialog whose listener calls openCamera or openGallery, which
 * start activities with request codes 6 and 7. The host activity must forward its onActivityResult
 * here. The image path is then resolved, EXIF rotation is read for camera shots, and encodeImage
 * downsamples, rotates and compresses the image before the string goes to the callback set with
 * setCallback. A failure at any step ends without calling the callback.
 */
package com.zalralio.car.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PhotoPicker {
    private Activity activity;
    /**
     * Receives the Base64 text, not a file path. While this is null, finished results are dropped.
     */
    private PathCallback callback;

    public PhotoPicker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees. Any other value, such as a mirrored
     * orientation, or an unreadable file gives 0.
     */
    private static int readExifRotation(String path) {
        int digree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
            exif = null;
        }
        if (exif != null) {
            int ori = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_NORMAL:
                    digree = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    digree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    digree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    digree = 270;
                    break;
            }
        }
        return digree;
    }

    /**
     * Scales to the exact target size, so aspect ratio is kept only if both targets use the same
     * factor. encodeImage divides both sides by the same root to keep it.
     */
    public static Bitmap scaleBitmap(Bitmap origin, double newWidth, double newHeightt) {
        float width = origin.getWidth();
        float height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeightt / height);
        Bitmap scaledBitmap = Bitmap.createBitmap(origin, 0, 0, (int) width, (int) height, matrix, true);
        return scaledBitmap;
    }

    /**
     * createBitmap sizes the result to the rotated bounds, so 90 or 270 degrees swap width and
     * height. It can return origin itself when the matrix changes nothing, which is why callers
     * compare the two before recycling.
     */
    private Bitmap rotateBitmap(Bitmap origin, int alpha) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(alpha);
        // 围绕原地进行旋转
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    /**
     * file URIs and URIs without a scheme give their path directly, and content URIs are looked up
     * in the media DATA column. Any other scheme, an empty cursor or a missing column gives null.
     */
    private String getPathFromUri(Uri uri) {
        if (uri == null)
            return null;
        String path = null;
        String scheme = uri.getScheme();
        if (scheme == null)
            path = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme))
            path = uri.getPath();
        else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Returns null for a missing file, a failed decode or an I/O error. Otherwise the image is
     * decoded at most about 1080 pixels across, rotated, and JPEG-encoded within roughly 500 KB.
     */
    private String encodeImage(String photoPath, int rotation) {
        File file = null;
        if (photoPath != null && (file = new File(photoPath)) != null && file.exists()) {
        } else {
            return null;
        }
        try {
            FileInputStream fis = new FileInputStream(file);
            //if you have a limit for qualty 1080p as largr as picture 设置编码的最大像素
            int maxLen = 1080;
            int length = 0;
            int scale = 0;
            BitmapFactory.Options imgOpts = new BitmapFactory.Options();
            // The first pass reads only the dimensions, so bmap stays null and no pixels are
            // allocated. That pass consumes the stream, hence the reopen below.
            imgOpts.inJustDecodeBounds = true;
            Bitmap bmap = BitmapFactory.decodeStream(fis, null, imgOpts);
            fis.close();
            fis = null;
            // For 90 or 270 the stored height becomes the displayed width, so that side is the one
            // limited.
            if (90 == rotation || 270 == rotation) {
                length = imgOpts.outHeight;
            } else {
                length = imgOpts.outWidth;
            }
            // Halve until the side fits: 4000 pixels gives 2000 and then 1000, so scale is 2 and
            // inSampleSize is 4.
            while ((length >> scale) > maxLen) {
                ++scale;
            }
            fis = new FileInputStream(file);
            imgOpts.inSampleSize = (int) Math.pow(2, scale);
            imgOpts.inJustDecodeBounds = false;
            Bitmap oldBmap = BitmapFactory.decodeStream(fis, null, imgOpts);
            fis.close();
            fis = null;
            if (rotation > 0) {
                bmap = rotateBitmap(oldBmap, rotation);
            } else {
                bmap = oldBmap;
            }
            // Recycles the unrotated bitmap only when rotation produced a distinct one.
            if (oldBmap != null && oldBmap != bmap) {
                oldBmap.recycle();
                oldBmap = null;
            }
            if (bmap == null) {
                return null;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
// baos队列，50为画质
            byte[] byteArray = baos.toByteArray();
            int length1 = byteArray.length / 1024;
            // Above 500 KB at quality 50, both sides shrink by the square root of the size ratio,
            // so the pixel count falls by that ratio. For example, 800 KB gives a ratio of 1.6,
            // and 1000x750 becomes about 791x593 before being re-encoded at quality 80.
            if (length1 > 500) {
                byteArray = null;
                double ratio = length1 / 500.0;
                double width = bmap.getWidth() / Math.sqrt(ratio);
                double height = bmap.getHeight() / Math.sqrt(ratio);
                oldBmap = bmap;
                bmap = scaleBitmap(oldBmap, width, height);
                if (oldBmap != null && oldBmap != bmap) {
                    oldBmap.recycle();
                    oldBmap = null;
                }
                baos.close();
                baos = new ByteArrayOutputStream();
                bmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                byteArray = baos.toByteArray();
                if (bmap != null) {
                    bmap.recycle();
                    bmap = null;
                }
            } else {
                if (bmap != null) {
                    bmap.recycle();
                    bmap = null;
                }
            }
            baos.close();
            baos = null;
            // NO_WRAP keeps the whole result on one line.
            return byteArray != null ? Base64.encodeToString(byteArray, Base64.NO_WRAP) : null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void showPickerDialog() {
        // Item order matters: PickerDialogListener treats position 0 as the camera and every other
        // position as the gallery.
        final String[] pickerItems = {"照相机", "本地图片库"};
        AlertDialog.Builder build = new AlertDialog.Builder(activity);
        build.setCancelable(true);
        build.setItems(pickerItems, new PickerDialogListener(this));
        build.show();
    }

    final void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 7 is the one onActivityResult matches for gallery results.
        activity.startActivityForResult(intent, 7);
    }

    final void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String imgPath = createPhotoPath();
        // The camera writes to the file from createPhotoPath, and onActivityResult later
        // recomputes that same path instead of reading the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imgPath)));
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, 6);
    }

    /**
     * The name depends only on the directory string, so repeated calls give the same file and each
     * capture overwrites the last one, as long as getImageDir returns the same directory.
     */
    private String createPhotoPath() {
        String dir = FileUtils.getImageDir();
        FileUtils.createDir(dir, true);
        StringBuilder builder = new StringBuilder(dir);
        builder.append("cm");
        builder.append(dir.hashCode());
        builder.append(".jpg");
        String filePath = builder.toString();
        return filePath;
    }

    /*从相机或图片库中选择图片*/
    public void pickImage() {
        showPickerDialog();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String base64Code = null;
        Uri uri = null;
        // For a camera result, the file saved at the shared path is read and its EXIF rotation is
        // applied.
        if (requestCode == 6/*相机*/) {
            if (resultCode == Activity.RESULT_OK) {
                String cameraPath = createPhotoPath();
                int priority = readExifRotation(cameraPath);
                base64Code = encodeImage(cameraPath, priority);
                if (!TextUtils.isEmpty(base64Code)) {
                    if (callback != null) {
                        callback.callback(base64Code);
                    }
                }
            }
        } else if (requestCode == 7/*图片库*/) {
            if (resultCode == Activity.RESULT_OK) {
                // Gallery images are encoded with rotation 0, so their EXIF orientation is not
                // applied.
                uri = data.getData();
                if (uri != null) {
                    String galleryPath = getPathFromUri(uri);
                    base64Code = encodeImage(galleryPath, 0);
                    if (!TextUtils.isEmpty(base64Code)) {
                        if (callback != null) {
                            callback.callback(base64Code);
                        }
                    }
                }
            }
        }
    }

    public void setCallback(PathCallback callback) {
        this.callback = callback;
    }
}
