/*
 * Resizes and re-encodes images and classifies URIs by MIME type. resizeImage reads the image size
 * with a bounds-only decode and asks shouldResizeImage whether any work is needed. It then
 * computes target dimensions and a power-of-two sample size, decodes, scales and rotates by the
 * EXIF orientation, and writes the result to a new temporary file whose URI it returns. Caught I/O
 * and argument failures hand back the input URI, so callers can keep using whatever comes back.
 * getBitmap chains resizeImage with a full decode and rotation to give an in-memory Bitmap, while
 * the MIME helpers pick the output format and file extension.
 */
package com.priratra.globallibs.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import com.priratra.globallibs.AppUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtil {

    /**
     * Default bound on output width in pixels; the two shorter resizeImage overloads set only this
     * and the quality, leaving maxHeight at ImageOption's own default.
     */
    static final int default_maxWidth = 2400;
    /**
     * Default encode quality on the 0-100 scale; because it is below 100, shouldResizeImage
     * returns true for the default options, so every non-GIF image is re-encoded even when it is
     * already small enough.
     */
    static final int default_quality = 85;

    /**
     * Looks up the MIME type through FileUtil.getFileInfo, then resizes with the default width and
     * quality.
     */
    public static Uri resizeImage(Uri imgURI) {

        FileInfo fileInfo = FileUtil.getFileInfo(imgURI);
        ImageOption option = new ImageOption();
        option.maxWidth = default_maxWidth;
        option.quality = default_quality;
        return resizeImage(imgURI, fileInfo, option);
    }

    /**
     * Same defaults as above, for callers that already hold the FileInfo and can skip the lookup.
     */
    public static Uri resizeImage(Uri imgURI, FileInfo fileInfo) {
        ImageOption option = new ImageOption();
        option.maxWidth = default_maxWidth;
        option.quality = default_quality;
        return resizeImage(imgURI, fileInfo, option);
    }

    /**
     * Returns a URI to a new temporary file holding the scaled, rotated and re-encoded image. It
     * returns imgURI itself when the image is a GIF, needs no change, or raises an IOException or
     * IllegalArgumentException. fileInfo.mimeType chooses both the output format and the file
     * extension.
     */
    public static Uri resizeImage(Uri imgURI, FileInfo fileInfo, ImageOption imgOption) {
        Bitmap bitmap = null;
        InputStream imgStm = null;
        try {
            // GIFs pass through untouched, since getBitmapCompressFormat has no GIF output and
            // would write them as JPEG.
            if ("image/gif".equals(fileInfo.mimeType)) {
                return imgURI;
            }
            // Bounds-only decode fills outWidth and outHeight without allocating pixels; it uses
            // its own stream, so a fresh one is opened below for the real decode.
            BitmapFactory.Options options = getBmpOptions(imgURI);

            if (!shouldResizeImage(options.outWidth, options.outHeight, imgOption)) {
                return imgURI;
            }

            imgStm = FileUtil.getInputStream(imgURI);
            // Target size keeps the aspect ratio: 4000x3000 with maxWidth 2400 and no height bound
            // gives 2400x1800.
            int[] numArray = getImageDimensBasedOnConstraints(
                    options.outWidth,
                    options.outHeight,
                    imgOption
            );

            int width = numArray[0];
            int height = numArray[1];
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            // Power-of-two subsampling cuts memory during decode: 8000x6000 toward 2400x1800
            // yields 2 and decodes at 4000x3000, and the matrix below does the remaining scale.
            decodeOptions.inSampleSize = calculateInSampleSize(options, width, height);
            decodeOptions.inJustDecodeBounds = false;
            // Read from a separate stream before decoding; it returns 0 below API 24.
            int degree = getOrientatioDegree(imgURI);
            bitmap = BitmapFactory.decodeStream(imgStm, null, decodeOptions);

            // A null decode (unsupported or corrupt data) becomes an IllegalArgumentException, so
            // the catch block falls back to the original URI.
            if (bitmap == null) {
                throw new IllegalArgumentException("decodeStream failed");
            }

            Matrix matrix = new Matrix();
            int width2 = bitmap.getWidth();
            int height2 = bitmap.getHeight();

            // Scale factors map the subsampled size onto the exact target, e.g. 4000 to 2400 gives
            // 0.6 per axis; the scale is skipped when sampling already hit the target.
            if (width2 != width || height2 != height) {
                float _zoom_x = (float) width / width2;
                float _zoom_y = (float) height / height2;
                matrix.setScale(_zoom_x, _zoom_y);
            }
            // Rotation is applied after scaling, so the target width and height are in the
            // unrotated frame and swap in the output for 90 or 270 degrees.
            matrix.postRotate(degree);

            // filter=true smooths the scaled pixels; the new bitmap replaces the variable, and the
            // finally block recycles it after compression.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width2, height2, matrix, true);
            String tmpType = getFileTypeFromMime(fileInfo.mimeType);
            // The extension follows the source MIME type, so the temporary file's name matches the
            // format it is encoded in.
            File tmpFile = FileUtil.createTmpFile(tmpType);
            Uri uri = FilePathUtil.file2Uri(tmpFile);

            // try-with-resources closes the output stream even if compress throws, and before the
            // URI is returned.
            try (OutputStream stream = FileUtil.getOutStream(uri)) {
                bitmap.compress(getBitmapCompressFormat(fileInfo.mimeType), imgOption.quality, stream);
            }
            return uri;
        } catch (IOException | IllegalArgumentException e) {
            AppUtil.e(e);
            return imgURI;
        } finally {
            // The input stream and the final bitmap are released on every exit path; neither is
            // needed after compress, because only the URI is returned.
            if (imgStm != null) {
                try {
                    imgStm.close();
                } catch (IOException e2) {
                    AppUtil.e(e2);
                }
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    // 计算图片的缩放值
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Doubles the sample size while both halved dimensions, divided by it, stay above the
        // request, so the decoded image remains at least about the requested size on each axis.
        // Example: 4000x3000 toward 2400x1800 gives halves of 2000x1500; 1500 is not above 1800,
        // so the result stays 1.
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Returns options whose outWidth and outHeight hold the image size, or unfilled options if
     * opening the stream fails; no pixel memory is allocated.
     */
    public static BitmapFactory.Options getBmpOptions(Uri imgURI) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {

            InputStream imgStm = FileUtil.getInputStream(imgURI);
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(imgStm, null, options);
            imgStm.close();
        } catch (IOException e) {
            AppUtil.e(e);
        }
        return options;
    }

    /**
     * Maps the EXIF orientation tag to a clockwise rotation in degrees; mirrored orientations and
     * a missing tag give 0.
     */
    static int getOrientatioDegree(Uri imgURI) {
        int degree = 0;
        // The InputStream constructor of android.media.ExifInterface needs API 24, so older
        // devices get no rotation.
        if (Build.VERSION.SDK_INT < 24) {
            return 0;
        }
        try (InputStream imgStm = FileUtil.getInputStream(imgURI)) {
            ExifInterface exif = new ExifInterface(imgStm);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            AppUtil.e(e);
        }
        return degree;
    }

    /**
     * Applies the width bound first, then the height bound to the already shrunk size, keeping the
     * aspect ratio; a bound of 0 means unbounded. Example: 3000x4000 with maxWidth 2400 and
     * maxHeight 1600 becomes 2400x3200, then 1200x1600. Results are truncated toward zero.
     */
    static int[] getImageDimensBasedOnConstraints(
            int width,
            int height,
            ImageOption imgOption
    ) {
        if (imgOption.maxWidth != 0 && imgOption.maxWidth < width) {
            height = (int) ((float) imgOption.maxWidth / (float) width * (float) height);
            width = imgOption.maxWidth;
        }
        if (imgOption.maxHeight != 0 && imgOption.maxHeight < height) {
            width = (int) ((float) imgOption.maxHeight / (float) height * (float) width);
            height = imgOption.maxHeight;
        }
        return new int[]{width, height};
    }

    /**
     * Returns false only when the image needs neither downscaling nor re-encoding at quality 100;
     * any quality other than 100 makes it return true.
     */
    static boolean shouldResizeImage(int width, int height, ImageOption imgOption) {
        if (imgOption.maxWidth == 0 && imgOption.maxHeight == 0 && imgOption.quality == 100) {
            return false;
        }
        return !(imgOption.maxWidth >= width && imgOption.maxHeight >= height && imgOption.quality == 100);
    }

    /**
     * PNG only for image/png; null, JPEG and every other type are written as JPEG.
     */
    static Bitmap.CompressFormat getBitmapCompressFormat(String mimeType) {
        if (mimeType == null) {
            return Bitmap.CompressFormat.JPEG;
        }
        switch (mimeType) {
            case "image/png":
                return Bitmap.CompressFormat.PNG;
            case "image/jpeg":
            default:
                return Bitmap.CompressFormat.JPEG;
        }
    }

    /**
     * Extension for the temporary file; it mirrors getBitmapCompressFormat, except that GIF maps
     * to gif, a case resizeImage returns before reaching.
     */
    static String getFileTypeFromMime(String mimeType) {
        if (mimeType == null) {
            return "jpg";
        }
        switch (mimeType) {
            case "image/gif":
                return "gif";
            case "image/png":
                return "png";
            case "image/jpeg":
            default:
                return "jpg";
        }
    }

    /**
     * Guesses the type from the file extension alone; it returns null when MimeTypeMap does not
     * know the extension.
     */
    static String getMimeTypeFromFileUri(Uri uri) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
    }

    public static boolean isImageType(Uri uri, Context ctx) {
        return isContentType("image/", uri, ctx);
    }

    /**
     * A substring test on a MIME string, so any value containing image/ matches; str must not be
     * null.
     */
    public static boolean isImage(String str) {
        return str.contains("image/");
    }

    static boolean isVideoType(Uri uri, Context ctx) {
        return isContentType("video/", uri, ctx);
    }

    /**
     * The type match uses contains; an unknown MIME type counts as neither image nor video.
     */
    static boolean isContentType(String contentType, Uri uri, Context ctx) {
        String mimeType = getMimeType(uri, ctx);
        if (mimeType != null) {
            return mimeType.contains(contentType);
        }
        return false;
    }

    /**
     * File URIs are typed by extension and all others through the ContentResolver; the URI must
     * carry a scheme, because getScheme() is dereferenced directly.
     */
    static String getMimeType(Uri uri, Context ctx) {
        if (uri.getScheme().equals("file")) {
            return getMimeTypeFromFileUri(uri);
        }
        return ctx.getContentResolver().getType(uri);
    }

    /**
     * Resizes first so that large images decode at reduced size, then decodes the result at sample
     * size 1 and applies the EXIF rotation of the URI actually decoded. Returns null when no
     * stream can be opened or decoding fails.
     */
    public static Bitmap getBitmap(Uri imgUri) {
        InputStream imgStm = null;
        Uri srcUri = imgUri;
        try {
            srcUri = resizeImage(imgUri);
            imgStm = FileUtil.getInputStream(srcUri);
        } catch (FileNotFoundException e) {
            AppUtil.e(e);
        }

        if (imgStm == null) {
            return null;
        }
        // Used only as an options carrier: bounds mode is switched off and sampling reset before
        // the real decode.
        BitmapFactory.Options localOptions = getBmpOptions(imgUri);
        localOptions.inJustDecodeBounds = false;
        localOptions.inSampleSize = 1;
        Bitmap bitmap = BitmapFactory.decodeStream(imgStm, null, localOptions);
        try {
            imgStm.close();
        } catch (IOException e) {
            AppUtil.e(e);
        }

        int degree = getOrientatioDegree(srcUri);
        if (degree > 0 && bitmap != null) {
            bitmap = rotate(bitmap, degree);
        }
        return bitmap;
    }

    /**
     * Integer ratio of the longer side to 1000, not rounded to a power of two: 2500x1800 gives 2,
     * 1999x800 gives 1, and anything up to 1000 on both sides gives 1.
     */
    private static int calculateSampleSize(BitmapFactory.Options options) {
        int height = options.outHeight;
        int width = options.outWidth;
        int thresh = 1000;
        if (height > thresh || width > thresh) {
            int ratio;
            if (height > width) {
                ratio = height / thresh;
            } else {
                ratio = width / thresh;
            }
            return ratio >= 1 ? ratio : 1;
        }
        return 1;
    }

    /**
     * Rotates clockwise by the given degrees, swapping width and height for 90 and 270; the input
     * bitmap is not recycled here.
     */
    public static Bitmap rotate(Bitmap bitmap, int rotate) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
