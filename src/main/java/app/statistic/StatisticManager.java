/*
 * Builds the Room database for statistic entries by hand, then schedules and sends their upload.
 * initDatabase must run first, because it sets the database, HTTP client, alarm manager and
 * single-thread executor that the other methods use. scheduleUpload arms an alarm whose broadcast
 * carries the batch size, and uploadAndRecord queues a PeriodicUploadTask and stores the period
 * start time that StatisticAgent reads back. uploadEvents turns entries into a JSON array,
 * encrypts and Base64-encodes it, posts it, and returns true only when the reply's JSON holds
 * SUCCESS.
 */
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

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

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
    /**
     * Set by initDatabase; scheduleUpload dereferences it, so calling scheduleUpload first throws
     * NullPointerException.
     */
    public AlarmManager alarmManager;

    /**
     * The generated implementation, assigned only after Room's init has succeeded.
     */
    public StatisticDatabase database;
    /**
     * A single worker thread, so upload tasks from uploadAndRecord run one at a time in submission
     * order.
     */
    public ExecutorService executor;
    /**
     * One client is reused for every upload; if it is null, uploadEvents fails inside its try
     * block and returns false.
     */
    public OkHttpClient client;

    // singleton pattern, double check locking
    public static StatisticManager getInstance() {
        // The outer check skips the lock once the manager exists, and the inner check stops two
        // threads that both saw null from each creating one.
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

    /**
     * Does by hand what Room's database builder does: builds a configuration, finds the generated
     * class by name, creates its open helper and runs init. Each call builds fresh objects and
     * overwrites every field.
     */
    public void initDatabase(Context appContext){
        Context context = appContext.getApplicationContext();
        String name="statistic_data_db";
        if (name.trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        }
        RoomDatabase.JournalMode journalMode = RoomDatabase.JournalMode.AUTOMATIC;
        RoomDatabase.MigrationContainer migrations = new RoomDatabase.MigrationContainer();

        if (context == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        // Executor handed to the configuration for Room's background queries.
        Executor queryExecutor = ArchTaskExecutor.getIOThreadExecutor();
        FrameworkSQLiteOpenHelperFactory helperFactory = new FrameworkSQLiteOpenHelperFactory();
        if(journalMode == null) throw null;
        // pick the journal mode from the device's memory class
        if (journalMode == RoomDatabase.JournalMode.AUTOMATIC) {
            ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
            // A null activity manager or a low-RAM device falls back to TRUNCATE journaling.
            if (activityManager != null && !activityManager.isLowRamDevice()) {
                // Write-ahead logging lets reads proceed while a write is in progress, at the cost
                // of extra memory and files.
                journalMode = RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;
            } else {
                journalMode = RoomDatabase.JournalMode.TRUNCATE;
            }
        }
        // After the journal mode the arguments are the query executor, main-thread queries
        // disallowed (false), and migration required (true).
        DatabaseConfiguration myConfig = new DatabaseConfiguration(context, name, helperFactory, migrations, null, false, journalMode, queryExecutor, true, null);

        // Find the database implementation
        String packageName = StatisticDatabase.class.getPackage().getName();
        String canClassName = StatisticDatabase.class.getCanonicalName();
        // strip the package prefix
        if (!packageName.isEmpty()) {
            // The +1 also drops the dot after the package; for example, StatisticDatabase in
            // com.fs.statistic.database leaves StatisticDatabase, so implName becomes
            // StatisticDatabase_Impl, and a nested Outer.Inner would give Outer_Inner_Impl.
            canClassName=canClassName.substring(packageName.length()+1);
        }
        String implName=canClassName.replace('.', '_')+"_Impl";
        RoomDatabase implObj;
        try {
            Class<?> implClass;
            // A class in the default package is looked up by its bare name.
            if (packageName.isEmpty()) {
                implClass = Class.forName(implName);
            }
            else {
                implClass = Class.forName(packageName+"."+implName);
            }
            // newInstance needs an accessible no-argument constructor; each failure is rethrown as
            // a RuntimeException naming the database class.
            implObj = (RoomDatabase) implClass.newInstance();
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
        // DatabaseCallback serves as RoomOpenHelper's delegate, receiving the create, open and
        // migration events for this implementation.
        DatabaseCallback cb = new DatabaseCallback(impl, 1);
        RoomOpenHelper openHelper = new RoomOpenHelper(myConfig, cb, "", "");
        Context configContext = myConfig.context;
        String configName = myConfig.name;
        if (configContext == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        if (myConfig.sqliteOpenHelperFactory == null) throw null;
        // The SQLite helper gets the configured file name and RoomOpenHelper as its callback, so
        // open and create events flow back to the delegate.
        impl.openHelper = myConfig.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configContext).name(configName).callback(openHelper).build());
        // True only when the device was not low on RAM, which is when write-ahead logging was
        // chosen above.
        boolean walEnabled = myConfig.journalMode == RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;
        impl.openHelper.setWriteAheadLoggingEnabled(walEnabled);
        // Room keeps the helper, callbacks, query executor and flags in private fields: init sets them from the configuration.
        implObj.init(myConfig);
        // Assigned only after init, so an exception anywhere above leaves the previous database
        // field unchanged.
        database = (StatisticDatabase) implObj;
        client = new OkHttpClient();

        // Uses the context exactly as passed in, not the application context taken at the top.
        this.alarmManager = (AlarmManager)appContext.getSystemService(Context.ALARM_SERVICE);
        executor= Executors.newSingleThreadExecutor();

    }
    // scheduled for upload


    public void scheduleUpload(Context base, int batchSize, long delayMillis) {
        // The fixed request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes
        // its extras, so each call replaces the pending alarm instead of adding another.
        Intent intent = new Intent("com.fs.statistic.action.");
        // a manifest receiver gets the alarm's broadcast only when it is addressed to this package
        intent.setPackage(base.getPackageName());
        // Lets the broadcast reach the package even while it is in the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("batch_size", batchSize);
        //setExact for fixed start time
        PendingIntent broadcast =  PendingIntent.getBroadcast(base, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // from Android 12 an exact alarm needs the user's "alarms & reminders" grant; without it the alarm is inexact
        if (android.os.Build.VERSION.SDK_INT < 31 || alarmManager.canScheduleExactAlarms()) {
            // RTC_WAKEUP uses wall-clock time and wakes the device; with the agent's delay of
            // 8*3600*1000, the alarm fires eight hours from now.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMillis, broadcast);
        } else {
            // An inexact alarm lets the system batch or delay delivery.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMillis, broadcast);
        }
    }

    /**
     * Submits an upload and records the time of this upload period.
     * @param batchSize batch size
     */
    public void uploadAndRecord(Context context,int batchSize) {
        // The task is queued and runs later, so the time below marks when it was submitted, not
        // when the upload finished.
        PeriodicUploadTask periodicUploadTask=new PeriodicUploadTask(batchSize);
        executor.submit(periodicUploadTask);
        if (StatisticAgent.getInstance() == null) {
            throw null;
        }
        SharedPreferences.Editor editor = context.getApplicationContext()
                .getSharedPreferences("at_statistic", Context.MODE_PRIVATE).edit();
        // StatisticAgent.getLastUploadTime reads this key: if it was recorded at t and the next
        // launch comes at t+5h, the next upload is scheduled 3h later; at t+8h or after, it
        // uploads at once.
        editor.putLong("at_statistic_last_upload_period_time",
                System.currentTimeMillis());
        // apply writes to disk in the background, but the new value can be read at once.
        editor.apply();
    }


    /**
     * Returns false on any encryption, network or parse failure, so the caller learns only whether
     * the server confirmed the batch.
     */
    public boolean uploadEvents(List<StatisticEntry> entries) {
        JSONArray jsonArray = new JSONArray();
        Iterator<StatisticEntry> iter = entries.iterator();
        while(iter.hasNext()){
            try {
                // Each entry's data must be a JSON object; a bad entry is printed and dropped, so
                // an all-bad list still sends an empty array.
                JSONObject obj = new JSONObject(iter.next().data);
                jsonArray.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Stays null if any cryptographic step throws, which skips the request below.
        String encrypted = null;
        try {
            // JSONArray转string

            String jsonArrayToString = jsonArray.toString();
            DESKeySpec keySpec = new DESKeySpec("".getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

            SecretKey secretKey = keyFactory.generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // Java's default DES padding fills the UTF-8 bytes to a multiple of 8; for example, 20
            // bytes become 24, and 16 bytes become 24 because a full block is added.
            byte[] bytes =cipher.doFinal(jsonArrayToString.getBytes("utf-8"));
            // URL_SAFE uses - and _ in place of + and /; without NO_WRAP, the output also contains
            // line breaks. For example, 24 bytes become 32 characters before any line break.
            encrypted = Base64.encodeToString(bytes, Base64.URL_SAFE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Nothing is sent when encryption failed.
        if (!TextUtils.isEmpty(encrypted)) {
             // constuct http package
            MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
            // The format arguments are the app key and secret set by StatisticAgent.init and the
            // current time in milliseconds, so the agent must be initialised first.
            String url=String.format(Locale.getDefault(),
                       "",
                    StatisticAgent.getInstance().appKey,
                    StatisticAgent.getInstance().appSecret,
                    System.currentTimeMillis());

            HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
            urlBuilder.scheme("https");
            urlBuilder.host("collector.example");
            // add the formatted path segments one by one
            int start = 0;
            // delimiterOffset returns the next index of any delimiter character, or the url length
            // when none is left, so the last piece runs to the end. Each piece becomes one path
            // segment, which HttpUrl percent-encodes, and the do-while adds at least one segment.
            do {
                int end = Util.delimiterOffset(url, "", start, url.length());
                urlBuilder.addPathSegment(url.substring(start, end));
                start = end + 1;
            } while (start <= url.length());
            HttpUrl httpUrl = urlBuilder.build();

            Request.Builder httpRequestBuilder =new Request.Builder();
            httpRequestBuilder.url(httpUrl);
            // The Base64 text is sent as the body under a JSON content type.
            RequestBody requestBody= RequestBody.create(jsonType, encrypted);
            httpRequestBuilder.method("POST",requestBody);
            Request httpRequest= httpRequestBuilder.build();
            EvsaVanUtil.logDebug("request"+httpRequest.toString());
            try {
                OkHttpClient client = this.client;
                if(client ==null) throw null;
                Call call = client.newCall(httpRequest);
                // execute blocks the calling thread until the reply arrives, so this must not run
                // on the main thread.
                Response response = call.execute();
                // A failed status or a missing body is only logged and falls through to false.
                if(response.isSuccessful() == false || response.body() == null
                ) {
                    EvsaVanUtil.logDebug("result:" + (response.body() == null ? null : response.body().string()));
                } else {
                    JSONObject resultJson = new JSONObject(response.body().string());
                    EvsaVanUtil.logDebug(resultJson.toString());
                    // optString returns an empty string for a missing field, so only an exact
                    // SUCCESS returns true, even after a successful HTTP status.
                    if (resultJson.optString("").equals("SUCCESS")) {
                        return true;
                    }
                }
            } catch (Exception e) {
                // Network errors, a null client and a reply that is not JSON all end up here.
                e.printStackTrace();
            }
        }
        // Reached on every failure path and for any reply without SUCCESS.
        return false;
    }

}
