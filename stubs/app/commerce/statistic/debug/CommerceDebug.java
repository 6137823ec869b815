package app.commerce.statistic.debug;

/** Stand-in for the commerce SDK (statistic debug switch). */
public class CommerceDebug {
    public static boolean enabled;
}
