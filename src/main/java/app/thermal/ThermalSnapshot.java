/*
 * Records one thermal reading, made of a level, a temperature, a timestamp and a list of process
 * CPU usages, and fills in defaults when values are missing.
 */
package app.thermal;

import java.util.ArrayList;
import java.util.List;

import app.cpu.thief.ThermalLevel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThermalSnapshot{

	public ThermalLevel state;
	public Temperature temperature;
	public long timestamp;
	/**
	 * Gets its own list of the given entries, so later changes to the caller's list do not change
	 * the snapshot.
	 */
	public final List<ProcessUsage> processes = new ArrayList<>();

	public ThermalSnapshot(ThermalLevel state, Temperature temperature, List<ProcessUsage> processes, long timestamp){
		this.state = state;
		this.temperature = temperature;
		this.timestamp = timestamp;
		if (processes != null) {
			this.processes.addAll(processes);
		}

		if (this.state == null) {
			this.state = ThermalLevel.NORMAL;
		}
		if (this.temperature == null) {
			// A missing temperature becomes -1 °C.
			this.temperature = new Temperature(-1, TemperatureUnit.Celsius);
		}
	}

	/**
	 * Any level other than NORMAL counts as abnormal, including the default that replaces a null
	 * state.
	 */
	public boolean isAbnormal(){
		return ! ThermalLevel.NORMAL.equals(state);
	}

	public static List<ProcessUsage> parseProcesses(JSONArray psJson) throws JSONException {
		final List<ProcessUsage> list = new ArrayList<>();
		final int jsonSize = psJson.length();
		for (int i = 0; i < jsonSize; i++) {
			// Each element is written back to a string and parsed again; an element that is not an
			// object throws, and that exception leaves the method.
			final String jsonString = psJson.getJSONObject(i).toString();
			ProcessUsage pu = new ProcessUsage();
			try {
				JSONObject jo = new JSONObject(jsonString);
				pu.packageName = jo.getString(ProcessUsage.JSON_KEY_PACKAGE_NAME);
				pu.cpuPercent = jo.getInt(ProcessUsage.JSON_KEY_CPU_USAGE_PERCENTAGE);
			} catch (JSONException e) {
				pu = null;
			}
			if (pu != null) {
				list.add(pu);
			}
		}
		return list;
	}
}
