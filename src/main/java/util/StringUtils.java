/*
 * Static helpers that build strings by appending or concatenating parts, plus a linear remap, a
 * file path join, a boolean preference write and error logging. Methods that take a StringBuilder
 * change it in place and return its entire contents, not just the added part. The newBuilder
 * variants return the builder itself for further chaining, as Keyframe.toString does.
 */
package util;

import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.commonsdk.debug.UMLogUtils;

import java.io.File;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {
    /**
     * Example: value 5, origin 2, scale 3, offset 1 gives (5 - 2) * 3 + 1 = 10.
     */
    public static float scaleAndOffset(float value, float origin, float scale, float offset) {
        return (value - origin) * scale + offset;
    }

    /**
     * The result includes any text already in the builder, followed by the view's toString.
     */
    public static String appendViewInfo(RecyclerView view, StringBuilder stringBuilder) {
        stringBuilder.append(view.toString());
        return stringBuilder.toString();
    }

    /**
     * Example: a directory /a and the name b give /a/b; a relative directory is resolved against
     * the process working directory.
     */
    public static String resolveFilePath(File file, String fileName) {
        return new File(file, fileName).getAbsolutePath();
    }

    /**
     * The simple name is appended twice. Example: class Foo with "main" and "Main" appends
     * "FoomainFooMain".
     */
    public static String appendClassNames(Class clazz, StringBuilder stringBuilder, String sourceSetName, String capitalizedSourceSetName) {
        stringBuilder.append(clazz.getSimpleName());
        stringBuilder.append(sourceSetName);
        stringBuilder.append(clazz.getSimpleName());
        stringBuilder.append(capitalizedSourceSetName);
        return stringBuilder.toString();
    }

    /**
     * String concatenation turns a null str into the text "null"; for example, null and 5 give
     * "null5".
     */
    public static String concatInt(String str, int value) {
        str = str + value;
        return str;
    }

    public static String concatLong(String str, long value) {
        str = str + value;
        return str;
    }

    public static String concatUri(String str, Uri uri) {
        str = str + uri;
        return str;
    }

    /**
     * The fragment is appended through its toString, and a null fragment appears as "null".
     */
    public static String concatFragment(String start, Fragment fragment, String end) {
        start = start + fragment + end;
        return start;
    }

    public static String concatThree(String first, String second, String third) {
        first = first + second + third;
        return first;
    }

    /**
     * Appends whatever UMLogUtils.makeUrl returns for the string.
     */
    public static String appendUrl(String string, StringBuilder stringBuilder) {
        stringBuilder.append(UMLogUtils.makeUrl(string));
        return stringBuilder.toString();
    }

    /**
     * Example: a builder holding "a", with 3 and "b", returns "a3b".
     */
    public static String appendIntAndString(StringBuilder stringBuilder, int value, String string) {
        stringBuilder.append(value);
        stringBuilder.append(string);
        return stringBuilder.toString();
    }

    public static String appendTwo(StringBuilder stringBuilder, String first, String second) {
        stringBuilder.append(first);
        stringBuilder.append(second);
        return stringBuilder.toString();
    }

    /**
     * Appends the parser's current position description and then the string, which suits error
     * messages.
     */
    public static String appendParserPosition(XmlPullParser xmlPullParser, StringBuilder stringBuilder, String string) {
        stringBuilder.append(xmlPullParser.getPositionDescription());
        stringBuilder.append(string);
        return stringBuilder.toString();
    }

    public static StringBuilder newBuilder(String string) {
        return new StringBuilder().append(string);
    }

    /**
     * Example: "item", 2, "s" gives a builder holding "item2s".
     */
    public static StringBuilder newBuilderWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderWith(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk asynchronously, with no
     * success result.
     */
    public static void putBooleanPref(SharedPreferences sharedPreferences, String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Logs the message followed by the exception's toString at error level; no stack trace is
     * written.
     */
    public static void logException(String string, Exception exception, String tag) {
        Log.e(tag, string + exception);
    }

    public static void logThrowable(String string, Throwable throwable, String tag) {
        Log.e(tag, string + throwable);
    }

    /**
     * The StringBuffer counterpart of appendFour for three parts; it returns nothing, so callers
     * read the buffer themselves.
     */
    public static void appendThree(StringBuffer stringBuffer, String first,String second, String third) {
        stringBuffer.append(first);
        stringBuffer.append(second);
        stringBuffer.append(third);
    }

    /**
     * Example: "a", '=', "b" appends "a=b".
     */
    public static void appendWithChar(StringBuilder stringBuilder, String first, char separator, String second) {
        stringBuilder.append(first);
        stringBuilder.append(separator);
        stringBuilder.append(second);
    }

    public static void appendFour(StringBuilder stringBuilder, String first, String second, String third, String fourth) {
        stringBuilder.append(first);
        stringBuilder.append(second);
        stringBuilder.append(third);
        stringBuilder.append(fourth);
    }

    /**
     * Example: "item", 2, "s" gives "item2s".
     */
    public static String formatWithInt(String prefix, int value, String suffix) {
        prefix = prefix + value + suffix;
        return prefix;
    }

    public static String concatStrings(String first, String second) {
        first = first + second;
        return first;
    }


    public static StringBuilder newBuilderConcat3(String base,String date, String suffix) {
        return new StringBuilder()
                .append(base)
                .append(date)
                .append(suffix);
    }
}
