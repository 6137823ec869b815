/*
 * Rejects any file or folder whose whole name matches the public pattern; with the default empty
 * pattern only an empty name is rejected.
 */
package app.duplicate;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PatternFileFilter implements FilenameFilter {

    //名称与该模式匹配的文件和文件夹会被忽略
    public Pattern pattern = Pattern.compile("");

    @Override
    public boolean accept(File dir, String name) {
        Matcher matcher = pattern.matcher(name);
        return !matcher.matches();
    }
}
