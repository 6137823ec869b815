/*
 * Collects unrelated helpers used across the app: install-version tracking, collection and
 * sequence utilities, network and device queries, buy-channel checks over cached attribution data,
 * image-header probing, HMAC signing, /proc and storage statistics, Retrofit coroutine adapters,
 * IPv6 host canonicalization, zip extraction, RxJava helpers and statistics uploads. The only
 * shared state is the install-version globals and the volatile errorHandler. loadInstallVersions
 * fills the globals, and isUpgradedInstall loads them on first use; logError consults
 * errorHandler. getStorageUsage calls getStoragePaths and the String size extensions.
 * toCanonicalHost calls parseIpv6Address and then canonicalizeInetAddress, and unzip resolves each
 * entry through resolveZipEntryFile and requireInsideDir. handleFirstReferrer checks isOldUser and
 * isOldApkBuy before storing anything, and the upload functions build "||"-separated records that
 * they hand to CommerceClient.
 */
@file:JvmName("EvsaVanUtil")

package app.evsavan.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.ActivityManager
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.StatFs
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils

import androidx.appcompat.content.res.AppCompatResources

import app.base.device.DeviceIdUtils as IdentityUtil
import util.log.Logger
import app.buychannel.base.utils.ReportTask
import app.buychannel.sdk.bean.BuyInfo
import app.sdk.attribution.bean.OrganicType
import app.ads.AdIdInfo
import app.ads.AdServiceConnection
import app.ads.ServiceBase
import app.buychannel.sdk.manager.AttributionTask
import app.attribution.task.PrefsProvider
import app.buychannel.sdk.referrer.ReferrerStore
import app.looper.AsyncExecutor
import app.statistic.StatisticAgent
import app.utils.TimeRange
import app.evsavan.storage.os.SdkFlags
import app.evsavan.storage.size.FormattedSize
import app.evsavan.storage.size.SizeUnit
import app.commerce.sdk.buytracker.SdkHolder
import app.commerce.sdk.buytracker.event.StatisticEvent
import app.commerce.sdk.buytracker.net.channel.bean.model.ReferrerInfo
import app.commerce.sdk.buytracker.product.ProductInfo
import app.commerce.sdk.buytracker.product.security.crypto.Base64Util
import app.commerce.sdk.buytracker.product.security.crypto.HmacAlgorithm
import app.commerce.sdk.common.base.DebugLog
import app.commerce.sdk.common.base.device.DeviceInfo
import app.commerce.sdk.daemon.DaemonConfig
import app.commerce.sdk.daemon.DaemonHolder
import app.commerce.sdk.daemon.util.DaemonLog
import app.commerce.sdk.daemon.util.PreferencesFactory
import app.commerce.sdk.daemon.util.ProcessPreferences
import app.commerce.statistic.CommerceClient
import app.commerce.statistic.CommerceUtil
import app.commerce.statistic.StatRequest
import app.commerce.statistic.debug.CommerceDebug

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.google.android.material.circularreveal.CircularRevealWidget
import com.google.gson.GsonBuilder

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observer
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.observable.ObservableScalarXMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.and
import okhttp3.internal.parseHexDigit

import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.Sink
import okio.Source
import okio.buffer
import okio.sink
import okio.source

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

import org.json.JSONException
import org.json.JSONObject

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.net.IDN
import java.net.InetAddress
import java.net.Socket
import java.net.URLDecoder
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.NoSuchElementException
import java.util.TimeZone
import java.util.concurrent.Callable
import java.util.zip.ZipFile

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * Names of the preferences file and its keys used by loadInstallVersions. The last-run key has the
 * device id appended, so each device id gets its own last-run entry in the same file.
 */
private const val SP_NAME_INSTALL_VERSION: String = "install_version_sp"
private const val SP_INSTALL_VERSION_KEY: String = "install_version_key"
private const val SP_LAST_VERSION_KEY: String = "last_version_key"
private const val SP_LAST_RUN_VERSION_KEY: String = "last_run_version_key"
private const val SP_INSTALL_AND_UPGRADE_TIME_KEY: String = "install_and_upgrade_time_key"

/**
 * Process-wide cache filled by loadInstallVersions. install_version is the first version code
 * recorded. last_version is the run version seen before the latest change. last_run_version is the
 * stored last-run value as read before this launch writes its own. currentVersionCode is the
 * package's versionCode, or 0 when the lookup failed.
 */
var install_version: Int = 0
var last_version: Int = 0
var last_run_version: Int = 0
var install_and_upgrade_time: Long = 0
var currentVersionCode: Int = 0
/**
 * Set only after a load with a positive version code; while it is false, isUpgradedInstall reloads
 * on every call.
 */
var sVersionsLoaded: Boolean = false

var channelType: DaemonConfig.ChannelType? = null

var lastCheckTime: Long = 0

var cacheRefer: String? = null

var prefsValue: String? = null

/**
 * True only when the previous recorded run was an older, nonzero version. Example: a stored last
 * run of 5 and a current code of 7 gives 5 in 1..6, so true. A fresh install keeps 0 in memory and
 * gives false. A later process reads 7 and also gets false. With currentVersionCode 0 the range
 * 1..-1 is empty, so the result is false.
 */
fun isUpgradedInstall(context: Context): Boolean {
    if (!sVersionsLoaded) {
        loadInstallVersions(context)
    }
    return last_run_version in 1..(currentVersionCode - 1)
}

/**
 * Reads the stored values and then records this launch. With no install version yet, the current
 * code becomes the install version and the time is stamped. Otherwise a change from the last run
 * moves that old value into last_version and stamps the time. In both cases the current code is
 * written as this device id's last-run value, while the in-memory last_run_version keeps the older
 * value for isUpgradedInstall. The function is synchronized on the file's class, so concurrent
 * first calls cannot interleave their reads and writes.
 */
@Synchronized
fun loadInstallVersions(context: Context) {
    // MODE_MULTI_PROCESS is combined so that other processes of the app reading this file see the
    // values written here.
    val install_verstioinSp = context.getSharedPreferences(SP_NAME_INSTALL_VERSION, Context.MODE_PRIVATE or Context.MODE_MULTI_PROCESS)
    install_version = install_verstioinSp.getInt(SP_INSTALL_VERSION_KEY, 0)
    last_version = install_verstioinSp.getInt(SP_LAST_VERSION_KEY, 0)
    val deviceId = IdentityUtil.getDeviceId(context)
    last_run_version = install_verstioinSp.getInt(SP_LAST_RUN_VERSION_KEY + deviceId, 0)
    install_verstioinSp.getLong(SP_INSTALL_AND_UPGRADE_TIME_KEY, 0)
    install_and_upgrade_time = install_verstioinSp.getLong(SP_INSTALL_AND_UPGRADE_TIME_KEY, 0)
    val versionCode: Int
    val pm = context.packageManager
    try {
        val info = pm.getPackageInfo(context.packageName, 0)
        versionCode = info.versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        // On lookup failure the function returns before writing anything and leaves
        // sVersionsLoaded false, so the next isUpgradedInstall call tries again.
        e.printStackTrace()
        currentVersionCode = 0
        return
    }
    currentVersionCode = versionCode
    // A version code of 0 skips every write, so nothing is recorded for this launch.
    if (currentVersionCode > 0) {
        val editor = install_verstioinSp.edit()
        if (install_version == 0) {
            install_version = currentVersionCode
            last_version = 0
            last_run_version = 0
            editor.putInt(SP_INSTALL_VERSION_KEY, install_version).putLong(SP_INSTALL_AND_UPGRADE_TIME_KEY, System.currentTimeMillis()).putLong(SP_INSTALL_AND_UPGRADE_TIME_KEY, System.currentTimeMillis().also { install_and_upgrade_time = it })
        } else {
            if (last_run_version != currentVersionCode) {
                last_version = last_run_version
                editor.putInt(SP_LAST_VERSION_KEY, last_version).putLong(SP_INSTALL_AND_UPGRADE_TIME_KEY, System.currentTimeMillis())
            }
        }
        // apply commits asynchronously, and this editor also carries the puts made in the branches
        // above.
        editor.putInt(SP_LAST_RUN_VERSION_KEY + IdentityUtil.getDeviceId(context), currentVersionCode).apply()
        sVersionsLoaded = true
    }
}

fun sourceOf(input: InputStream): Source {
    return input.source()
}

fun copyBytes(src: ByteArray, srcPos: Int, dest: ByteArray, destPos: Int, length: Int) {
    System.arraycopy(src, srcPos, dest, destPos, length)
}

fun initResources(live: String, emulator: String) {
    val holder = DaemonHolder.getInstance()
    val context = holder.context ?: return
    val packageName = context.packageName
    val mResources = context.resources
    val mInflater = LayoutInflater.from(context)
    val rawCid = mResources.getIdentifier("cfg_commerce_cid", "string", packageName)
    if (rawCid == 0) {
        DaemonLog.info("ResourcesProvider", "string:cfg_commerce_cid is not found")
        return
    }
    val cid = mResources.getString(rawCid)
    val bHolder = DaemonHolder.getInstance().resourcesHolder
}

/**
 * Lazily creates the process-wide PreferencesFactory on the first call and returns its preferences
 * named "daemonprocess". Later calls ignore the context they pass.
 */
fun getDaemonProcessPreferences(context: Context): ProcessPreferences {
    if (PreferencesFactory.instance == null) {
        PreferencesFactory.instance = PreferencesFactory(context)
    }
    return PreferencesFactory.instance.getPreferences("daemonprocess")
}

// ---------------------------------------------------------------------------------------------------------------------------------
// Collections

fun <T> singletonListOf(element: T): List<T> = Collections.singletonList(element)

/**
 * Returns the real size only for Collection instances. Other iterables, whose size is unknown
 * without traversing them, give the caller's default, for use as a capacity hint.
 */
fun collectionSizeOrDefault(collection: Iterable<*>, default: Int): Int =
    if (collection is Collection<*>) collection.size else default

/**
 * Returns true when at least one element changed the target. A Collection goes through a single
 * addAll. Other iterables are added one by one, and elements a set rejects as duplicates do not
 * count.
 */
fun <T> addAllElements(collection: MutableCollection<in T>, elements: Iterable<T>): Boolean {
    if (elements is Collection<*>) {
        @Suppress("UNCHECKED_CAST")
        return collection.addAll(elements as Collection<T>)
    }
    var result = false
    for (item in elements) {
        if (collection.add(item)) {
            result = true
        }
    }
    return result
}

