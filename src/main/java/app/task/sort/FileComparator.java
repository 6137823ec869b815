/*
 * Orders files so plain files come before directories and null entries go last. Two non-null items
 * of the same kind, or two nulls, compare equal, which leaves their relative order to the sort.
 */
package app.task.sort;

import java.io.File;
import java.util.Comparator;

public class FileComparator implements Comparator{

    @Override
    public int compare(Object lhs, Object rhs) {
        File fileLhs = (File) lhs;
        File fileRhs = (File) rhs;

        // Nulls are dealt with before any isDirectory call.
        boolean lhsOk = fileLhs != null;
        boolean rhsOk = fileRhs != null;

        if (lhsOk && rhsOk) {//两者都不为空
            boolean isLhsDir = fileLhs.isDirectory();
            boolean isRhsDir = fileRhs.isDirectory();
            if (!isLhsDir && isRhsDir) { // lhs不是文件夹, rhs是文件夹
                return -1;
            } else if (isLhsDir && !isRhsDir) { // lhs是文件夹, rhs不是文件夹
                return 1;
            }
        } else {//至少一个为空
            if (!lhsOk && !rhsOk) {//两者都为空
                return 0;
            }
            if (!lhsOk) {//lhs为空，rhs不为空
                return 1;
            }
            // Here lhs is non-null, and this branch means one side is null, so rhsOk is false and
            // the throw is not reached.
            if (rhsOk) {
                throw new IllegalStateException("At least one of the them must be null! " + "Otherwise can't entry this method!");
            }
            return -1;//lhs不为空，rhs为空
        }

        // Both are files or both are directories: equal.
        return 0;
    }
}
