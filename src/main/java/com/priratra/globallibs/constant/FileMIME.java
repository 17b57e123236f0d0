/*
 * Maps file-type filter codes to MIME types, extensions and label strings, and picks icons for
 * MIME types and file names. The codes FILE_TYPE_ALL to FILE_TYPE_TXT also serve as indexes into
 * MIME_LIST, EXT_LIST and EXT_NAME_LIST, so the three tables must stay in that order. Slot 0 of
 * the first two tables is null and stands for all types. getMimeTypes and getExts flatten the
 * chosen codes into one array, while the is* and isMatch helpers test single values against these
 * lists.
 */
package com.priratra.globallibs.constant;

import com.priratra.globallibs.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileMIME {

    /**
     * These are indexes 0 to 8 into the three tables below. Adding a type means appending a code
     * and a matching entry to each table.
     */
    public static final int FILE_TYPE_ALL = 0;
    public static final int FILE_TYPE_WORD = 1;
    public static final int FILE_TYPE_EXCEL = 2;
    public static final int FILE_TYPE_PPT = 3;
    public static final int FILE_TYPE_PDF = 4;
    public static final int FILE_TYPE_AUDIO = 5;
    public static final int FILE_TYPE_IMAGE = 6;
    public static final int FILE_TYPE_VIDEO = 7;
    public static final int FILE_TYPE_TXT = 8;


    // 文件 MIME
    public static String DOC = "application/msword";
    public static String DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";

    public static String XLS = "application/vnd.ms-excel";
    public static String XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
    public static String CSV = "text/csv";

    public static String PPT = "application/vnd.ms-powerpoint";
    public static String PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
    public static String PDF = "application/pdf";
    public static String TXT = "text/plain";
    public static String AUDIO = "audio/*";
    public static String VIDEO = "video/*";

    public static String PNG = "image/png";
    public static String JPG = "image/jpeg";

    /**
     * These arrays copy the MIME strings' values when the class loads. The strings are not final,
     * so reassigning one later leaves these arrays unchanged.
     */
    public static final String[] WORD_MIME = {DOC, DOCX};
    public static final String[] EXCEL_MIME = {XLS, XLSX, CSV};
    public static final String[] PPT_MIME = {PPT, PPTX};
    public static final String[] PDF_MIME = {PDF};
    public static final String[] TXT_MIME = {TXT};
    public static final String[] AUDIO_MIME = {AUDIO};
    public static final String[] VIDEO_MIME = {VIDEO};
    public static final String[] IMAGE_MIME = {PNG, JPG};

    public static final String[] WORD_EXT = {"doc", "docx", "dot", "dotx"};
    public static final String[] XLSX_EXT = {"xls", "xlsx", "csv"};
    public static final String[] PPTX_EXT = {"ppt", "pptx"};
    public static final String[] PDF_EXT = {"pdf"};
    public static final String[] TXT_EXT = {"txt"};
    /**
     * "mp4" appears here and in VIDEO_EXT, so asking for both audio and video extensions yields it
     * twice.
     */
    public static final String[] AUDIO_EXT = {"mp3", "aac", "wav", "ogg", "wma", "m4a", "flac", "amr", "mp4"};
    public static final String[] IMG_EXT = {"png", "jpg", "jpeg"};
    private static final String[] VIDEO_EXT = {"mp4", "3gp", "webm", "mkv"};

    /**
     * A null slot stands for all types. getMimeTypes skips code 0, so it never reads that slot.
     */
    public static final String[][] MIME_LIST = {
            null,
            WORD_MIME,
            EXCEL_MIME,
            PPT_MIME,
            PDF_MIME,
            AUDIO_MIME,
            IMAGE_MIME,
            VIDEO_MIME,
            TXT_MIME
    };

    public static final String[][] EXT_LIST = {
            null,
            WORD_EXT,
            XLSX_EXT,
            PPTX_EXT,
            PDF_EXT,
            AUDIO_EXT,
            IMG_EXT,
            VIDEO_EXT,
            TXT_EXT
    };

    public static final int[] EXT_NAME_LIST = {
            R.string.filepicker_type_all,
            R.string.filepicker_type_word,
            R.string.filepicker_type_excel,
            R.string.filepicker_type_ppt,
            R.string.filepicker_type_pdf,
            R.string.filepicker_type_audio,
            R.string.filepicker_type_image,
            R.string.filepicker_type_video,
            R.string.filepicker_type_txt
    };

    /**
     * Compares exact, case-sensitive MIME strings. A null, a wildcard type or anything not listed
     * gets the unknown icon.
     */
    public static int getIconId(String mimeType) {
        if (DOC.equals(mimeType)) {
            return R.drawable.file_icon_doc;
        } else if (DOCX.equals(mimeType)) {
            return R.drawable.file_icon_doc;
        } else if (XLS.equals(mimeType)) {
            return R.drawable.file_icon_excel;
        } else if (XLSX.equals(mimeType)) {
            return R.drawable.file_icon_excel;
        } else if (CSV.equals(mimeType)) {
            return R.drawable.file_icon_csv;
        } else if (PPT.equals(mimeType)) {
            return R.drawable.file_icon_ppt;
        } else if (PPTX.equals(mimeType)) {
            return R.drawable.file_icon_ppt;
        } else if (PDF.equals(mimeType)) {
            return R.drawable.file_icon_pdf;
        }
        return R.drawable.file_icon_unknown;
    }

    /**
     * The first four checks pass the text after the last dot to isExt. The audio checks use
     * case-sensitive endsWith with the dot.
     */
    public static int getIconByName(String fileName) {
        // With no dot, lastIndexOf gives -1 and the whole name is taken as the extension, so
        // "README" is tested as "README". "a.DOCX" gives "DOCX", which matches because the test
        // ignores case.
        String ext = fileName.substring(fileName.lastIndexOf('.') + 1);
        if (FileMIME.isExt(ext, FileMIME.WORD_EXT)) {
            return R.drawable.file_icon_doc;
        } else if (FileMIME.isExt(ext, FileMIME.XLSX_EXT)) {
            return R.drawable.file_icon_excel;
        } else if (FileMIME.isExt(ext, FileMIME.PPTX_EXT)) {
            return R.drawable.file_icon_ppt;
        } else if (FileMIME.isExt(ext, FileMIME.PDF_EXT)) {
            return R.drawable.file_icon_pdf;
        } else if (fileName.endsWith(".mp3")) {
            return R.drawable.file_icon_mp3;
        } else if (fileName.endsWith(".m4a")) {
            return R.drawable.file_icon_m4a;
        } else if (fileName.endsWith(".wav")) {
            return R.drawable.file_icon_wav;
        } else if (fileName.endsWith(".aac")) {
            return R.drawable.file_icon_aac;
        } else {
            return R.drawable.file_icon_unknown;
        }
    }

    /**
     * Suffixes are tested without the dot and with case, so "clip.MP3" falls through to the
     * generic voice icon, while a bare "mp3" matches.
     */
    public static int getAudioIcon(String fileName) {
        if (fileName.endsWith("mp3")) {
            return R.drawable.file_icon_mp3;
        } else if (fileName.endsWith("m4a")) {
            return R.drawable.file_icon_m4a;
        } else if (fileName.endsWith("wav")) {
            return R.drawable.file_icon_wav;
        } else if (fileName.endsWith("aac")) {
            return R.drawable.file_icon_aac;
        }
        return R.drawable.file_icon_unkowm_voice;
    }

    /**
     * These take an extension such as "docx", not a full file name.
     */
    public static boolean isWord(String ext) {
        return isExt(ext, WORD_EXT);
    }

    public static boolean isXls(String ext) {
        return isExt(ext, XLSX_EXT);
    }

    public static boolean isPPT(String ext) {
        return isExt(ext, PPTX_EXT);
    }

    public static boolean isPDF(String ext) {
        return isExt(ext, PDF_EXT);
    }

    public static boolean isTxt(String ext) {
        return isExt(ext, TXT_EXT);
    }

    /**
     * Despite the parameter name, the whole string is compared with each entry, ignoring case, so
     * "report.docx" never equals "docx". A null value throws NullPointerException when exts is not
     * empty.
     */
    public static boolean isExt(String fileName, String[] exts) {
        for (int i = 0; i < exts.length; i++) {
            if (fileName.equalsIgnoreCase(exts[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true as soon as any single pattern matches. An empty pattern array gives false.
     */
    public static boolean isMatch(String target, String[] pattern) {
        for (int i = 0; i < pattern.length; i++) {
            if (FileMIME.isMatch(target, pattern[i])) {
                return true;
            }
        }
        return false;
    }

    // 判断MIME是否匹配，子类型支持通配符 *
    public static boolean isMatch(String target, String pattern) {
        // An exact match returns before any split, even for two equal strings without a slash.
        if (pattern.equals(target)) {
            return true;
        }

        String[] mimes = pattern.split("/");
        String[] mimes2 = target.split("/");
        if (!mimes[0].equals(mimes2[0])) {
            return false;
        }

        if (mimes[1].equals("*")) {
            return true;
        } else if (mimes[1].equals(mimes2[1])) {
            return true;
        }
        return false;
    }

    /**
     * Joins the MIME lists of the given codes in order and keeps duplicates; codes 0 or below are
     * skipped. For example, {1, 4} gives the two Word types and then application/pdf. A code above
     * 8 throws ArrayIndexOutOfBoundsException.
     */
    public static String[] getMimeTypes(int[] filterCodes) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < filterCodes.length; i++) {
            int flag = filterCodes[i];
            if (flag > 0) {
                list.addAll(Arrays.asList(MIME_LIST[flag]));
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * Works like getMimeTypes but over EXT_LIST, so {5, 7} yields "mp4" twice.
     */
    public static String[] getExts(int[] filterCodes) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < filterCodes.length; i++) {
            int flag = filterCodes[i];
            if (flag > 0) {
                list.addAll(Arrays.asList(EXT_LIST[flag]));
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * Unlike isExt, this comparison keeps case, so "png" matches but "PNG" does not. Passing no
     * arguments gives false.
     */
    public static boolean isImageByExt(String... exts) {
        for (int i = 0; i < exts.length; i++) {
            for (int j = 0; j < FileMIME.IMG_EXT.length; j++) {
                if (FileMIME.IMG_EXT[j].equals(exts[i])) {
                    return true;
                }
            }
        }
        return false;
    }
}