/**
 * Empty input gives the shared empty list, and one element gives an immutable singleton. Larger
 * lists come back as the same instance, so later changes to a mutable source show through.
 */
fun <T> optimizeReadOnlyList(list: List<T>): List<T> {
    return when (list.size) {
        0 -> emptyList()
        1 -> singletonListOf(list[0])
        else -> list
    }
}

/**
 * asList only wraps the array, so the ArrayList copy is what gives a list that can grow and that
 * does not write through to the array.
 */
fun <T> toMutableArrayList(elements: Array<T>): MutableList<T> = ArrayList(elements.asList())

/**
 * The range is half-open: fromIndex is inclusive and toIndex exclusive. Arrays.fill throws if
 * fromIndex > toIndex or if either index is outside the array.
 */
fun <T> fillArray(array: Array<T>, element: T, fromIndex: Int = 0, toIndex: Int = array.size) {
    Arrays.fill(array, fromIndex, toIndex, element)
}

/**
 * Exactly one element is required. An empty array throws NoSuchElementException, and two or more
 * elements throw IllegalArgumentException.
 */
fun singleChar(chars: CharArray): Char {
    return when (chars.size) {
        0 -> throw NoSuchElementException("Array is empty.")
        1 -> chars[0]
        else -> throw IllegalArgumentException("Array has more than one element.")
    }
}

/**
 * Copies the first min(newLength, original.size) elements into a new array of the same component
 * type and pads the rest with null. Example: size 3 and newLength 5 copies 3 elements and leaves
 * the last 2 null, while newLength 2 keeps the first 2. Because start is fixed at 0, the start
 * checks never fire for a non-negative newLength.
 */
fun <T> copyOfArray(original: Array<T>?, newLength: Int): Array<T> {
    if (original == null) {
        throw NullPointerException("original == null")
    }
    if (newLength < 0) {
        throw NegativeArraySizeException(Integer.toString(newLength))
    }
    val start = 0
    val length = original.size
    if (start > newLength) {
        throw IllegalArgumentException()
    }
    if (start > length) {
        throw ArrayIndexOutOfBoundsException()
    }
    val resultLength = newLength - start
    val copyLength = Math.min(resultLength, length - start)
    @Suppress("UNCHECKED_CAST")
    val result = java.lang.reflect.Array.newInstance(original.javaClass.componentType, resultLength) as Array<T>
    System.arraycopy(original, start, result, 0, copyLength)
    return result
}

//---------------------------------------------------------------------------------------------------------------------------------------
//Sequence

fun <T, R> mapSequence(sequence: Sequence<T>, transform: (T) -> R): Sequence<R> =
    sequence.map(transform)

/**
 * Produces prefix, the elements joined by separator, then postfix. With a non-negative limit, the
 * separator before the first dropped element is written before the loop stops, and truncated
 * follows it. Example: a, b, c with limit 2 gives "a, b, ...". A limit of -1 means no limit.
 */
fun <T> joinSequence(
        sequence: Sequence<T>,
        separator: CharSequence = ", ",
        prefix: CharSequence = "",
        postfix: CharSequence = "",
        limit: Int = -1,
        truncated: CharSequence = "...",
        transform: ((T) -> CharSequence)? = null): String {
    val builder = StringBuilder()
    builder.append(prefix)
    var count = 0
    for (element in sequence) {
        if (++count > 1) {
            builder.append(separator)
        }
        if (limit >= 0 && count > limit) {
            break
        }
        appendElement(builder, element, transform)
    }
    if (limit >= 0 && count > limit) {
        builder.append(truncated)
    }
    builder.append(postfix)
    return builder.toString()
}

/**
 * Without a transform, null and CharSequence values go to append(CharSequence), which writes a
 * null as "null" on Java Appendables. A Char is appended as a character, and anything else through
 * toString.
 */
fun <T> appendElement(appendable: Appendable, element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> appendable.append(transform(element))
        element == null || element is CharSequence -> appendable.append(element as CharSequence?)
        element is Char -> appendable.append(element)
        else -> appendable.append(element.toString())
    }
}

/**
 * Kotlin's % keeps the sign of the dividend, so a negative remainder is shifted up by divisor.
 * Example: positiveMod(-3, 5) computes -3 % 5 = -3, then -3 + 5 = 2. A divisor of 0 throws
 * ArithmeticException.
 */
fun positiveMod(value: Int, divisor: Int): Int {
    val mod = value % divisor
    return if (mod < 0) mod + divisor else mod
}

/**
 * Returns false for a null context, a missing ConnectivityManager, an exception from the query or
 * no active network. Only an active network that reports itself available gives true.
 */
fun isNetworkAvailable(context: Context?): Boolean {
    if (context != null) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (connectivityManager != null) {
            var netWorkInfo: NetworkInfo? = null
            try {
                netWorkInfo = connectivityManager.getActiveNetworkInfo()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (netWorkInfo != null && netWorkInfo.isAvailable()) {
                return true
            }
        }
    }
    return false
}

/**
 * Handles null and exceptions the same way as isNetworkAvailable, but requires the active network
 * to be connected and of the Wi-Fi type.
 */
fun isWifiConnected(context: Context?): Boolean {
    if (context != null) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (connectivityManager != null) {
            var netWorkInfo: NetworkInfo? = null
            try {
                netWorkInfo = connectivityManager.getActiveNetworkInfo()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (netWorkInfo != null && netWorkInfo.isConnected() && netWorkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true
            }
        }
    }
    return false
}

/**
 * Null becomes an empty string before trimming, so the result is never null.
 */
fun toTrimmedString(value: Any?): String = (value ?: "").toString().trim()

fun logDebug(msg: String) {
    if (StatisticAgent.getInstance().enableFlag) {
        Log.d("ATStatistic", msg)
    }
}

/**
 * JSONObject.opt returns null only for an absent key, which becomes "". A stored JSON null comes
 * back as JSONObject.NULL, not as "".
 */
fun optValue(`object`: JSONObject, key: String): Any {
    return if (`object`.opt(key) == null) "" else `object`.opt(key)
}

/**
 * Runs only when the statistics agent's enableFlag is set. It parses the record, copies a few
 * common keys, then copies the extra keys chosen by its "pn" value (1 to 6) under readable labels,
 * and logs the result through logDebug. A missing "pn" reads as 0 and matches no branch, so only
 * the common keys are logged. Malformed JSON is printed and dropped.
 */
