/*
 * Filters directory listings down to entries whose names are made only of decimal digits. For
 * example, "1234" passes, while "self", "12a" and an empty name fail.
 */
package f.d.b.a.check.proc;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * Accepts file names made only of digits.
 */
public final class ProcessDirFilter implements FilenameFilter {

    public Pattern numericPattern;

    public ProcessDirFilter()
    {
        numericPattern = Pattern.compile("^[0-9]+$");
    }

    @Override
    public boolean accept(File dir, String name)
    {
        return numericPattern.matcher(name).matches();
    }
}
