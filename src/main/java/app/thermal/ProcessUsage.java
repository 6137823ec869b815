/*
 * Holds one process's CPU usage; ThermalSnapshot.parseProcesses fills packageName and cpuPercent
 * from JSON read with the two key constants.
 */
package app.thermal;

public class ProcessUsage {

	public static final String JSON_KEY_PACKAGE_NAME = "json_key_package_name";
	public static final String JSON_KEY_CPU_USAGE_PERCENTAGE = "json_key_cpu_usage_percentage";

	public long timestamp;
	public int rank;
	public int cpuPercent;
	public String packageName;
	public String label;
	/** Runs averaged into cpuPercent (cpu_thief.cpu_record_count). */
	public int recordCount;

}