fun logStatistics(data: String) {
    if (StatisticAgent.getInstance().enableFlag) {
        try {
            val jsonObject = JSONObject(data)
            val jsonObjectData = JSONObject()
            jsonObjectData.put("pn", optValue(jsonObject, "pn"))
            jsonObjectData.put("ct", optValue(jsonObject, "ct"))
            jsonObjectData.put("包名", optValue(jsonObject, "pi"))
            jsonObjectData.put("用户唯一标识", optValue(jsonObject, "ui"))
            jsonObjectData.put("：GAID", optValue(jsonObject, "ai"))
            jsonObjectData.put("SIM卡里面的国家代码", optValue(jsonObject, "sm"))
            jsonObjectData.put("vc", optValue(jsonObject, "vc"))
            jsonObjectData.put("vn", optValue(jsonObject, "vn"))
            jsonObjectData.put("渠道", optValue(jsonObject, "ch"))
            if (jsonObject.optInt("pn") == 1) {
                jsonObjectData.put("ABTest", optValue(jsonObject, "at"))
                jsonObjectData.put("系统版本", optValue(jsonObject, "os"))
                jsonObjectData.put("手机ROM", optValue(jsonObject, "rm"))
                jsonObjectData.put("手机型号", optValue(jsonObject, "md"))
                jsonObjectData.put("是否手机", optValue(jsonObject, "mp"))
                jsonObjectData.put("语言", optValue(jsonObject, "la"))
                jsonObjectData.put("打开次数", optValue(jsonObject, "uo"))
            } else if (jsonObject.optInt("pn") == 2) {
                jsonObjectData.put("AF明细", optValue(jsonObject, "af"))
                jsonObjectData.put("AF Agency", optValue(jsonObject, "aa"))
                jsonObjectData.put("GA参数", optValue(jsonObject, "ga"))
                jsonObjectData.put("Referrer 传原始的referrer", optValue(jsonObject, "re"))
            } else if (jsonObject.optInt("pn") == 3) {
                jsonObjectData.put("ABTest", optValue(jsonObject, "at"))
                jsonObjectData.put("广告位id", optValue(jsonObject, "ap"))
                jsonObjectData.put("二级广告位id", optValue(jsonObject, "ad"))
                jsonObjectData.put("位置id", optValue(jsonObject, "ac"))
                jsonObjectData.put("统计事件", optValue(jsonObject, "se"))
                jsonObjectData.put("结果", optValue(jsonObject, "sr"))
                jsonObjectData.put("广告源", optValue(jsonObject, "sa"))
                jsonObjectData.put("第三方变现广告id", optValue(jsonObject, "pt"))
            } else if (jsonObject.optInt("pn") == 4) {
                jsonObjectData.put("ABTest", optValue(jsonObject, "at"))
                jsonObjectData.put("操作码", optValue(jsonObject, "op"))
                jsonObjectData.put("统计对象", optValue(jsonObject, "oj"))
                jsonObjectData.put("位置id", optValue(jsonObject, "ac"))
                jsonObjectData.put("入口", optValue(jsonObject, "et"))
                jsonObjectData.put("结果", optValue(jsonObject, "sr"))
                jsonObjectData.put("tab分类", optValue(jsonObject, "tb"))
                jsonObjectData.put("备注", optValue(jsonObject, "mk"))
                jsonObjectData.put("关联对象", optValue(jsonObject, "ob"))
            } else if (jsonObject.optInt("pn") == 5) {
                jsonObjectData.put("ABTest", optValue(jsonObject, "at"))
                jsonObjectData.put("操作码", optValue(jsonObject, "op"))
                jsonObjectData.put("统计对象", optValue(jsonObject, "oj"))
                jsonObjectData.put("位置id", optValue(jsonObject, "ac"))
                jsonObjectData.put("入口", optValue(jsonObject, "et"))
                jsonObjectData.put("结果", optValue(jsonObject, "sr"))
                jsonObjectData.put("tab分类", optValue(jsonObject, "tb"))
                jsonObjectData.put("备注", optValue(jsonObject, "mk"))
                jsonObjectData.put("关联对象", optValue(jsonObject, "ob"))
                jsonObjectData.put("订单类型", optValue(jsonObject, "od"))
            } else if (jsonObject.optInt("pn") == 6) {
                jsonObjectData.put("ABTest", optValue(jsonObject, "at"))
                jsonObjectData.put("操作码", optValue(jsonObject, "op"))
                jsonObjectData.put("统计对象", optValue(jsonObject, "oj"))
                jsonObjectData.put("位置id", optValue(jsonObject, "ac"))
                jsonObjectData.put("入口", optValue(jsonObject, "et"))
                jsonObjectData.put("结果", optValue(jsonObject, "sr"))
                jsonObjectData.put("tab分类", optValue(jsonObject, "tb"))
                jsonObjectData.put("备注", optValue(jsonObject, "mk"))
                jsonObjectData.put("关联对象", optValue(jsonObject, "ob"))
            }
            logDebug("---data:" + jsonObject.optInt("pn") + "---" + jsonObjectData.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}

/**
 * Matches an AssertionError that has a cause and whose message contains "getsockname failed"; a
 * null message gives false.
 */
fun isSocketFailure(assertionError: AssertionError): Boolean {
    return assertionError.cause != null && assertionError.message?.contains("getsockname failed") ?: false
}

/**
 * Must run off the main thread. It first checks that the com.android.vending package is installed
 * and rethrows the lookup exception if it is not. It then binds to the advertising id service of
 * com.google.android.gms and reads the id and the limit-ad-tracking flag over the raw binder. A
 * failed bind throws IOException. Once bound, the finally block unbinds whether the reads succeed
 * or throw.
 */
@Throws(Exception::class)
fun getAdvertisingIdInfo(context: Context): AdIdInfo {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        throw IllegalStateException("Cannot be called from the main thread")
    }
    try {
        val pm = context.packageManager
        pm.getPackageInfo("com.android.vending", 0)
    } catch (e: Exception) {
        throw e
    }
    val connection = AdServiceConnection(ServiceBase())
    val intent = Intent("com.google.android.gms.ads.identifier.service.START")
    intent.setPackage("com.google.android.gms")
    if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
        throw IOException("Google Play connection failed")
    }
    try {
        val adInfo = connection.takeBinder()
        val id = getIdFromBinder(adInfo)
        val isLAT = getLATFromBinder(adInfo)
        return AdIdInfo(id, isLAT)
    } catch (ex: Exception) {
        throw ex
    } finally {
        context.unbindService(connection)
    }
}

/**
 * Sends transaction code 1 with the service's interface token. readException rethrows any
 * exception the remote side wrote before the string is read. Both parcels are recycled in finally,
 * even when transact throws.
 */
private fun getIdFromBinder(binder: IBinder): String? {
    val data = Parcel.obtain()
    val reply = Parcel.obtain()
    val id: String?
    try {
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
        binder.transact(1, data, reply, 0)
        reply.readException()
        id = reply.readString()
    } finally {
        reply.recycle()
        data.recycle()
    }
    return id
}

/**
 * Same pattern as getIdFromBinder, using transaction code 2 and an extra int argument; any nonzero
 * int in the reply means true.
 */
private fun getLATFromBinder(binder: IBinder): Boolean {
    val data = Parcel.obtain()
    val reply = Parcel.obtain()
    val isLAT: Boolean
    try {
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
        data.writeInt(1)
        binder.transact(2, data, reply, 0)
        reply.readException()
        isLAT = 0 != reply.readInt()
    } finally {
        reply.recycle()
        data.recycle()
    }
    return isLAT
}

/**
 * @return 是否是旧用户
 */
fun isOldUser(context: Context): Boolean {
    // A missing or empty "old_user_msg" value gives false without logging.
    val prefsProvider = PrefsProvider.getInstance(context)
    val value = prefsProvider.getPrefs(context).getString("old_user_msg", null)
    var isOldUser = false
    if (!TextUtils.isEmpty(value)) {
        // The value is split on "%26", the encoded '&'. Only a value with two fields is read, from
        // its second field, and parseBoolean is true only for "true", ignoring case.
        val gaStrs = value!!.split("%26".toRegex()).dropLastWhile { it.isEmpty() }
        isOldUser = if (gaStrs.size == 2) {
            java.lang.Boolean.parseBoolean(gaStrs[1])
        } else {
            false
        }
        Logger.log("buychannelsdk", "获取老用户,[EvsaVanUtil::isOldUser]   isOldUser:$isOldUser")
    }
    return isOldUser
}

/**
 * @return 是否是fb或adwords买量老用户
 */
fun isOldFbAdTw(context: Context): Boolean {
    // True only when a cached BuyInfo exists and its type is 2, 3, 4 or 6, and each of those types
    // logs its own message. A null BuyInfo or any other type gives false. Exceptions from the
    // provider are not caught here.
    val provider = PrefsProvider.getInstance(context)
    val buyInfo = provider.loadOrganicInfo()
    if (buyInfo != null && buyInfo.type == 2) {
        Logger.log("buychannelsdk", "[EvsaVanUtil::isOldFbAdTw] 缓存中，已经保存了fb自投:$buyInfo")
        return true
    } else if (buyInfo != null && buyInfo.type == 3) {
        Logger.log("buychannelsdk", "[EvsaVanUtil::isOldFbAdTw] 缓存中，已经保存了fb非自投:$buyInfo")
        return true
    } else if (buyInfo != null && buyInfo.type == 4) {
        Logger.log("buychannelsdk", "[EvsaVanUtil::isOldFbAdTw] 缓存中，已经保存了adwords自投:$buyInfo")
        return true
    } else if (buyInfo != null && buyInfo.type == 6) {
        Logger.log("buychannelsdk", "[EvsaVanUtil::isOldFbAdTw] 缓存中，已经保存了adwords非自投:$buyInfo")
        return true
    } else {
        return false
    }
}

/**
 * @return 是否APK导入买量老用户
 */
fun isOldApkBuy(context: Context): Boolean {
    // True only when a cached BuyInfo exists and its channel equals the literal "apkbuy".
    val provider = PrefsProvider.getInstance(context)
    val buyInfo = provider.loadOrganicInfo()
    if (buyInfo != null) {
        val channel = buyInfo.channel
        val apkbuy = OrganicType.apkbuy
        if (channel == "apkbuy") {
            Logger.log("buychannelsdk", "[EvsaVanUtil::isOldApkBuy] 缓存中，已经保存了apk买量:$buyInfo")
            return true
        }
    }
    return false
}

/**
 * @return 是否没有缓存的买量信息
 */
fun hasNoBuyInfo(context: Context): Boolean {
    // Any Throwable while loading the cached info is printed and treated as missing info, so the
    // result is then true.
    var info: BuyInfo? = null
    try {
        val provider = PrefsProvider.getInstance(context)
        info = provider.loadOrganicInfo()
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    return info == null
}

/**
 * @return 是否是老自然用户
 */
fun isOldOrganic(context: Context): Boolean {
    // True only when a cached BuyInfo exists and its channel equals the literal "organic".
    val provider = PrefsProvider.getInstance(context)
    val buyInfo = provider.loadOrganicInfo()
    if (buyInfo != null) {
        val channel = buyInfo.channel
        val organic = OrganicType.organic
        if (channel == "organic") {
            Logger.log("buychannelsdk", "[EvsaVanUtil::isOldOrgnic] 缓存中，已经保存了自然:$buyInfo")
            return true
        }
    }
    return false
}

/**
 * Opens a private preferences file through the context held by SdkHolder, so that holder must
 * already have a context.
 */
fun getBuyPrefs(): SharedPreferences {
    return SdkHolder.getInstance().context.getSharedPreferences("buyTrackerLocalConfigs", Context.MODE_PRIVATE)
}

/**
 * Each parser reads the same stream in turn. The 5 MB mark lets the reset in finally rewind the
 * stream, so the next parser starts again at the first byte, provided no parser reads past that
 * limit. A stream without mark support is first wrapped in a pooled buffered stream. The first
 * type other than UNKNOWN wins; a null stream or no match gives UNKNOWN.
 */
@Throws(IOException::class)
fun getImageType(parsers: List<ImageHeaderParser>, `is`: InputStream?, byteArrayPool: ArrayPool): ImageHeaderParser.ImageType {
    if (`is` == null) {
        return ImageHeaderParser.ImageType.UNKNOWN
    }
    val stream = if (!`is`.markSupported()) RecyclableBufferedInputStream(`is`, byteArrayPool) else `is`
    // 5MB
    stream.mark(5 * 1024 * 1024)
    for (i in 0 until parsers.size) {
        val parser = parsers[i]
        val type = try {
            parser.getType(stream)
        } finally {
            stream.reset()
        }
        if (type != ImageHeaderParser.ImageType.UNKNOWN) {
            return type
        }
    }
    return ImageHeaderParser.ImageType.UNKNOWN
}

/**
 * Uses the same mark-and-reset loop as getImageType. The first orientation other than -1 is
 * returned, and -1 means either no parser found one or the stream was null.
 */
@Throws(IOException::class)
fun getImageOrientation(parsers: List<ImageHeaderParser>, `is`: InputStream?, byteArrayPool: ArrayPool): Int {
    var result = -1
    if (`is` == null) {
        return -1
    }
    val stream = if (!`is`.markSupported()) RecyclableBufferedInputStream(`is`, byteArrayPool) else `is`
    // 5MB
    stream.mark(5 * 1024 * 1024)
    for (i in 0 until parsers.size) {
        val parser = parsers[i]
        val orientation = try {
            parser.getOrientation(stream, byteArrayPool)
        } finally {
            stream.reset()
        }
        if (orientation != -1) {
            result = orientation
            break
        }
    }
    return result
}

/**
 * Maps a primitive class to its wrapper through the underlying Java class. Example: Int::class
 * gives java.lang.Integer instead of the primitive int. Non-primitive classes come back unchanged.
 */
fun <T : Any> javaObjectType(kClass: KClass<T>): Class<T> {
    @Suppress("UNCHECKED_CAST")
    val jClass = (kClass as ClassBasedDeclarationContainer).jClass as Class<T>
    if (!jClass.isPrimitive) {
        return jClass
    }
    val boxed: Class<*> = when (jClass.name) {
        "double" -> java.lang.Double::class.java
        "int" -> java.lang.Integer::class.java
        "byte" -> java.lang.Byte::class.java
        "char" -> java.lang.Character::class.java
        "long" -> java.lang.Long::class.java
        "void" -> java.lang.Void::class.java
        "boolean" -> java.lang.Boolean::class.java
        "float" -> java.lang.Float::class.java
        "short" -> java.lang.Short::class.java
        else -> jClass
    }
    @Suppress("UNCHECKED_CAST")
    return boxed as Class<T>
}

fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException()

fun <T> requireNonNullWithValue(obj: T?, message: String): T =
    obj ?: throw NullPointerException(message)

fun <T> requireNonNullWithMessage(obj: T?, message: Any?): T =
    obj ?: throw NullPointerException(message.toString())

fun throwIndexOverflow(): Nothing {
    throw ArithmeticException("Index overflow has happened.")
}

fun checkArgument(value: Boolean, message: String) {
    if (!value) {
        throw IllegalArgumentException(message)
    }
}

fun checkState(value: Boolean) {
    if (!value) {
        throw IllegalStateException()
    }
}

/**
 * OR-ing offset and byteCount gives a negative number when either one is negative. The last test
 * is written as a subtraction so that offset + byteCount cannot overflow. Example: size 10, offset
 * 4 and byteCount 7 give 10 - 4 = 6 < 7, which throws; byteCount 6 passes.
 */
fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    if ((offset or byteCount) < 0 || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}

/**
 * Null or empty input is returned as is. Each pair of hex digits becomes one byte, and the bytes
 * are decoded with the platform default charset. Because the length is halved, an odd length drops
 * the final digit. A non-hex pair throws NumberFormatException.
 */
fun hexToString(hex: String?): String? {
    if (TextUtils.isEmpty(hex)) {
        return hex
    }
    val length = hex!!.length / 2
    val bytes = ByteArray(length)
    for (i in 0 until length) {
        val index = i * 2
        bytes[i] = Integer.valueOf(hex.substring(index, index + 2), 16).toByte()
    }
    return String(bytes, Charset.defaultCharset())
}

fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float =
    Math.hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()

/**
 * A fraction of 0 gives start, 1 gives end, and values outside 0..1 extrapolate. Example: lerp(10,
 * 20, 0.25) = 0.25*20 + 0.75*10 = 12.5.
 */
fun lerp(start: Float, end: Float, fraction: Float): Float = fraction * end + (1.0f - fraction) * start

/**
 * Rounds up to a power of two using the highest set bit of value - 1. Example: 5 gives
 * numberOfLeadingZeros(4) = 29 and 1 shl 3 = 8. 8 gives numberOfLeadingZeros(7) = 29, also 8. 1
 * gives numberOfLeadingZeros(0) = 32 and 1 shl 0 = 1.
 */
fun nextPowerOfTwo(value: Int): Int = 1 shl (32 - Integer.numberOfLeadingZeros(value - 1))

/**
 * Case conversions are not symmetric for every character, so both an uppercase and a lowercase
 * comparison are tried before reporting a mismatch.
 */
fun charEquals(first: Char, second: Char, ignoreCase: Boolean): Boolean {
    if (first == second) {
        return true
    }
    if (!ignoreCase) {
        return false
    }
    if (Character.toUpperCase(first) == Character.toUpperCase(second)) {
        return true
    }
    return Character.toLowerCase(first) == Character.toLowerCase(second)
}

/**
 * Character.isWhitespace excludes non-breaking spaces while isSpaceChar includes them, so the
 * union treats both kinds as blank.
 */
fun isWhitespaceChar(c: Char): Boolean = Character.isWhitespace(c) || Character.isSpaceChar(c)

/**
 * Int.MIN_VALUE in either dimension gives false; otherwise both dimensions must fit within 512 by
 * 384.
 */
fun isThumbnailSize(width: Int, height: Int): Boolean =
    width != Int.MIN_VALUE && height != Int.MIN_VALUE && width <= 512 && height <= 384

/**
 * The style codes follow java.text.DateFormat: 0 is FULL, 1 LONG, 2 MEDIUM and 3 SHORT, and any
 * other code throws IllegalArgumentException. Example: (2, 3) gives the pattern "MMM d, yyyy h:mm
 * a".
 */
fun getUsDateTimeFormat(dateStyle: Int, timeStyle: Int): DateFormat {
    val builder = StringBuilder()
    val datePattern = when (dateStyle) {
        0 -> "EEEE, MMMM d, yyyy"
        1 -> "MMMM d, yyyy"
        2 -> "MMM d, yyyy"
        3 -> "M/d/yy"
        else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
    }
    builder.append(datePattern).append(" ")
    val timePattern = when (timeStyle) {
        0, 1 -> "h:mm:ss a z"
        2 -> "h:mm:ss a"
        3 -> "h:mm a"
        else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
    }
    return SimpleDateFormat(builder.append(timePattern).toString(), Locale.US)
}

/**
 * A null class name and any exception during the query both count as running, so
 * startServiceIfNotRunning does nothing in those cases. Otherwise it scans all running services
 * for one in this app's package with exactly that class name.
 */
fun isServiceRunning(context: Context, className: String?): Boolean {
    if (className == null) {
        return true
    }
    try {
        val appPackage = context.packageName
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val services = am.getRunningServices(0x7FFFFFFF)
        services.forEach {
            val componentName = it.service
            if (componentName != null) {
                if (appPackage == componentName.packageName && className == componentName.className) {
                    return true
                }
            }
        }
        return false
    } catch (t: Exception) {
        return true
    }
}

/**
 * Ignores null arguments. Any Throwable from startService is logged with the intent's component
 * class name instead of being thrown.
 */
fun startServiceSafely(context: Context?, intent: Intent?) {
    if (context != null && intent != null) {
        try {
            context.startService(intent)
        } catch (t: Throwable) {
            DaemonLog.error("csdaemon", "error-->" + (if (intent.component != null) intent.component!!.className else "") + "-->", t)
        }

    }
}

/**
 * Returns true whenever a start was attempted, even if startServiceSafely then swallowed a
 * failure.
 */
fun startServiceIfNotRunning(context: Context, className: String): Boolean =
        if (isServiceRunning(context, className)) {
            false
        } else {
            startServiceByName(context, className)
            true
        }

/**
 * Builds an explicit intent for a component in the caller's own package, so only this app's
 * services can be named here.
 */
fun startServiceByName(context: Context?, serviceClassName: String?) {
    DaemonLog.debug("csdaemon", "[PackageUtils::startService] serviceClassName:$serviceClassName")
    if (context != null && serviceClassName != null) {
        val intent = Intent()
        val componentName = ComponentName(context.packageName, serviceClassName)
        intent.component = componentName
        startServiceSafely(context, intent)
    }
}

/**
 * Uses the algorithm named by HmacAlgorithm.HMAC_SHA_256. A null key, an unknown algorithm and a
 * key the Mac rejects all surface as IllegalArgumentException. The returned Mac is already
 * initialized, and each doFinal resets it for reuse.
 */
fun createHmac(key: ByteArray?): Mac {
    val algorithm = HmacAlgorithm.HMAC_SHA_256.algorithm
    if (key == null) {
        throw IllegalArgumentException("Null key")
    }
    try {
        val signingKey = SecretKeySpec(key, algorithm)
        val mac = Mac.getInstance(algorithm)
        mac.init(signingKey)
        return mac
    } catch (e: NoSuchAlgorithmException) {
        throw IllegalArgumentException(e)
    } catch (e: InvalidKeyException) {
        throw IllegalArgumentException(e)
    }
}

/**
 * The text is encoded as UTF-8 before signing, and the raw digest is Base64-encoded through
 * Base64Util. An IllegalStateException, which an uninitialized Mac throws, is rethrown as
 * IllegalArgumentException.
 */
fun Mac.signBase64(text: String?): String {
    val data: ByteArray
    try {
        data = this.doFinal(text?.toByteArray(Charset.forName("UTF-8")))
    } catch (e: IllegalStateException) {
        throw IllegalArgumentException(e)
    }
    return Base64Util.encode(data)
}

/**
 * Takes both the secret and the text as UTF-8 bytes; a null secret fails inside createHmac.
 */
fun hmacSha256Base64(secret: String?, text: String?) =
        createHmac(secret?.toByteArray(Charset.forName("UTF-8"))).signBase64(text)

/**
 * getDeclaredField sees private fields but only on one class, so the search climbs the
 * superclasses until one declares the name. Passing past Object, whose superclass is null, ends
 * the search with NoSuchFieldException. Interfaces are not searched.
 */
@Throws(NoSuchFieldException::class)
fun findField(clazz: Class<*>?, name: String): Field {
    if (clazz == null) {
        throw NoSuchFieldException("Error field !")
    }
    return try {
        clazz.getDeclaredField(name)
    } catch (e: NoSuchFieldException) {
        findField(clazz.superclass, name)
    }
}

/**
 * Walks the superclasses the same way as findField.
 */
@Throws(NoSuchFieldException::class)
fun getFieldRecursively(clazz: Class<*>?, name: String): Field {
    if (clazz == null) {
        throw NoSuchFieldException("Error field !")
    }
    return try {
        clazz.getDeclaredField(name)
    } catch (e: NoSuchFieldException) {
        getFieldRecursively(clazz.superclass, name)
    }
}

// ---------------------------------------------------------------------------------------------------------------------------------------
//Exception

fun rethrowFatal(throwable: Throwable) =
    when (throwable) {
        is VirtualMachineError -> throw throwable
        is ThreadDeath -> throw throwable
        is LinkageError -> throw throwable
        else -> {
        }
    }

/**
 * With no pending exception, a close failure propagates. With one, the close failure is attached
 * to it as suppressed, so the original stays the primary error.
 */
fun closeFinally(closeable: Closeable?, cause: Throwable?) {
    if (closeable != null) {
        if (cause == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
        }
    }
}

/**
 * Builds the internal failure value that kotlin.Result wraps, by reaching into the standard
 * library's internal API.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun createFailure(exception: Throwable): Any = kotlin.createFailure(exception)

/**
 * True only for content URIs whose authority is "media".
 */
fun isMediaUri(uri: Uri?) =
        uri != null && "content" == uri.scheme && "media" == uri.authority

/**
 * 获取各应用进程的CPU时间
 */
fun getProcessMemoryMap(context: Context): Map<String, Long> {
    // For each running process visible to the app, reads /proc/<pid>/stat and adds the fields at
    // indexes 13 and 14, the user and system CPU ticks. The total is stored under the first
    // package name of that process, and processes of the same package are summed together. A file
    // that cannot be read, or has fewer than 15 fields, contributes 0. A null process list gives
    // an empty map.
    val memoryMap = HashMap<String, Long>()
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val infos = am.runningAppProcesses ?: return memoryMap
    for (processInfo in infos) {
        if (processInfo == null) {
            continue
        }
        val pid = processInfo.pid
        val packageName = processInfo.pkgList[0]
        var split: Array<String>? = null
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(InputStreamReader(FileInputStream("/proc/$pid/stat")), 1000)
            val line = reader.readLine()
            split = line.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        val beforeMemory: Long = if (split != null && split.size >= 15) {
            split[13].toLong() + split[14].toLong()
        } else {
            0
        }
        if (memoryMap.containsKey(packageName)) {
            var originMemory = memoryMap[packageName]
            originMemory = originMemory!! + beforeMemory
            memoryMap.put(packageName, originMemory)
        } else {
            memoryMap.put(packageName, beforeMemory)
        }
    }
    return memoryMap
}

//CPU总使用情况
fun getCpuTime(containIdle: Boolean): Long {
    // Sums the tick counts on the aggregate first line of /proc/stat. That line starts with "cpu"
    // followed by two spaces, so splitting on single spaces leaves an empty token at index 1 and
    // the numbers start at index 2. The fourth number, idle, sits at index 5. Example: "cpu  10 2
    // 5 100 3" totals 120, or 20 with idle excluded. A read failure returns 0.
    var line: String? = null
    var reader: BufferedReader? = null
    try {
        reader = BufferedReader(InputStreamReader(FileInputStream("/proc/stat")), 1000)
        line = reader.readLine()
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        try {
            reader?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
    val split = line?.split(" ".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
    if (split == null) {
        return 0
    } else {
        var cpuHasRest: Long = 0
        for (i in 2 until split.size) {
            cpuHasRest += java.lang.Long.parseLong(split[i])
        }
        if (!containIdle) {
            var idle: Long = 0
            for (i in 5..5) {
                idle += java.lang.Long.parseLong(split[i])
            }
            cpuHasRest -= idle
        }
        return cpuHasRest
    }
}

/**
 * Starts from the volume paths StorageManager reports through reflection, keeping only existing,
 * writable directories with nonzero total space. When SdkFlags.hasVolumePaths is false it starts
 * from the external storage directory instead. It then adds /proc/mounts entries whose line
 * contains uid=1000 and gid=1015 and does not contain asec. The set removes duplicates between the
 * two sources.
 */
fun getStoragePaths(context: Context): Set<String> {
    val paths = HashSet<String>()
    var reader: BufferedReader? = null
    try {
        if (SdkFlags.hasVolumePaths) {
            val storageManager = context.getSystemService("storage")
            val storageManagerClass = Class.forName("android.os.storage.StorageManager")
            @Suppress("UNCHECKED_CAST")
            val volumePaths = storageManagerClass.getMethod("getVolumePaths").invoke(storageManager) as Array<String>
            for (path in volumePaths) {
                val file = File(path)
                if (file.exists() && file.isDirectory && file.canWrite() && file.totalSpace != 0L) {
                    paths.add(path)
                }
            }
        } else {
            val path = Environment.getExternalStorageDirectory().path
            if (!TextUtils.isEmpty(path)) {
                paths.add(path)
            }
        }
        reader = BufferedReader(InputStreamReader(FileInputStream(File("/proc/mounts"))))
        var line: String? = ""
        while (true) {
            try {
                line = reader.readLine()
                if (line != null && line.contains("uid=1000") && line.contains("gid=1015")
                        && !line.contains("asec") && line.contains(" ")) {
                    val parts = line.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                    if (parts.size >= 4) {
                        // In a /proc/mounts line the second field is the mount point. Lines with
                        // fewer than four fields are skipped.
                        line = parts[1]
                        paths.add(line)
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // 读到文件末尾时结束
            if (TextUtils.isEmpty(line)) {
                break
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        try {
            reader?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    // On the GT-I9000 model this one path is dropped from the result.
    if (!paths.isEmpty() && "GT-I9000" == Build.MODEL.trim()) {
        paths.remove("/mnt/sdcard/external_sd")
    }
    return paths
}

/**
 * Enqueues the call and suspends until Retrofit calls back, and cancelling the coroutine cancels
 * the HTTP call. Any response, including error status codes, resumes normally; only transport
 * failures resume with an exception.
 */
suspend fun <T> Call<T>.awaitResponse(): Response<T> {
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            cancel()
        }
        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                continuation.resume(response)
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                continuation.resumeWithException(t)
            }
        })
    }
}

/**
 * Unlike awaitResponse, a non-2xx status resumes with HttpException. A successful response with a
 * null body resumes with KotlinNullPointerException, so a normal return always carries a body.
 */
suspend fun <T : Any> Call<T>.awaitBody(): T {
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            cancel()
        }
        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body == null) {
                        continuation.resumeWithException(KotlinNullPointerException("Response body is null"))
                    } else {
                        continuation.resume(body)
                    }
                } else {
                    continuation.resumeWithException(HttpException(response))
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                continuation.resumeWithException(t)
            }
        })
    }
}

/**
 * Like awaitBody, except that a successful response with no body returns null instead of failing.
 */
suspend fun <T : Any> Call<T?>.awaitNullableBody(): T? {
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            cancel()
        }
        enqueue(object : Callback<T?> {
            override fun onResponse(call: Call<T?>, response: Response<T?>) {
                if (response.isSuccessful) {
                    continuation.resume(response.body())
                } else {
                    continuation.resumeWithException(HttpException(response))
                }
            }

            override fun onFailure(call: Call<T?>, t: Throwable) {
                continuation.resumeWithException(t)
            }
        })
    }
}

