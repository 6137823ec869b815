/*
 * Maps lowercase file extensions to FileType categories and classifies file names by their
 * extension. A static initializer sizes two maps from the extension array lengths, then fills
 * them. typeByExt gets every group, with text counted as DOCUMENT and archives as COMPRESSION.
 * typeByExtNoArchive gets the same entries minus the text and archive extensions. getFileType
 * accepts either map, so the caller decides whether archives and text files get a type or fall
 * through to OTHER.
 */
package app.clean.filetype;

import android.text.TextUtils;

import com.at.windfury.cleaner.function.clean.file.FileType;

import androidx.collection.SimpleArrayMap;

import app.utils.file.FileNameUtils;

import java.util.Locale;

public class ExtensionClassifier {
    // 类型数量统计
    public static final int allExtCount;
    /**
     * Leaves out text and archive extensions: 21 + 18 + 6 + 1 + 5 = 51, the number of keys put
     * into typeByExtNoArchive.
     */
    public static final int mediaExtCount;
    // 扩展名-类型map
    public static SimpleArrayMap<String, FileType> typeByExt;
    //作用与typeByExt相同，唯一区别只不过去掉了 压缩包和文本的扩展名
    public static SimpleArrayMap<String, FileType> typeByExtNoArchive;

    // 各文档类型对应的扩展名
    public static final String[] documentExts = {"docx", "doc",
            "docm", "dotx", "dotm",                        //word
            "xls", "xlsx", "xlsm", "xltx", "xltm",
            "xlsb", "xlam",                                    //excel
            "pptx", "ppt", "pptm",
            "ppsx", "ppsm", "potx",
            "potm", "ppam",                                //power point
            "pdf"                                              //pdf
    };

    public static final String[] textExts = new String[]{
            "txt", "log"
    };

    public static final String[] videoExts = {
            "wmv", "asf", "asx",
            "rm", "rmvb",                                    //Real
            "mpg", "mpeg", "mpe",
            "vob", "dv",                                    //MPEG compatible
            "3gp", "3g2", "mov",
            "avi", "mkv", "mp4",
            "m4v", "flv",
    };

    public static final String[] musicExts = {
            "wav",  //Waveform extension
            "mp3",  //MPEG Layer III Encoder
            "aif",  //AIFF file extension
            "cd",   //Compact Disc audio track
            "midi", //Musical Instrument Digital Interface (MIDI) sound files
            "wma"
    };

    public static final String[] apkExts = {
            "apk"
    };

    public static final String[] imageExts = {
            "jpg", "bmp", "jpeg",
            "png", "gif"
    };

    public static final String[] archiveExts = new String[]{
            "rar",
            "gz",
            "gtar",
            "tar",
            "tgz",
            "z",
            "zip"
    };

    static {
        allExtCount = documentExts.length + textExts.length +
                videoExts.length +
                musicExts.length + apkExts.length +
                imageExts.length + archiveExts.length;

        mediaExtCount = documentExts.length +
                videoExts.length + musicExts.length +
                apkExts.length + imageExts.length;

        // The counts are only initial capacities. No extension appears in two arrays, so typeByExt
        // ends with exactly 60 keys. If an extension were added to two arrays, the later put would
        // overwrite the earlier one.
        typeByExt = new SimpleArrayMap<>(allExtCount);
        typeByExtNoArchive = new SimpleArrayMap<>(mediaExtCount);
        registerExtensions(videoExts, FileType.VIDEO);
        registerExtensions(musicExts, FileType.MUSIC);
        registerExtensions(documentExts, FileType.DOCUMENT);
        registerExtensions(textExts, FileType.DOCUMENT);// 文本类型属于文档
        registerExtensions(apkExts, FileType.APK);
        registerExtensions(imageExts, FileType.IMAGE);
        registerExtensions(archiveExts, FileType.COMPRESSION);

        // The text and archive arrays are not registered here, so "txt", "log", "zip" and the like
        // resolve to OTHER through this map.
        registerExtensionsSecondary(videoExts, FileType.VIDEO);
        registerExtensionsSecondary(musicExts, FileType.MUSIC);
        registerExtensionsSecondary(documentExts, FileType.DOCUMENT);
        registerExtensionsSecondary(apkExts, FileType.APK);
        registerExtensionsSecondary(imageExts, FileType.IMAGE);

    }

    /**
     * Overwrites any existing entry for the same key in the shared static map. Keys must be
     * lowercase, because getFileType lowercases the extension before looking it up.
     */
    public static void registerExtensions(String[] exts, FileType type) {
        for (String ext : exts) {
            typeByExt.put(ext, type);
        }
    }

    public static void registerExtensionsSecondary(String[] exts, FileType type) {
        for (String ext : exts) {
            typeByExtNoArchive.put(ext, type);
        }
    }

    // 按扩展名在给定map中查找文件类型，找不到时返回OTHER
    public static FileType getFileType(SimpleArrayMap<String, FileType> typeMap, String fileName) {
        String ext = FileNameUtils.getExtension(fileName);
        // Locale.US keeps the lowercasing independent of the device locale, e.g. "PHOTO.JPG" gives
        // "jpg" and then IMAGE. Under a Turkish locale, "I" would otherwise become a dotless i.
        ext = ext.toLowerCase(Locale.US);
        if (TextUtils.isEmpty(ext)) {
            return FileType.OTHER;
        }
        // An extension missing from the chosen map, such as "zip" in typeByExtNoArchive, yields
        // null here and ends as OTHER.
        FileType type = typeMap.get(ext);
        if (type != null) {
            return type;
        }
        return FileType.OTHER;
    }
}
