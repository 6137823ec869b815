package f.d.b.a.check.proc;

/**
 * Basic information about a single process.
 */
public class ProcessInfo {
    /** The process ID */
    public int pid;

    /** The process name */
    public String name;

    /** The user ID */
    public int uid;

    /** The command line */
    public String[] cmdline;

    /** The OOM score, -99 if unknown */
    public int oomScore;

    /** The OOM adjustment, -99 if unknown */
    public int oomAdj;

    /**
     * -1 and -99 mark values not yet read; cmdline stays null until filled.
     */
    public ProcessInfo()
    {
        pid = -1;
        name = "";
        uid = -1;
        cmdline = null;
        oomScore = -99;
        oomAdj = -99;
    }
}