/**
 * Returns the continuation wrapped by the dispatcher in its context, so resuming it runs on that
 * dispatcher.
 */
fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> = continuation.intercepted()

/**
 * Always suspends and never returns normally. The continuation is resumed with e from a task
 * posted to Dispatchers.Default, so the exception reaches the caller only after that dispatch hop
 * and through the caller's own dispatcher.
 */
suspend fun resumeWithException(e: Exception) {
    suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
        Dispatchers.Default.dispatch(continuation.context, Runnable {
            continuation.intercepted().resumeWithException(e)
        })
        COROUTINE_SUSPENDED
    }
}

/**
 * A messageId of 0 is ignored. Otherwise a ReportTask is posted to the main thread, so this
 * function may be called from any thread.
 */
fun reportEvent(context: Context, messageId: Int) {
    if (messageId != 0) {
        AndroidSchedulers.mainThread().scheduleDirect(ReportTask(context, messageId))
    }
}

/**
 * Finds the latest end time among the animators as startDelay + duration. It inserts a 0-to-0
 * ValueAnimator of that duration at the front so the set lasts at least that long. Example: one
 * child with a 100 ms delay and 200 ms duration and another with a 250 ms duration give 300 ms.
 * The caller's list is modified.
 */
fun playTogether(animatorSet: AnimatorSet, items: MutableList<Animator>) {
    var totalDuration = 0L
    for (i in 0 until items.size) {
        val animator = items[i]
        totalDuration = Math.max(totalDuration, animator.startDelay + animator.duration)
    }
    val fix: Animator = ValueAnimator.ofInt(0, 0)
    fix.duration = totalDuration
    items.add(0, fix)
    animatorSet.playTogether(items)
}

