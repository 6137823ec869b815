/*
 * Reads one app's memory on whatever thread runs it and reports completion through a shared
 * CountDownLatch. run copies the app's pid list into an int array, asks ActivityManager for
 * per-process memory, stores the summed total PSS in app.memory and counts the latch down once,
 * even when the read fails.
 */
package app.boost;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import app.process.model.RunningAppModel;

import util.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

public class MemoryReader implements Runnable
{
    public Context context;

    public CountDownLatch latch;

    public RunningAppModel app;

    public MemoryReader(Context context, CountDownLatch latch, RunningAppModel app)
    {
        this.context = context;
        this.latch = latch;
        this.app = app;
    }

    /**
     * Reads the total memory usage of the app's processes.
     */
    @Override
    public void run()
    {
        ArrayList<Integer> appPids = app.pids;
        // Unboxes the pid list into the int array getProcessMemoryInfo takes; an empty list gives
        // an empty array.
        int[] pids = new int[appPids.size()];
        for(int i = 0; i < pids.length; i++)
        {
            pids[i] = appPids.get(i);
        }
        Logger.info("PCMgr", "获取内存值：" + Arrays.toString(pids));
        ActivityManager activityManager = 
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memory = 0;
        Debug.MemoryInfo[] processMemoryInfo = null;
        try
        {
            processMemoryInfo = activityManager.getProcessMemoryInfo(pids);
        } catch (RuntimeException e)
        {
            // The caller waits on the latch, so a failed read still counts down (memory 0).
            Logger.error("PCMgr", "getProcessMemoryInfo failed", e);
        }
        if (processMemoryInfo != null)
        {
            for (Debug.MemoryInfo memoryInfo : processMemoryInfo)
            {
                // Sums over all the app's processes; e.g. two processes at 3000 and 2000 KB total
                // PSS give memory 5000.
                memory += memoryInfo.getTotalPss();
            }
        }
        
        app.memory = memory;
        latch.countDown();
    }
}
