package app.statistic;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import app.evsavan.util.EvsaVanUtil;
import app.statistic.db.DatabaseCallback;
import app.statistic.db.StatisticEntry;
import app.statistic.upload.PeriodicUploadTask;

import com.fs.statistic.database.StatisticDatabase;
import com.fs.statistic.database.StatisticDatabase_Impl;

import d.r.e_2;
import d.r.f_2;
import d.t.a.f.c_2;

import j.b0;
import j.d0;
import j.e0;
import j.g0;
import j.h0;
import j.x;
import j.z;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  Usage
 * StatisticManager.getInstance().initDatabase(getApplicationContext());
 * StatisticManager.getInstance().scheduleUpload(getApplicationContext(), 20, 20 * 1000);
 */
public class StatisticManager {
    public AlarmManager alarmManager;

    public StatisticDatabase database;
    public ExecutorService executor;
    public b0 client;

    // singleton pattern, double check locking
    public static StatisticManager getInstance() {
        if(instance == null){
            synchronized(StatisticManager.class){
                if(instance == null){
                    instance= new StatisticManager();
                }
            }
        }
        return instance;
    }

    public static StatisticManager instance;

    public void initDatabase(Context appContext){
        Context context = appContext.getApplicationContext();
        String name="statistic_data_db";
        if (name.trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        }
        e_2.b statistic = e_2.b.AUTOMATIC;
        e_2.c_2 callback = new e_2.c_2();

        if (context == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        Executor queryExecutor = d.c.a.a.a_2.d_4;
        c_2 helper = new c_2();
        if(statistic == null) throw null;
        // pick the journal mode from the device's memory class
        if (statistic == e_2.b.AUTOMATIC) {
            ActivityManager e = (ActivityManager)context.getSystemService("activity");
            if (e != null && !e.isLowRamDevice()) {
                statistic = e_2.b.WRITE_AHEAD_LOGGING;
            } else {
                statistic = e_2.b.TRUNCATE;
            }
        }
        d.r.a_2 myConfig = new d.r.a_2(context, name, helper, callback, null, false, statistic, queryExecutor, true, null);

        // Find the database implementation
        String packageName = StatisticDatabase.class.getPackage().getName();
        String canClassName = StatisticDatabase.class.getCanonicalName();
        // strip the package prefix
        if (!packageName.isEmpty()) {
            canClassName=canClassName.substring(packageName.length()+1);
        }
        String implName=canClassName.replace('.', '_')+"_Impl";
        e_2 implObj;
        try {
            Class<?> newDb;
            if (packageName.isEmpty()) {
                newDb = Class.forName(implName);
            }
            else {
                newDb = Class.forName(packageName+"."+implName);
            }
            implObj = (e_2) newDb.newInstance();
        } catch (IllegalAccessException exp) {
            throw new RuntimeException("Cannot access the constructor" + StatisticDatabase.class.getCanonicalName());
        } catch (InstantiationException exp) {
            throw new RuntimeException("Failed to create an instance of " + StatisticDatabase.class.getCanonicalName());
        } catch (ClassNotFoundException exp) {
        String exceptionDetail=  "cannot find implementation for "
                    + StatisticDatabase.class.getCanonicalName() + ". "
                    + implName + " does not exist";
            throw new RuntimeException(exceptionDetail);
        }
        if (implObj == null) throw null;
        StatisticDatabase_Impl impl = (StatisticDatabase_Impl) implObj;
        DatabaseCallback cb = new DatabaseCallback(impl, 1);
        f_2 openHelper = new f_2(myConfig, cb, "", "");
        Context configContext = myConfig.b;
        String configName = myConfig.c;
        if (configContext == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        if (myConfig.a == null) throw null;
        implObj.c = new d.t.a.f.b(configContext, configName, openHelper);
        boolean walEnabled = myConfig.g == e_2.b.WRITE_AHEAD_LOGGING;
        ((d.t.a.f.b) implObj.c).a.setWriteAheadLoggingEnabled(walEnabled);
        implObj.g = myConfig.e;
        implObj.b = myConfig.h;
        implObj.e = myConfig.f;
        implObj.f = walEnabled;
        database = (StatisticDatabase) implObj;
        client = new b0();

        this.alarmManager = (AlarmManager)appContext.getSystemService(Context.ALARM_SERVICE);
        executor= Executors.newSingleThreadExecutor();

    }
    // scheduled for upload


    public void scheduleUpload(Context base, int paramInt, long paramLong) {
        Intent intent = new Intent("com.fs.statistic.action.");
        intent.addFlags(32);
        intent.putExtra("batch_size", paramInt);
        //setExact for fixed start time
        PendingIntent broadcast =  PendingIntent.getBroadcast(base, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setExact(0, System.currentTimeMillis() + paramLong, broadcast);
    }

    /**
     * Submits an upload and records the time of this upload period.
     * @param paramlong batch size
     */
    public void uploadAndRecord(Context paramContext,int paramlong) {
        PeriodicUploadTask periodicUploadTask=new PeriodicUploadTask(paramlong);
        executor.submit(periodicUploadTask);
        if (StatisticAgent.getInstance() == null) {
            throw null;
        }
        SharedPreferences.Editor editor = paramContext.getApplicationContext()
                .getSharedPreferences("at_statistic", 0).edit();
        editor.putLong("at_statistic_last_upload_period_time",
                System.currentTimeMillis());
        editor.apply();
    }


    public boolean uploadEvents(List<StatisticEntry> paramList) {
        JSONArray jsonArray = new JSONArray();
        Iterator<StatisticEntry> iter = paramList.iterator();
        while(iter.hasNext()){
            try {
                JSONObject obj = new JSONObject(iter.next().data);
                jsonArray.put(obj);
            } catch (JSONException verry) {
                verry.printStackTrace();
            }
        }
        String str = null;
        try {
            // JSONArray转string

            String jsonArrayToString = jsonArray.toString();
            DESKeySpec keySpec = new DESKeySpec("".getBytes());
            SecretKeyFactory instance = SecretKeyFactory.getInstance("DES");

            SecretKey property = instance.generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, property);
            byte[] bytes =cipher.doFinal(jsonArrayToString.getBytes("utf-8"));
            str = Base64.encodeToString(bytes, Base64.URL_SAFE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (!TextUtils.isEmpty(str)) {
             // constuct http package
            z jsonType = z.b("application/json; charset=utf-8");
            String url=String.format(Locale.getDefault(),
                       "",
                    StatisticAgent.getInstance().appKey,
                    StatisticAgent.getInstance().appSecret,
                    System.currentTimeMillis());

            x.a_2 urlBuilder = new x.a_2();
            urlBuilder.c("http");
            urlBuilder.b("collector.example");
            // add the formatted path segments one by one
            int start = 0;
            do {
                int end = j.l0.b.a(url, "", start, url.length());
                urlBuilder.a(url, start, end, end < url.length(), false);
                start = end + 1;
            } while (start <= url.length());
            x httpUrl = urlBuilder.a();

            e0.a_2 httpRequestBuilder =new e0.a_2();
            httpRequestBuilder.a = httpUrl;
            g0 requestBody= g0.a(jsonType, str);
            httpRequestBuilder.a("POST",requestBody);
            e0 httpRequest= httpRequestBuilder.a();
            EvsaVanUtil.logDebug("request"+httpRequest.toString());
            try {
                b0 client = this.client;
                if(client ==null) throw null;
                d0 call = d0.a(client,httpRequest,false);
                h0 response = call.U();
                if(response.b() == false || response.h_4 == null
                ) {
                    EvsaVanUtil.logDebug("result:" + response.h_4.l());
                } else {
                    JSONObject resultJson = new JSONObject(response.h_4.l());
                    EvsaVanUtil.logDebug(resultJson.toString());
                    if (resultJson.optString("").equals("SUCCESS")) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