/**
 * The view must already hold a RevealInfo, whose radius becomes the start radius; otherwise
 * IllegalStateException is thrown. Two animators run together: one moves the widget's RevealInfo
 * toward the end values, and the other is the framework circular reveal from that radius to
 * endRadius.
 */
fun createCircularReveal(view: CircularRevealWidget, centerX: Float, centerY: Float, endRadius: Float): Animator {
    val revealInfoAnimator = ObjectAnimator.ofObject(
            view,
            CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL,
            CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
            CircularRevealWidget.RevealInfo(centerX, centerY, endRadius))
    val revealInfo = view.revealInfo
            ?: throw IllegalStateException("Caller must set a non-null RevealInfo before calling this.")
    val startRadius = revealInfo.radius
    val circularRevealAnimator = ViewAnimationUtils.createCircularReveal(view as View, centerX.toInt(), centerY.toInt(), startRadius, endRadius)
    val set = AnimatorSet()
    set.playTogether(revealInfoAnimator, circularRevealAnimator)
    return set
}

/**
 * A resource reference is resolved through AppCompatResources first. If the attribute is absent,
 * is not a reference or resolves to null, TypedArray's own lookup is used, and that may return
 * null.
 */
fun getColorStateList(context: Context, attributes: TypedArray, index: Int): ColorStateList? {
    if (attributes.hasValue(index)) {
        val resourceId = attributes.getResourceId(index, 0)
        if (resourceId != 0) {
            val value = AppCompatResources.getColorStateList(context, resourceId)
            if (value != null) {
                return value
            }
        }
    }
    return attributes.getColorStateList(index)
}

/**
 * Only the six listed codes map to a blend mode. Every other value returns defaultMode, which may
 * be null.
 */
fun parseTintMode(value: Int, defaultMode: PorterDuff.Mode?): PorterDuff.Mode? {
    return when (value) {
        3 -> PorterDuff.Mode.SRC_OVER
        5 -> PorterDuff.Mode.SRC_IN
        9 -> PorterDuff.Mode.SRC_ATOP
        14 -> PorterDuff.Mode.MULTIPLY
        15 -> PorterDuff.Mode.SCREEN
        16 -> PorterDuff.Mode.ADD
        else -> defaultMode
    }
}

/**
 * Calls ContentValues' non-public constructor that takes a HashMap, through reflection. Any
 * reflective failure is rethrown as RuntimeException.
 */
fun HashMap<String, Any>.newContentValues(): ContentValues {
    try {
        val declaredConstructor = ContentValues::class.java.getDeclaredConstructor(HashMap::class.java)
        declaredConstructor.isAccessible = true
        return declaredConstructor.newInstance(this)
    } catch (e: IllegalArgumentException) {
        throw RuntimeException(e)
    } catch (e: IllegalAccessException) {
        throw RuntimeException(e)
    } catch (e: InvocationTargetException) {
        throw RuntimeException(e)
    } catch (e: NoSuchMethodException) {
        throw RuntimeException(e)
    } catch (e: InstantiationException) {
        throw RuntimeException(e)
    }
}

/**
 * Same reflective construction as newContentValues, with the map passed as a parameter.
 */
fun createContentValues(contentVals: HashMap<String, Any>): ContentValues {
    try {
        val declaredConstructor = ContentValues::class.java.getDeclaredConstructor(HashMap::class.java)
        declaredConstructor.isAccessible = true
        return declaredConstructor.newInstance(contentVals)
    } catch (e: IllegalArgumentException) {
        throw RuntimeException(e)
    } catch (e: IllegalAccessException) {
        throw RuntimeException(e)
    } catch (e: InvocationTargetException) {
        throw RuntimeException(e)
    } catch (e: NoSuchMethodException) {
        throw RuntimeException(e)
    } catch (e: InstantiationException) {
        throw RuntimeException(e)
    }
}

