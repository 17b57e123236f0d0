/*
 * Holds metadata for one file, filled in by FileUtil and the searchers. The audio duration is
 * loaded lazily, and helpers rebuild the full name from the name and extension.
 */
package com.priratra.globallibs.file;

import android.net.Uri;

public class FileInfo {
    public Uri fileUri;
    public String fileDir;
    public String fileName;
    public String fileExt;
    public long fileSize;
    public String mimeType;
    public long mtime = 0;
    /**
     * Zero means not yet loaded. getDuration caches only a positive value from FileUtil, so a zero
     * result is looked up again on the next call.
     */
    private long duration = 0;

    public long getDuration() {
        if (duration > 0) return duration;
        duration = FileUtil.getAudioDuration(fileUri, this);
        return duration;
    }

    /**
     * For name "photo", ext "jpg" and postfix "_s", this returns "photo_s.jpg". A null postfix
     * gives "photo.jpg".
     */
    public String getFullName(String postfix) {
        if (postfix == null) return fileName + "." + fileExt;
        return fileName + postfix + "." + fileExt;
    }

    public String getFullName() {
        return getFullName(null);
    }

    @Override
    public String toString() {
        return "FileInfo{" +
                "fileName='" + fileName + '\'' +
                ", fileExt='" + fileExt + '\'' +
                ", fileSize=" + fileSize +
                ", mimeType='" + mimeType + '\'' +
                ", duration=" + duration +
                '}';
    }

    /**
     * Returns the path component of the URI, which for a content URI is the provider path rather
     * than a storage path.
     */
    public String getPath() {
        if (fileUri == null) return null;
        return fileUri.getPath();
    }
}
