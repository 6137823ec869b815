/*
 * Holds the collected state of one running app: its process ids and name, a memory figure, some
 * flags, and the service components found for it. It can be built empty and filled field by field,
 * or seeded from a PowerSavingBean.
 */
package app.process.model;

import android.content.ComponentName;

import power.bean.PowerSavingBean;

import java.util.ArrayList;
import java.util.List;

public class RunningAppModel {
	/**
	 * Kept as a list because one app can own several processes.
	 */
	public ArrayList<Integer> pids = new ArrayList<Integer>();// process ids
	public String processName;
	/**
	 * -1 means no memory figure has been set yet.
	 */
	public long memory = -1;// memory
	public boolean foreground;// whether the app is in the foreground
	public boolean launchable;// whether the app has a launcher entry
	public boolean ignored;// whether the app is ignored
	public boolean selected;
	public PowerSavingBean runningInfo;
    public String packageName;
    public String appName;
	public final List<ComponentName> services = new ArrayList<ComponentName>();

	public RunningAppModel() {
	}

	/**
	 * Copies the package and app name out of the bean and keeps the bean too, so a null bean
	 * throws here.
	 */
	public RunningAppModel(PowerSavingBean runningInfo){
	    this.runningInfo = runningInfo;
	    this.packageName = runningInfo.packageName;
	    this.appName = runningInfo.appName;
    }

	/**
	 * True once any component has been added to the final, still mutable services list.
	 */
	public boolean hasRunningServices() {
		return services.size() > 0;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("RunningAppModle").append(" [mPids=")
				.append(pids).append(", mProcessName=")
				.append(processName).append(", mMemory=").append(memory)
				.append(", mIsForeground=").append(foreground)
				.append(", mIsLaunchableApp=").append(launchable)
				.append(", mIsIgnore=").append(ignored)
				.append(", hasRunningServices=").append(hasRunningServices())
				.append("]");
		return sb.toString();
	}

}