/**
 * Priority 5 is kept and every other value becomes 3; on Android these are WARN and DEBUG. The
 * message, with any stack trace appended, is logged line by line, and lines longer than 4000
 * characters are cut into chunks. Example: one 9000-character line logs as 4000, 4000 and 1000
 * characters. The i++ after each line skips the newline itself.
 */
fun logLong(logType: Int, message: String, thr: Throwable?) {
    val type = if (logType == 5) 5 else 3
    var msg = message
    if (thr != null) {
        msg += "\n" + Log.getStackTraceString(thr)
    }
    var i = 0
    val length = msg.length
    while (i < length) {
        var newline = msg.indexOf('\n', i)
        newline = if (newline != -1) newline else length
        do {
            val end = Math.min(newline, i + 4000)
            Log.println(type, "OkHttp", msg.substring(i, end))
            i = end
        } while (i < newline)
        i++
    }
}

fun Socket.openSource(): Source {
    return source()
}

fun Socket.sinkOf(): Sink {
    return sink()
}

fun bufferedSourceOf(source: Source): BufferedSource = source.buffer()

fun bufferedSinkOf(sink: Sink): BufferedSink = sink.buffer()

/**
 * The default false truncates the file on open; true appends, as appendSink does.
 */
fun File.appendingSink(appendable: Boolean = false): Sink = FileOutputStream(this, appendable).sink()

fun File.appendSink(): Sink = FileOutputStream(this, true).sink()

/**
 * Bracketed or bare IPv6 input is parsed and rewritten in canonical form. Any other input is
 * converted to lowercase ASCII by the IDN rules. Null means the host is invalid: an unparsable
 * address, an empty result, a failed conversion, or a result with control characters or any of the
 * listed delimiters.
 */
fun toCanonicalHost(host: String): String? {
    // If the input contains a :, it’s an IPv6 address.
    if (host.contains(":")) {
        // Canonicalize the IPv6 address.
        val inetAddress = if (host.startsWith("[") && host.endsWith("]")) {
            host.parseIpv6Address(1, host.length - 1)
        } else {
            host.parseIpv6Address(0, host.length)
        }
        inetAddress ?: return null
        val address = inetAddress.address
        if (address.size == 16) return address.canonicalizeInetAddress()
        if (address.size == 4) return inetAddress.hostAddress // An IPv4-mapped address.
        throw AssertionError("Invalid IPv6 address: '$host'")
    }

    try {
        // Non-ASCII characters are first encoded as ASCII with Punycode.
        val result = IDN.toASCII(host).toLowerCase(Locale.US)

        if (result.isEmpty()) return null

        // Confirm that the IDN ToASCII result doesn't contain any illegal characters.
        return if (
                result.any { it <= '\u001f' || it >= '\u007f' || " #%/:?@[\\]".indexOf(it) != -1 }
        ) {
            null // The result contains illegal characters.
        } else result
    } catch (e: IllegalArgumentException) {
        return null
    }
}

// Writes the address as hex groups, collapsing the longest run of zero groups to "::".
private fun ByteArray.canonicalizeInetAddress(): String {
    // The first pass finds the longest run of zero groups, measured in bytes. A run qualifies only
    // at 4 bytes or more, so a single zero group is never shortened. Example:
    // 2001:0db8:0:0:0:0:0:1 has a run at offset 4 of length 10 and prints as 2001:db8::1.
    var longestRunOffset = -1
    var longestRunLength = 0
    var i = 0
    while (i < size) {
        val currentRunOffset = i
        while (i < 16 && this[i].toInt() == 0 && this[i + 1].toInt() == 0) {
            i += 2
        }
        val currentRunLength = i - currentRunOffset
        if (currentRunLength > longestRunLength && currentRunLength >= 4) {
            longestRunOffset = currentRunOffset
            longestRunLength = currentRunLength
        }
        i += 2
    }

    val result = Buffer()
    i = 0
    while (i < size) {
        // The run is written as one colon here plus the colon that comes before the next group.
        // When the run reaches the end there is no next group, so a second colon is written, and
        // an all-zero address gives "::".
        if (i == longestRunOffset) {
            result.writeByte(':'.toInt())
            i += longestRunLength
            if (i == 16) {
                result.writeByte(':'.toInt())
            }
            continue
        }
        if (i > 0) {
            result.writeByte(':'.toInt())
        }
        // Two bytes form one 16-bit group, printed in hex without leading zeros, so 0x0db8 becomes
        // "db8".
        val group = (this[i] and 255) shl 8 or (0xff and this[i + 1].toInt())
        result.writeHexadecimalUnsignedLong(group.toLong())
        i += 2
    }
    return result.readUtf8()
}

/**
 * Reads hex groups into a 16-byte array, remembering in compress where "::" occurred, and accepts
 * a trailing dotted IPv4 part. Any syntax error, too many groups, or too few groups without "::"
 * returns null. Example: "::1" sets compress to 2 and writes 00 01 at bytes 2..3. The tail is then
 * moved to bytes 14..15 and bytes 2..13 are zero-filled.
 */
fun String.parseIpv6Address(pos: Int, limit: Int): InetAddress? {
    val address = ByteArray(16)
    var b = 0
    var compress = -1
    var groupOffset = -1
    var i = pos
    while (i < limit) {
        if (b == address.size) return null // Too many groups.

        if (i + 2 <= limit && startsWith("::", i)) {
            // "::" may appear only once.
            if (compress != -1) return null
            i += 2
            b += 2
            compress = b
            if (i == limit) break
        } else if (b != 0) {
            if (startsWith(":", i)) {
                i++
            } else if (startsWith(".", i)) {
                // The last group was the start of an embedded IPv4 address.
                val addressOffset = b - 2
                // The previous group was parsed as hex, so it is reparsed from groupOffset as
                // decimal octets, written over those two bytes onward. Exactly four octets of
                // 0..255, with no leading zeros, must fill the address, and the IPv4 part must end
                // the input.
                var ipv4Byte = addressOffset
                var index = groupOffset
                var valid = false
                ipv4Loop@ while (true) {
                    if (index >= limit) {
                        valid = ipv4Byte == addressOffset + 4
                        break
                    }
                    if (ipv4Byte == 16) break
                    if (ipv4Byte != addressOffset) {
                        if (this[index] != '.') break
                        index++
                    }
                    var value = 0
                    val octetStart = index
                    while (index < limit) {
                        val c = this[index]
                        if (c < '0' || c > '9') break
                        if (value == 0 && octetStart != index) break@ipv4Loop // No leading zeros.
                        value = value * 10 + (c - '0')
                        if (value > 255) break@ipv4Loop
                        index++
                    }
                    if (index - octetStart == 0) break
                    address[ipv4Byte++] = value.toByte()
                }
                if (!valid) return null
                b += 2
                break
            } else {
                return null
            }
        }

        // Read a group of one to four hex digits.
        var value = 0
        groupOffset = i
        while (i < limit) {
            val hexDigit = this[i].parseHexDigit()
            if (hexDigit == -1) break
            value = (value shl 4) + hexDigit
            i++
        }
        val groupLength = i - groupOffset
        // A group needs one to four hex digits, so "12345", or an empty group between single
        // colons, returns null.
        if (groupLength == 0 || groupLength > 4) return null

        address[b++] = (value ushr 8 and 0xff).toByte()
        address[b++] = (value and 0xff).toByte()
    }

    // Expand the "::" to fill the missing groups with zeros.
    if (b != address.size) {
        if (compress == -1) return null
        // Shifts the groups that followed "::" to the end of the array and zero-fills the gap left
        // between.
        System.arraycopy(address, compress, address, address.size - (b - compress), b - compress)
        Arrays.fill(address, compress, compress + (address.size - b), 0.toByte())
    }

    return InetAddress.getByAddress(address)
}

/**
 * Null input gives null. Otherwise the JSON text becomes a body typed application/json with a
 * UTF-8 charset.
 */
fun toJsonRequestBody(jsonObject: JSONObject?): RequestBody? {
    if (jsonObject == null) {
        return null
    }
    return jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
}

/**
 * Writes the body into an in-memory buffer and reads it back as UTF-8. A null receiver, or an
 * IOException while writing, gives null.
 */
