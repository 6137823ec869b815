package app.statistic;

import android.content.Context;
import android.content.SharedPreferences;

public class StatisticAgent{
	/**
	 * Default instance
	 */
	public static StatisticAgent instance;
	/**
	 * Application context
	 */
	public Context appContext;
	public boolean enableFlag;
	/**
	 * Get the default instance of the statistic agent
	 * @return the singleton instance
	 */
	public static StatisticAgent getInstance() {
		if (instance == null) {
			synchronized (StatisticAgent.class) {
				if (instance == null) {
					instance = new StatisticAgent();
				}
			}
		}
		return instance;
	}
	public boolean isUploadUserDataSuccess(Context context)
	{
		SharedPreferences prefs = context.getApplicationContext()
				.getSharedPreferences("at_statistic", Context.MODE_PRIVATE);
		return prefs.getBoolean("at_statistic_upload_user_data_success", false);
	}
	/**
	 * initialized
	 */
	public volatile boolean initialized;
	/**
	 * Init the statistic agent once: sets up the database, uploads or schedules the periodic upload
	 * and counts the launches.
	 * @param context the common application context in Android
	 * @param application app key
	 * @param secret app secret
	 * @param version app versionname
	 * @param channel application's market channel
	 * @param idProvider id provider
	 */
	synchronized public void init(Context context, String application, String secret,String version,String channel,IdProvider idProvider) {
		if(initialized == false){
			appContext = context.getApplicationContext();
			initialized = true;
			this.appKey=application;
			this.channel = channel;
			this.appSecret=secret;
			this.version=version;
			this.idProvider=idProvider;
			StatisticManager.getInstance().initDatabase(context);
			StatisticManager manager = StatisticManager.getInstance();
			if (manager == null) {
				throw null;
			}
			long lastUploadPeriodTime =
					getInstance().getLastUploadTime(context);
			if (lastUploadPeriodTime == 0L || System.currentTimeMillis() - lastUploadPeriodTime >=8*3600*1000) {
				manager.uploadAndRecord(context, 50);
				manager.scheduleUpload(context, 50, 8*3600*1000);
			} else {
				manager.scheduleUpload(context, 50, 8*3600*1000 - System.currentTimeMillis() + lastUploadPeriodTime);
			}
			SharedPreferences sharedPreferences = context.getApplicationContext()
					.getSharedPreferences("at_statistic", Context.MODE_PRIVATE);
			int launchTimes = sharedPreferences.getInt("at_statistic_launch_times", 0);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("at_statistic_launch_times", launchTimes + 1);
			editor.apply();
		}

	}
	
	public interface IdProvider{
		public String getId();
	}
	public IdProvider idProvider;
	public String appKey;
	public String appSecret;
	public String channel;
	public String version;
	/**
	 * Get  last upload period time.
	 * @param context current context
	 */
	public long getLastUploadTime(Context context)
	{
		SharedPreferences prefs = context.getApplicationContext()
				.getSharedPreferences("at_statistic", Context.MODE_PRIVATE);
		long lastUploadTime = prefs.getLong("at_statistic_last_upload_period_time", 0L);
		return lastUploadTime;
	}
}
