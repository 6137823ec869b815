/*
 * Gathers the running apps off the caller's path and splits out those eligible for a boost. start
 * runs a background task on a single-thread executor that loads the app list, requests memory
 * figures and drops ignored apps, music apps while audio plays, and protected apps. The task hands
 * both lists to callback. The running flag stops a second start from queueing another scan until
 * the task finishes or is cancelled.
 */
package app.boost;

import android.content.ComponentName;
import android.content.Context;

import app.process.model.RunningAppModel;
import app.settings.ProcessMemoryManager;

import app.task.BackgroundTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BoostLauncher
{
	public BoostCallback callback;
	/**
	 * A single worker, so queued scans run one after another.
	 */
	public final Executor executor = Executors.newSingleThreadExecutor();
	public boolean running = false;
	public Context context;

	public BoostLauncher(Context context)
	{
		// Keeps the application context rather than the one passed in.
		this.context = context.getApplicationContext();
	}

	public void start()
	{
		if (running)
		{
			// 如果上次异步获取进程列表的还在运行，什么都不做
			return;
		}

		running = true;
		// 异步获取进程列表，判断要加速的进程
		final ProcessMemoryManager cleaner = ProcessMemoryManager.getInstance(context);
		new BackgroundTask<Void, Void, List<?>[]>()
		{
			@Override
			public List<?>[] doInBackground(Void[] aParam)
			{
				List<RunningAppModel> list = cleaner.getRunningApps();
				// Memory figures are requested before filtering, and both returned lists hold the
				// same model objects.
				ProcessMemoryManager.fillMemoryInfo(context, list);
				List<RunningAppModel> allApps = new ArrayList<>();
				allApps.addAll(list);
				// 可以加速的应用。以下应用不能加速：
				// 已忽略的应用
				// 正在播放音乐时属于音乐播放器的进程
				// 受保护的应用
				List<RunningAppModel> boostableList = new ArrayList<>();
				for (Iterator<RunningAppModel> iter = allApps.iterator(); iter.hasNext(); )
				{
					RunningAppModel app = iter.next();
					boolean canBoost;
					BoostManager boostMgr = BoostManager.instance;

					// An app marked ignored is out at once; the later checks only run for apps
					// still eligible.
					canBoost = !app.ignored;
					if (canBoost)
					{
						// 以下的条件会从本次加速中去掉特定的应用
						// 正在播放音乐时，不清理音乐进程
						if (boostMgr.audioManager.isMusicActive())
						{
							// 是否在音乐播放器名单中
							boolean inMusicApp = boostMgr.musicApps.contains(app.packageName);
							if (!inMusicApp)
							{
								// Falls back to a service-name test for players missing from
								// musicApps.
								inMusicApp = hasMusicService(app.services);
							}

							// 是音乐播放器名单中的应用，免清查
							if (inMusicApp)
							{
								canBoost = false;
							}
						}

						// 手机保护应用，免清查
						if (canBoost
								&& boostMgr.protectedApps.contains(app
										.packageName))
						{
							canBoost = false;
						}
					}

					if (canBoost)
					{
						boostableList.add(app);
					}
				}

				// Index 0 holds every app and index 1 the eligible subset; onPostExecute reads
				// them in this order.
				return new List<?>[] { allApps, boostableList };
			}

			@Override
			public void onPostExecute(List<?>[] result)
			{
				// Cleared before the callback, so a callback that calls start again starts a new
				// scan.
				running = false;
				@SuppressWarnings("unchecked")
				List<RunningAppModel> allApps = (List<RunningAppModel>) result[0];
				@SuppressWarnings("unchecked")
				List<RunningAppModel> boostableList = (List<RunningAppModel>) result[1];

				if (callback != null)
				{
					callback.onResult(allApps, boostableList);
				}
			}

			@Override
			public void onCancelled()
			{
				running = false;
			}
		}.execute(executor, new Void[0]);
	}

	/**
	 * Returns true on the first service whose short class name, lowercased, contains any word
	 * below; e.g. ".PlaybackService" becomes ".playbackservice", which contains "play", so the app
	 * counts as a music app. An empty service list returns false.
	 */
	private boolean hasMusicService(List<ComponentName> services)
	{
		for (ComponentName name : services)
		{
			// 类名中包含 "music", "player" 等字样的 Service
			// 不进行一键加速
			String lowerCaseName = name.getShortClassName().toLowerCase(Locale.US);
			String[] muscisEntries = new String[] { "music", "player", "playback", "play", "media", "song" };
			boolean hasMusicEntries = false;
			for (String musicEntry : muscisEntries)
			{
				if (lowerCaseName.contains(musicEntry))
				{
					hasMusicEntries = true;
				}
			}

			if (hasMusicEntries)
			{
				return true;
			}
		}

		return false;
	}

	public interface BoostCallback
	{
		/**
		 * 获取执行结果。
		 * 
		 * @param allApps
		 *            所有正在运行的应用。
		 * @param boostableApps
		 *            可以加速的应用。
		 */
		void onResult(List<RunningAppModel> allApps, List<RunningAppModel> boostableApps);
	}

}