fun RequestBody?.bodyToString(): String? {
    if (this == null) return null
    return try {
        val buffer = Buffer()
        writeTo(buffer)
        buffer.readUtf8()
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}

/**
 * There are no bounds checks, so a range past either array throws ArrayIndexOutOfBoundsException.
 * A length of 0 always matches.
 */
fun ByteArray.regionMatches(thisOffset: Int, other: ByteArray, otherOffset: Int, length: Int): Boolean {
    for (i in 0 until length) {
        if (this[thisOffset + i] != other[otherOffset + i]) {
            return false
        }
    }
    return true
}

/**
 * Extracts every entry under targetDir and returns the first directory or file created, in zip
 * order. Entry names are re-read from their ISO-8859-1 bytes as GB2312, and requireInsideDir
 * checks every path before anything is written there. Any exception aborts the extraction and
 * returns null, leaving the entries already written in place.
 */
fun unzip(zipFile: File, targetDir: File): File? {
    var success = false
    var firstFile: File? = null
    try {
        val zip = ZipFile(zipFile)
        val entries = zip.entries()
        val buffer = ByteArray(1024)
        firstFile = null
        while (entries.hasMoreElements()) {
            val entry = entries.nextElement()
            if (entry.isDirectory) {
                val path = targetDir.path + File.separator + entry.name
                val decodedPath = String(path.toByteArray(Charset.forName("8859_1")), Charset.forName("GB2312"))
                val dir = File(decodedPath)
                requireInsideDir(targetDir, dir)
                dir.mkdirs()
                if (firstFile == null) {
                    firstFile = dir
                }
                continue
            }
            val outFile = resolveZipEntryFile(targetDir.path, entry.name)
            val output = BufferedOutputStream(FileOutputStream(outFile))
            val input = BufferedInputStream(zip.getInputStream(entry))
            while (true) {
                val read = input.read(buffer, 0, 1024)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            input.close()
            output.close()
            if (firstFile == null) {
                firstFile = outFile
            }
        }
        zip.close()
        success = true
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return if (success) firstFile else null
}

/**
 * Each path segment is decoded the same way as in unzip and joined under baseDir. For a nested
 * name, missing parent directories are created after the containment check. Example: "a/b/c.txt"
 * gives baseDir/a/b/c.txt and creates baseDir/a/b. A failed check throws IOException.
 */
@Throws(Exception::class)
fun resolveZipEntryFile(baseDir: String, entryName: String): File {
    val parts = entryName.split("/".toRegex()).dropLastWhile { it.isEmpty() }
    var file = File(baseDir)
    if (parts.size > 1) {
        for (i in 0 until parts.size - 1) {
            val part = parts[i]
            val decodedPart = String(part.toByteArray(Charset.forName("8859_1")), Charset.forName("GB2312"))
            file = File(file, decodedPart)
        }
        val last = parts[parts.size - 1]
        val decodedLast = String(last.toByteArray(Charset.forName("8859_1")), Charset.forName("GB2312"))
        val result = File(file, decodedLast)
        requireInsideDir(File(baseDir), result)
        if (!file.exists()) {
            file.mkdirs()
        }
        return result
    }
    val decodedName = String(entryName.toByteArray(Charset.forName("8859_1")), Charset.forName("GB2312"))
    val result = File(file, decodedName)
    requireInsideDir(File(baseDir), result)
    return result
}

/**
 * Canonical paths resolve "..", "." and symbolic links before the comparison. The separator is
 * added to the prefix so that a base of /data/out does not accept /data/out2/x. The base directory
 * itself is allowed.
 */
@Throws(IOException::class)
private fun requireInsideDir(baseDir: File, file: File) {
    val basePath = baseDir.canonicalPath
    val filePath = file.canonicalPath
    val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
    if (filePath != basePath && !filePath.startsWith(prefix)) {
        throw IOException("Zip entry is outside of the target directory: ${file.path}")
    }
}

/**
 * Adds up sizes over all storage paths in a TimeRange, whose end holds available bytes and start
 * holds total bytes. The data directory is also added unless emulated external storage is
 * reported. It is added regardless when no storage path gave a nonzero total.
 */
fun getStorageUsage(context: Context): TimeRange {
    val range = TimeRange()
    // SD卡路径
    val sdPaths = getStoragePaths(context)
    if (!sdPaths.isEmpty()) {
        sdPaths.forEach {
            Logger.logArgs("StorageUtil", arrayOf<Any>("SD卡路径 -- $it"))
            range.end += it.getAvailableSpace()
            range.start += it.getTotalSpace()
        }
    }
    // built-in
    if (!(SdkFlags.hasEmulatedStorage && Environment.isExternalStorageEmulated()) || 0L == range.start) {
        val builtinData = Environment.getDataDirectory().path
        Logger.logArgs("StorageUtil", arrayOf<Any>("ROM路径 -- $builtinData"))
        range.end += builtinData.getAvailableSpace()
        range.start += builtinData.getTotalSpace()
    }
    return range
}

/**
 * An empty or null path gives 0, and a StatFs failure is logged and also gives 0. Before API 18
 * the int block values are multiplied as Long, so the product does not overflow.
 */
@TargetApi(18)
fun String?.getAvailableSpace(): Long {
    var available: Long = 0
    if (TextUtils.isEmpty(this)) {
        return available
    }
    var statFs: StatFs? = null
    try {
        statFs = StatFs(this)
    } catch (e: Exception) {
        Logger.logArgs("StorageUtil", arrayOf<Any>("获取空闲空间出错：" + Log.getStackTraceString(e)))
    }
    statFs?.let {
        available = if (SdkFlags.moreJellyBeanMr2) {
            it.availableBlocksLong * it.blockSizeLong
        } else {
            val blockSize = it.blockSize
            it.availableBlocks * blockSize.toLong()
        }
    }
    return available
}

/**
 * Same as getAvailableSpace, but multiplies block size by block count; the local named available
 * holds the total.
 */
@TargetApi(18)
fun String?.getTotalSpace(): Long {
    var available: Long = 0
    if (TextUtils.isEmpty(this)) {
        return available
    }
    var statFs: StatFs? = null
    try {
        statFs = StatFs(this)
    } catch (e: Exception) {
        Logger.logArgs("StorageUtil", arrayOf<Any>("获取总空间出错：" + Log.getStackTraceString(e)))
    }
    statFs?.let {
        available = if (SdkFlags.moreJellyBeanMr2) {
            it.blockSizeLong * it.blockCountLong
        } else {
            val blockSize = it.blockSize
            it.blockCount * blockSize.toLong()
        }
    }
    return available
}

/**
 * Formats the given byte count into a friendly size, i.e {@code "1KB"}.
 *
 * @param size the size in bytes
 */
@SuppressLint("DefaultLocale")
fun formatFileSize(size: Long): FormattedSize {
    // Divides by 1024 whenever the number exceeds 900, so the unit changes before the number
    // reaches 1000. Example: 1,500,000 bytes becomes 1464.8 KB, then 1.43 MB, shown as "1.4".
    // Bytes and KB are truncated to whole numbers, MB keeps one decimal and GB two, using the
    // default locale's separator. 950 bytes gives 0.93 KB, shown as "0".
    var text: String? = null
    var number: Float
    var unit = SizeUnit.B
    number = size.toFloat()
    if (number > 900) {
        unit = SizeUnit.KB
        number /= 1024
    }
    if (number > 900) {
        unit = SizeUnit.MB
        number /= 1024
    }
    if (number > 900) {
        unit = SizeUnit.GB
        number /= 1024
    }
    text = when (unit) {
        SizeUnit.B -> "${number.toInt()}"
        SizeUnit.KB -> "${number.toInt()}"
        SizeUnit.MB -> "%.1f".format(number)
        SizeUnit.GB -> "%.2f".format(number)
        else -> null
    }
    return FormattedSize(number, text, unit)
}

/**
 * Formats the size from KB.
 */
fun formatSize(size: Long): FormattedSize {
    // The input is in KB and is converted to bytes before formatting. If formatting yields no
    // text, the unit is set to KB.
    val formattedByte = formatFileSize(size * 1024)
    if (TextUtils.isEmpty(formattedByte.text)) {
        formattedByte.unit = SizeUnit.KB
    }
    return formattedByte
}

//----------------------------- RX扩展--------------------------

fun <T, R> scalarSubscribe(
        source: ObservableSource<T>,
        onSubscribe: Observer<in R>,
        unsafeSubscribe: Function<in T, out ObservableSource<out R>>): Boolean {
    // Shortcut for a source that is a Callable holding at most one value. It returns false for any
    // other source, and the caller must then subscribe normally. A true result means the observer
    // has already been given a disposable and a terminal event here. A null value completes empty,
    // and errors from the call or the mapper go to onError unless they are fatal.
    if (source is Callable<*>) {
        val value: T?
        try {
            @Suppress("UNCHECKED_CAST")
            value = (source as Callable<T>).call()
        } catch (ex: Throwable) {
            rethrowFatal(ex)
            onSubscribe.onSubscribe(EmptyDisposable.INSTANCE)
            onSubscribe.onError(ex)
            return true
        }
        if (value == null) {
            onSubscribe.onSubscribe(EmptyDisposable.INSTANCE)
            onSubscribe.onComplete()
            return true
        }
        val mapped: ObservableSource<out R>
        try {
            mapped = ObjectHelper.requireNonNull(unsafeSubscribe.apply(value), "The mapper returned a null ObservableSource")
        } catch (ex: Throwable) {
            rethrowFatal(ex)
            onSubscribe.onSubscribe(EmptyDisposable.INSTANCE)
            onSubscribe.onError(ex)
            return true
        }
        // When the mapped source is itself a Callable, its value is emitted through
        // ScalarDisposable, which delivers onNext and then onComplete; a null value completes
        // empty. Any other mapped source is subscribed directly.
        if (mapped is Callable<*>) {
            val result: Any?
            try {
                result = (mapped as Callable<*>).call()
            } catch (ex: Throwable) {
                rethrowFatal(ex)
                onSubscribe.onSubscribe(EmptyDisposable.INSTANCE)
                onSubscribe.onError(ex)
                return true
            }
            if (result == null) {
                onSubscribe.onSubscribe(EmptyDisposable.INSTANCE)
                onSubscribe.onComplete()
                return true
            }
            @Suppress("UNCHECKED_CAST")
            val scalarDisposable = ObservableScalarXMap.ScalarDisposable<R>(onSubscribe, result as R)
            onSubscribe.onSubscribe(scalarDisposable)
            scalarDisposable.run()
        } else {
            mapped.subscribe(onSubscribe)
        }
        return true
    }
    return false
}

fun <T> onAssembly(source: Observable<T>): Observable<T> = source

/**
 * Reads the handler once, so a concurrent change cannot swap it mid-call. A null error becomes a
 * NullPointerException, and any type outside the listed ones is wrapped in UndeliverableException.
 * If the handler accepts the error, that is the end. If the handler throws, its exception goes to
 * the thread's uncaught handler first, and the original error follows it.
 */
fun logError(error: Throwable?) {
    val errorHandler = errorHandler
    var e: Throwable
    if (error == null) {
        e = NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.")
    } else {
        e = error
        if (!(e is OnErrorNotImplementedException || e is IllegalStateException || e is NullPointerException
                        || e is IllegalArgumentException || e is CompositeException
                        )) {
            e = UndeliverableException(e)
        }
    }
    if (errorHandler != null) {
        try {
            errorHandler.accept(e)
            return
        } catch (ex: Throwable) {
            ex.printStackTrace()
            val currentThread = Thread.currentThread()
            currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, ex)
        }
    }
    e.printStackTrace()
    val currentThread = Thread.currentThread()
    currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, e)
}

/**
 * Global handler read by logError. While it is null, errors go straight to the current thread's
 * uncaught-exception handler.
 */
@Volatile
var errorHandler: Consumer<in Throwable>? = null

/**
 * Returns "0" when a TelephonyManager is obtained and its SIM country query does not throw, and
 * "-1" otherwise. Callers receive this flag rather than a country code.
 */
fun getSimCountryCode(context: Context?): String {
    var simCountryCode = ""
    try {
        val telephonyManager = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        //主要通过sim卡获取
        if (telephonyManager != null) {
            simCountryCode = telephonyManager.simCountryIso.toUpperCase()
            return "0"
        }
    } catch (e: Throwable) {
    }

    if (TextUtils.isEmpty(simCountryCode)) {
        val locale = Locale.getDefault()
        val countryStr = locale.country.toUpperCase()
    }
    return "-1"
}

//------------------------------- 统计上报----------------------------------------
fun handleFirstReferrer(context: Context, referrer: String) {
    // Acts only on the first referrer. A cleared "isfirst" flag, an old user or an APK-buy user
    // each stop here with a log. Otherwise it marks attribution as started, cancels any pending
    // attribution task and decodes the referrer. It then stores the utm source with the decoded
    // and raw referrer and clears "isfirst". If decoding or storing throws, the same steps repeat
    // with the undecoded referrer.
    val referrerState = ReferrerStore.getInstance(context)
    if (!referrerState.prefs.getBoolean("isfirst", true)) {
        Logger.log("BuyChannelSDK", "[GaReceiverHelper::onReceive] 不是第一次GA广播")
    } else if (isOldUser(context)) {
        Logger.log("BuyChannelSDK", "[GaReceiverHelper::onReceive] 已明确老用户")
    } else if (isOldApkBuy(context)) {
        Logger.log("BuyChannelSDK", "[GaReceiverHelper::onReceive] 已明确APK买量")
    } else {
        try {
            AttributionTask.getInstance(context).setStartData()
            val attributionTask = AttributionTask.getInstance(context)
            if (attributionTask.pendingTask != null) {
                AsyncExecutor.getInstance().cancel(attributionTask.pendingTask)
                attributionTask.pendingTask = null
                Logger.log("BuyChannelSDK", "[AppsFlyerProxy::cancelUploadFirst45]")
            }
            val decodeReferrer = URLDecoder.decode(referrer, "utf-8")
            val utmSource = referrerState.resolveUtmSource(decodeReferrer)
            Logger.log("BuyChannelSDK", "[GaReceiverHelper::onReceive] 接收第一次GA广播，referrer = " + referrer + ",utmSource=" + utmSource)
            referrerState.saveReferrer(utmSource, decodeReferrer)
            // commit writes synchronously, so the flag is on disk before the raw referrer is
            // saved.
            referrerState.prefs.edit().putBoolean("isfirst", false).commit()
            referrerState.saveRawReferrer(referrer)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.log("BuyChannelSDK", e.toString())
            val utmSource = referrerState.resolveUtmSource(referrer)
            Logger.log("BuyChannelSDK", "[GaReceiverHelper::onReceive] 接收第一次GA广播，referrer = " + referrer + ",utmSource=" + utmSource)
            referrerState.saveReferrer(utmSource, referrer)
            referrerState.prefs.edit().putBoolean("isfirst", false).commit()
            referrerState.saveRawReferrer(referrer)
        }
    }
}

/**
 * Sends the time as the statistic object, with a fixed operation code, through the 103 record.
 */
fun uploadTimeStatistic(context: Context, time: Long, position: Int) {
    val event = StatisticEvent()
    event.operateCode = "acme_get_time"
    event.statObject = "" + time
    event.position = position
    uploadStatistics103(context, event)
}

/**
 * Builds a "||"-separated record that starts with 45 and uploads it through CommerceClient. The
 * stat object is a query string chosen by referrerInfo.type: -1 organic, 1 source and campaign, 2
 * or 3 fb, 4 or 6 adwords, and any other type source and campaign. The agency field is empty for
 * type 4, "agency" for 6, and the campaign otherwise. Empty strings fill the unused slots so the
 * field positions stay fixed.
 */
fun uploadStatistics45(referrerInfo: ReferrerInfo, context: Context, adId: String?) {
    val sdkHolder = SdkHolder.getInstance()
    val userType = referrerInfo.type.toString()
    val builder = StringBuilder()
    when (referrerInfo.type) {
        -1 -> builder.append("utm_source=google-play&utm_medium=organic")
        1 -> {
            builder.append("utm_source")
            builder.append('=')
            builder.append(referrerInfo.source)
            builder.append("&utm_medium=banner")
            builder.append("&utm_campaign=")
            builder.append(referrerInfo.campaign)
            builder.append("&gokey_click_id=&gokey_channel=")
        }
        2, 3 -> {
            builder.append("utm_source").append("=fb").append("&utm_medium=banner").append("&utm_campaign=")
            builder.append(referrerInfo.campaign)
            builder.append("&gokey_channel=adset_name&gokey_click_id=adgroup_name")
        }
        4, 6 -> {
            builder.append("utm_source").append("=adwords").append("&utm_medium=banner").append("&utm_campaign=")
            builder.append(referrerInfo.campaign)
            builder.append("&gokey_channel=&gokey_click_id=")
        }
        else -> {
            builder.append("utm_source")
            builder.append('=')
            builder.append(referrerInfo.source)
            builder.append("&utm_campaign=")
            builder.append(referrerInfo.campaign)
            builder.append("&gokey_click_id=&gokey_channel=")
        }
    }
    val statObject = builder.toString()
    val afDetail = GsonBuilder().create().toJson(referrerInfo)
    val afAgency: String? = when (referrerInfo.type) {
        4 -> ""
        6 -> "agency"
        else -> referrerInfo.campaign
    }
    val packageName = context.packageName
    val funId = ProductInfo.getInstance(context).funId
    var gpVersionName: String?
    try {
        // A missing Play Store package, or any other lookup error, gives an empty version name.
        gpVersionName = context.packageManager.getPackageInfo("com.android.vending", 8192).versionName
    } catch (e: Exception) {
        e.printStackTrace()
        gpVersionName = ""
    }
    val channel = sdkHolder.config.channel.toString()
    val buffer = StringBuffer().append(45).append("||")
    val androidId = DeviceInfo.getAndroidId(context)
    buffer.append(androidId ?: "").append("||")
    var time: String?
    try {
        val date = Date(System.currentTimeMillis())
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.US)
        // Timestamps are formatted in GMT+8 with milliseconds regardless of the device's time
        // zone. A formatting failure leaves the field empty.
        format.timeZone = TimeZone.getTimeZone("GMT+8")
        time = format.format(date)
    } catch (e: Exception) {
        time = null
    }
    buffer.append(time ?: "").append("||").append(funId).append("||")
            .append(statObject).append("||").append("k001").append("||").append("1").append("||")
    val country = DeviceInfo.getCountry(context)
    buffer.append(country ?: "").append("||").append(channel)
            .append("||").append(DeviceInfo.getVersionCode(context)).append("||")
    // The app's version name is looked up once and cached in DeviceInfo.versionName. A failed
    // lookup caches an empty string, so the lookup is not retried.
    if (DeviceInfo.versionName == null) {
        var appVersionName = context.packageName
        if (appVersionName != null) {
            try {
                appVersionName = context.packageManager.getPackageInfo(appVersionName, 1024).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                DebugLog.error("dev", "Error :$appVersionName is not exist.")
                appVersionName = ""
            } catch (e: Exception) {
                appVersionName = ""
            }
        } else {
            appVersionName = ""
        }
        DeviceInfo.versionName = appVersionName
    }
    val versionName = DeviceInfo.versionName
    buffer.append(versionName ?: "").append("||").append("").append("||")
            .append(afDetail ?: "").append("||").append("").append("||").append("").append("||")
    val clientId = CommerceUtil.getClientId(context)
    var data = buffer.append(clientId ?: "").append("||").append(packageName ?: "")
            .append("||").append(afAgency ?: "").append("||").append(adId ?: "").append("||")
            .append(gpVersionName ?: "").append("||").append(userType).append("||")
            .append("").append("||").append("2.0").append("||").append(getSimCountryCode(context)).toString()
    try {
        // Before decoding, every percent sign not followed by two hex digits is escaped as %25, so
        // URLDecoder does not reject it. Example: "50%off" becomes "50%25off" and decodes back to
        // "50%off", while "%20" still decodes to a space. URLDecoder also turns '+' into a space.
        data = data.replace("%(?![0-9a-fA-F]{2})".toRegex(), "%25")
        data = URLDecoder.decode(data, "utf-8")
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
    }
    val client = CommerceClient.getInstance(context)
    client.upload(StatRequest(client, data, 3, null, 45, funId))
    // The debug line repeats the uploaded fields with labels and is printed at verbose level only
    // when DebugLog is enabled.
    val logBuilder = StringBuilder()
    logBuilder.append("[Statistics45::upload] /功能点ID : ")
    logBuilder.append(funId)
    logBuilder.append("   /统计对象 : ")
    logBuilder.append(statObject)
    logBuilder.append("   /操作代码 : ")
    logBuilder.append("k001").append("   /操作结果 : ").append("1").append("   /入口 : ")
    logBuilder.append(null as String?).append("   /AF明细 : ").append(afDetail).append("   /Referrer : ")
    logBuilder.append(null as String?).append("   /关联对象 : ").append(packageName).append("   /广告ID : ")
    logBuilder.append(adId).append("   /AF Agency : ").append(afAgency).append("   gp版本名 : ")
    logBuilder.append(gpVersionName).append("   用户类型 : ").append(userType).append("   原用户类型标志 : ")
    logBuilder.append("").append("   推广SDK版本 : ").append("2.0").append("   是否可以获取SIM卡国家 : ")
    val message = logBuilder.append(getSimCountryCode(context)).toString()
    if (DebugLog.isEnabled()) {
        Log.v("BuyTracker_statistics", message)
    }
}

/**
 * Builds the record "670||statObject||operateCode||1||entrance||tab||position||extraFunId",
 * writing null strings as empty, and uploads it as log 103 with function id 670. toTrimmedString
 * trims whitespace from both ends of the whole record. When DebugLog is enabled, CommerceDebug is
 * switched on and the record is logged first.
 */
fun uploadStatistics103(context: Context, statisticsEvent: StatisticEvent) {
    val extraFunId = ProductInfo.getInstance(context).extraFunId
    val buffer = StringBuffer()
    buffer.append("670")
    buffer.append("||")
    buffer.append(statisticsEvent.statObject ?: "")
    buffer.append("||")
    buffer.append(statisticsEvent.operateCode ?: "")
    buffer.append("||")
    buffer.append("1")
    buffer.append("||")
    buffer.append(statisticsEvent.entrance ?: "")
    buffer.append("||")
    buffer.append(statisticsEvent.tab ?: "")
    buffer.append("||")
    buffer.append(statisticsEvent.position.toString())
    buffer.append("||")
    buffer.append(extraFunId.toString())
    if (DebugLog.isEnabled()) {
        CommerceDebug.enabled = true
        val message = "logId:103, funId:670-->" + toTrimmedString(buffer)
        if (DebugLog.isEnabled()) {
            Log.d("CommerceStatistic", message)
        }
    }
    CommerceClient.getInstance(context).uploadStatistic(103, 670, null, toTrimmedString(buffer), null)
    DebugLog.info("BuyTracker_statistics", String.format("[Statistics103::upload] %s", buffer.toString()))
}
