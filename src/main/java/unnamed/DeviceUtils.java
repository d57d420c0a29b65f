/*
 * Collects device, network, locale, app and account state into a payload, then AES-encrypts it and
 * HMAC-signs it to build a request query string in buildSignedQuery. The key and algorithm strings
 * come from the shared strings table, which the static initializer adjusts before any lookup. One
 * timestamp t is placed in the encrypted payload and the outer parameters, appended to the result,
 * and also forms the signing key suffix, so all of them agree. Static fields such as capacity,
 * capacity2 and deviceConfig are read into the payload. samsungCache and networkType hold results
 * between calls. The file also offers locked file caching, hashing, hex and URL encoding, time and
 * duration formatting, view cleanup and root checks.
 */
package unnamed;

import android.Manifest;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.quasato.RADYO.RADYOMain;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.channels.FileLock;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class DeviceUtils {
    /**
     * getClassTag caps the simple name at 23 characters; "DeviceUtils" has 11, so it stays whole.
     */
    public static final String TAG = getClassTag(DeviceUtils.class);
    /**
     * urlEncode replaces each of these with its %XX escape after Uri.encode has run.
     */
    public static final String[] reservedChars = new String[]{";", "/", "#", "?", ":", "@", "&", "=", "$", "+", "*", ",", "'", "!", "(", ")", "[", "]"};
    /**
     * Shared lookup table: get(index) supplies the cipher seed suffix, encryption seeds, signing
     * keys and HMAC algorithm name used below.
     */
    public static strings strings = new unnamed.strings();
    public static boolean enabled = true;
    /**
     * Read only by dpToPx; until something assigns it, it stays 0 and every dpToPx result is 0.
     */
    public static float density;
    public static float signalStrength = 0.0f;
    public static String userAgent;
    public static int retryCount = 0;
    public static int mode = 0;
    public static String deviceKey;
    public static int sessionStart = 0;
    public static int networkType = -1;
    /**
     * capacity and capacity2 are sent unchanged as "apcap" and "apcap2".
     */
    public static int capacity = 0;
    public static int capacity2 = 0;
    /**
     * Memo for isSamsung: -1 means not yet checked, 1 means match, 0 means no match.
     */
    public static int samsungCache = -1;
    /**
     * Sent as "dscfe" only when it is non-null and non-empty.
     */
    public static String deviceConfig = null;

    static {
        // Runs once at class load, so these adjustments are already in place before any static
        // method calls strings.get.
        strings.offsetA = (int) (((long) strings.offsetA) - 591923);
        strings.offsetB = (int) (((long) strings.offsetB) - 51223);
        strings.scale = strings.scale - 72.1223;
        if (strings.flag == '.') {
            strings.flag = '\0';
        }
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager connManager = (ConnectivityManager) AppHolder.getContextHolder().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();

        // A present but unconnected network, such as one still connecting, yields false.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isCharging() {
        try {
            // Passing a null receiver returns the current sticky battery intent without
            // registering anything. If that intent is null, the NPE is caught and the method
            // returns false.
            Intent batteryStatus = AppHolder.getContextHolder().getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // The default -1 matches no plugged constant, so a missing extra counts as not
            // charging.
            int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

            boolean isCharging = (plugged == BatteryManager.BATTERY_PLUGGED_AC)
                    || (plugged == BatteryManager.BATTERY_PLUGGED_USB);

            // The wireless constant exists from API 17, and "> JELLY_BEAN" (16) means 17 and
            // later.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                isCharging = (plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) || isCharging;
            }

            return isCharging;
        } catch (Exception exp) {
            exp.toString();
            return false;
        }
    }

    public static boolean isValidEmail(String str) {
        if (str != null && !str.isEmpty()) {
            return Patterns.EMAIL_ADDRESS.matcher(str).matches();
        }

        return false;
    }

    public static String readCache(String identifier) {
        String data = null;
        try {
            identifier = identifier.replaceAll("[^A-Za-z0-9]", "_");

            Context app_context = AppHolder.getContextHolder().getContext();
            String file_name = "co_" + identifier + ".scache";

            // Mode "rw" creates the file if it is absent, so a missing cache reads as empty and
            // returns null instead of failing.
            RandomAccessFile raf = new RandomAccessFile(app_context.getFilesDir().getPath() + "/" + file_name, "rw");
            FileInputStream fis = new FileInputStream(raf.getFD());
            // Blocks until an exclusive lock on the file is free; writeCache takes the same kind
            // of lock, so reads and writes of one file do not interleave.
            FileLock lock = raf.getChannel().lock();
            BufferedReader br = new BufferedReader(new InputStreamReader(fis, "UTF-8"), 1024);
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            // readLine drops line terminators, so the lines are concatenated: "a\nb" is returned
            // as "ab".
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
            lock.release();
            fis.close();
            raf.close();
            // An empty file returns null, the same value as a failure.
            if (stringBuilder.length() > 0) {
                String str_debug = "opened settings data-> " + stringBuilder;

                data = stringBuilder.toString();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        return data;
    }

    public static String buildRequest(RequestParams params) {
        // Defaults: type_id 1, payload parameter "c", signature parameter "j".
        return buildRequest(params, 1, "c", "j");
    }

    public static String buildRequest(RequestParams params, int type_id, String k, String s) {
        // With just_get_data false, "t" and "r" are added to the caller's params object itself.
        return buildSignedQuery(params, type_id, k, s, false);
    }

    /**
     *   Builds the encrypted and signed query string.
     *
     *   @param params parameters to send
     *   @param type_id default is 1; selects the keys used for encryption and signing
     *   @param k name of the query parameter carrying the payload
     *   @param s name of the query parameter carrying the signature
     *   @param just_get_data If set to true, the payload is built from fresh parameters and prefixed with the base of params
     */
    public static String buildSignedQuery(RequestParams params, int type_id, String k, String s, boolean just_get_data) {
        String str_osarch = null;
        try {
            // A SecurityException here leaves str_osarch null, and "osarch" is then omitted.
            str_osarch = System.getProperty("os.arch");
        } catch (Exception exp) {
            str_osarch = null;
        }

        Context app_context = AppHolder.getContextHolder().getContext();

        /* Find installer package name */
        String insp = null;
        insp = getInstallerPackage();

        /* Google Play Market? */
        boolean isgpm = false;
        insp = getInstallerPackage();
        // True only when the installer name starts with one of the two prefixes; a null installer
        // gives false and "insp" is sent as "".
        isgpm = (insp != null && (insp.startsWith("ccom.google.android") || insp.startsWith("com.android.vending")));

        /* Package name and debug flag */
        String pkgn = RADYOMain.instance.getApplicationContext().getPackageName();
        // Reads the debuggable flag bit from the app's ApplicationInfo flags.
        boolean is_debuggable = (0 != (RADYOMain.instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        String aip = AppInfo.getInstance().getValue();
        // A null value becomes "" so that "al" is always present in the payload.
        aip = (aip == null) ? "" : aip;

        /* Device locale */
        Locale current_locale = Locale.getDefault();
        String al = current_locale.getLanguage();
        String re = current_locale.getCountry();
        String rev = current_locale.getVariant();

        /* Some device data */
        TelephonyManager tm = (TelephonyManager) AppHolder.getContextHolder().getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String opnet = tm.getNetworkOperatorName();
        String opsim = tm.getSimOperatorName();

        String iddev = "", idser = "";
        // Without READ_PHONE_STATE, iddev and idser stay "" and are still sent as empty values,
        // because they are non-null.
        boolean has_android_perm = androidx.core.content.ContextCompat.checkSelfPermission(AppHolder.getContextHolder().getContext(), Manifest.permission.READ_PHONE_STATE) == android.content.pm.PackageManager.PERMISSION_GRANTED;
        if (has_android_perm) {
            iddev = null;
            try {
                // getDeviceId can throw a SecurityException on newer platforms; the catch leaves
                // iddev null, and "iddev" is then omitted.
                iddev = tm.getDeviceId();
            } catch (Exception exp) {
                exp.printStackTrace();
            }
            // Every identifier is hashed with the same salt, which gives 64 uppercase hex
            // characters.
            iddev = (iddev != null) ? DeviceUtils.sha256WithSalt(iddev, "3aafb005") : iddev;

            try {
                // "" + null gives the text "null", so a null SIM serial is hashed as "null" plus
                // the salt rather than skipped.
                idser = DeviceUtils.sha256WithSalt("" + tm.getSimSerialNumber(), "3aafb005");
            } catch (Exception exp) {
                exp.printStackTrace();
                idser = null;
            }
        }
        String idand = StringHelper.newBuilder("").append(Settings.Secure.getString(AppHolder.getContextHolder().getContext().getContentResolver(), Settings.Secure.ANDROID_ID)).toString();
        idand = (idand != null) ? DeviceUtils.sha256WithSalt(idand, "3aafb005") : idand;

        DisplayMetrics dm = AppHolder.getContextHolder().getContext().getResources().getDisplayMetrics();
        // Fields are joined with ';', for example "2.0;320.0;320.0;1080;1920".
        String metrics = dm.density + ";" + dm.xdpi + ";" + dm.ydpi + ";" + dm.widthPixels + ";" + dm.heightPixels;
        String model = Build.MODEL;
        String user = Build.USER;
        String product = Build.PRODUCT;
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        String hardware = Build.HARDWARE;

        String release = Build.VERSION.RELEASE;
        int sdk_int = Build.VERSION.SDK_INT;

        String serial = "";
        try {
            Field serial_v = Build.class.getDeclaredField("SERIAL");
            serial_v.setAccessible(true);
            // If the field value is null, toString throws; the exception is swallowed and serial
            // stays "".
            serial = serial_v.get(Build.class).toString();
        } catch (Exception exp) {
        }

        // The two ABIs are joined with ';', for example "armeabi-v7a;armeabi".
        String cpu_abi = Build.CPU_ABI + ";" + Build.CPU_ABI2;
        String device = Build.DEVICE;
        String display = Build.DISPLAY;
        String tags = Build.TAGS;
        String bootloader = Build.BOOTLOADER;
        String macaddr = ((WifiManager) AppHolder.getContextHolder().getContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        // The MAC address is hashed with the same salt as the other identifiers when it is
        // non-null.
        macaddr = (macaddr != null) ? DeviceUtils.sha256WithSalt(macaddr, "3aafb005") : macaddr;

        ConnectivityManager connMan = (ConnectivityManager) AppHolder.getContextHolder().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetwork = connMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wNetwork = connMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo activeNetwork = connMan.getActiveNetworkInfo();

        String conn = "";
        // conn stays "" when no active network is connected; otherwise it holds the type name,
        // such as "WIFI".
        if (activeNetwork != null && activeNetwork.isConnected()) {
            conn = activeNetwork.getTypeName();
        }
        // These flags report availability, not connection, so Wi-Fi can read "1" while the active
        // network is mobile.
        boolean wconn = (wNetwork != null) && wNetwork.isAvailable();
        boolean mconn = (mNetwork != null) && mNetwork.isAvailable();
        boolean daroam = (mNetwork != null) && mNetwork.isRoaming();

        // Memory
        HashMap<String, Integer> memory = new HashMap<String, Integer>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));

            String line = reader.readLine();
            while (line != null) {
                if (line.startsWith("MemTotal:")) {
                    // A line like "MemTotal:   3882168 kB" splits on runs of spaces into
                    // ["MemTotal:", "3882168", "kB"]; index 1 is the value in kB.
                    memory.put("total", Integer.parseInt(line.split("[ ]+", 3)[1]));
                } else if (line.startsWith("MemFree:")) {
                    memory.put("free", Integer.parseInt(line.split("[ ]+", 3)[1]));
                }

                line = reader.readLine();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        if (reader != null) {
            try {
                reader.close();
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        // Either value stays -1 when its line was missing or /proc/meminfo could not be read.
        long mt = -1, mf = -1;
        mt = (memory.containsKey("total")) ? memory.get("total") : mt;
        mf = (memory.containsKey("free")) ? memory.get("free") : mf;

        // Whole seconds since the epoch; 12345.7 becomes 12345.
        int t = (int) Math.floor(currentTimeSeconds());
        String guid = AppSettings.getInstance().getString("fguid");
        if (guid == null) {
            // A missing guid is sent as "", and a missing timestamp as "0".
            guid = "";
        }
        String gt_value = AppSettings.getInstance().getString("fguidts");
        String gt = "0";
        if (gt_value != null) {
            gt = gt_value;
        }

        String v = "";
        try {
            PackageManager manager = AppHolder.getContextHolder().getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(AppHolder.getContextHolder().getContext().getPackageName(), 0);

            // Formatted as "versionName;versionCode", for example "1.2;12"; on failure it is "".
            v = info.versionName + ";" + info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        long rad = RadyoRewardStore.getInstance().getAmount();
        // -1 when no stream quality has been stored.
        int sq = AppSettings.getInstance().getInt("StreamQuality", -1);
        RequestParams payload = new RequestParams();
        payload.put("apgpm", (isgpm) ? "1" : "0");
        payload.put("apcap", "" + capacity);
        payload.put("apcap2", "" + capacity2);
        // "2" means charging and "1" means not charging.
        payload.put("dstp", ((isCharging() == false) ? "1" : "2"));
        payload.put("dstmt", "" + mt);
        payload.put("dstmf", StringHelper.appendValue(new StringBuilder(), mf, ""));
        payload.put("opnet", "" + opnet);
        payload.put("opsim", "" + opsim);
        payload.put("conn", conn);
        if (iddev != null) {
            payload.put("iddev", iddev);
        }
        if (idser != null) {
            payload.put("idser", idser);
        }
        if (idand != null) {
            payload.put("idand", idand);
        }
        if (macaddr != null) {
            payload.put("idmac", macaddr);
        }
        if (deviceConfig != null && deviceConfig.length() > 0) {
            payload.put("dscfe", deviceConfig);
        }
        if (model != null) {
            payload.put("dsbmod", model);
        }
        if (user != null) {
            payload.put("dsbusr", user);
        }
        if (product != null) {
            payload.put("dsbprd", product);
        }
        if (manufacturer != null) {
            payload.put("dsbman", manufacturer);
        }
        if (brand != null) {
            payload.put("dsbbrd", brand);
        }
        if (str_osarch != null) {
            payload.put("osarch", str_osarch);
        }
        if (hardware != null) {
            payload.put("dsbhrd", hardware);
        }
        if (release != null) {
            payload.put("dsbver", release + ";" + sdk_int);
        }
        if (serial != null) {
            payload.put("dsbser", serial);
        }
        if (cpu_abi != null) {
            payload.put("dsbcpu", cpu_abi);
        }
        if (device != null) {
            payload.put("dsbdev", device);
        }
        if (display != null) {
            payload.put("dsbdsi", display);
        }
        if (tags != null) {
            payload.put("dsbtag", tags);
        }
        if (bootloader != null) {
            payload.put("dsbboo", bootloader);
        }
        if (pkgn != null) {
            payload.put("pkgn", pkgn);
        }
        payload.put("dbg", (is_debuggable) ? "1" : "0");
        // Reuses the installer name from above; null becomes "".
        payload.put("insp", (insp != null) ? insp : "");

        boolean adbl = false;
        BufferedReader host_reader = null;
        try {
            // Any line containing one of three ad-related host substrings sets adbl, and the scan
            // stops at the first match; an unreadable file leaves it false.
            host_reader = new BufferedReader(new InputStreamReader(new FileInputStream("/etc/hosts")));

            String line = "";
            while ((line = host_reader.readLine()) != null) {
                if (line.contains("admob") || line.contains("googleads") || line.contains("doubleclick")) {
                    adbl = true;
                    break;
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        } finally {
            if (host_reader != null) {
                try {
                    host_reader.close();
                } catch (IOException exp) {
                    exp.printStackTrace();
                }
            }
        }

        payload.put("adbl", (adbl) ? "1" : "0");
        payload.put("rfac", "" + AppConfig.getInstance().getRegionAdCount());
        payload.put("roac", "" + AppConfig.getInstance().getRegionOfferCount());
        payload.put("ffac", "" + AppConfig.getInstance().getFirstAdCount());
        payload.put("foac", "" + AppConfig.getInstance().getFirstOfferCount());
        payload.put("sq", "" + sq);
        payload.put("dswi", ((wconn) ? "1" : "0"));
        payload.put("dscell", ((mconn) ? "1" : "0"));
        payload.put("dsroam", ((daroam) ? "1" : "0"));
        // Bit flags from getRootFlags, for example 14 when all three checks hit.
        payload.put("gtx", "" + getRootFlags());
        payload.put("dsmet", metrics);
        payload.put("ispl", ((RADYOMain.instance.isFreeUser()) ? "1" : "0"));
        payload.put("ispr", ((RADYOMain.instance.isPremium()) ? "1" : "0"));
        payload.put("ispr1", ((RadyoRewardStore.getInstance().isPremiumActive()) ? "1" : "0"));
        payload.put("istaat", "" + SessionCounter.getAdCounterAllTime());
        payload.put("istrnc", StringHelper.appendValue(new StringBuilder(), rad, ""));
        payload.put("isvp", ((RADYOMain.instance.isRegistrationValid() == true) ? "1" : "0"));

        payload.put("l", al);

        payload.put("al", aip);
        payload.put("re", re);
        if (rev != null) {
            payload.put("rev", rev);
        }

        payload.put("gu", guid);
        payload.put("apl", "ar");
        // gu and gt fall back to "" and "0", so they are always present.
        payload.put("gt", gt);

        try {
            // The ad code and stream code are added only when non-null; any exception here is
            // ignored and both are left out.
            if (AppConfig.getInstance() != null) {
                if (AppConfig.getInstance().getAdCode() != null) {
                    payload.put("adc", AppConfig.getInstance().getAdCode());
                }
                if (AppConfig.getInstance().getStreamCode() != null) {
                    payload.put("stc", AppConfig.getInstance().getStreamCode());
                }
            }
        } catch (Exception e) {
        }

        payload.put("v", v);
        payload.put("t", "" + t);

        // The entire payload query string is encrypted; type_id 3 selects one seed from the table,
        // and every other type_id selects the other.
        String encrypted_data = encryptAes(payload.toQueryString(), strings.get((type_id == 3) ? 33 : 34));
        RequestParams composed_payload = null;
        if (!just_get_data) {
            // params must be non-null when just_get_data is true, because its base URL is read
            // below even though its contents are not encrypted.
            composed_payload = (params != null) ? params : new RequestParams();
        } else {
            composed_payload = new RequestParams();
        }
        // The same t also sits inside the encrypted payload and is appended to the result, so the
        // two copies always match.
        composed_payload.put("t", "" + t);
        composed_payload.put("r", encrypted_data);

        String composed_payload_data = composed_payload.toQueryString();
        String algorithm = strings.get(221);
        // The key is a table entry chosen by type_id (2, 3, or any other value) followed by t - 2
        // as text; with t = 1000 the suffix is "998".
        String s_arg = strings.get((type_id == 2) ? 24 : ((type_id == 3) ? 36 : 37)) + (t - 2);
        // hex is false, so the signature is Base64 without line wraps.
        String signed_body = hmacDigest(composed_payload_data, algorithm, s_arg, false);

        // With just_get_data, the result is the base URL followed by "&k=...&s=..."; without it,
        // the result starts directly with "k=...". Both forms then get "&t=" appended.
        String result = (just_get_data)
                ? params.getBaseUrl() + "&" + k + "=" + urlEncode(composed_payload_data) + "&" + s + "=" + urlEncode(signed_body)
                : StringHelper.keyBuilder(k, "=").append(urlEncode(composed_payload_data)).append("&").append(s).append("=").append(urlEncode(signed_body)).toString();
        result += "&t=" + t;

        payload.toQueryString();
        return result;
    }

    public static String buildQueryWithoutSend(RequestParams params) {
        // Same defaults as buildRequest, but only the base URL of params is used, so params must
        // be non-null.
        return buildSignedQuery(params, 1, "c", "j", true);
    }

    public static void writeCache(String data, String identifier) {
        try {
            // Uses the same sanitizing and file name as readCache, so one identifier reads and
            // writes one file.
            identifier = identifier.replaceAll("[^A-Za-z0-9]", "_");

            // MODE_PRIVATE truncates any earlier contents before the write.
            FileOutputStream fos = AppHolder.getContextHolder().getContext().openFileOutput("co_" + identifier + ".scache", Context.MODE_PRIVATE);
            // Closing the stream in the finally block closes its channel, which also releases this
            // lock.
            FileLock lock = fos.getChannel().lock();
            try {
                // Uses the platform default charset, UTF-8 on Android, which matches readCache's
                // UTF-8 decoding.
                fos.write(data.getBytes());
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    public static boolean setReverbEnabled(Context context, boolean enabled) {
        try {
            Uri uri = Uri.parse("content://com.android.settings.reverb.params");
            // If no provider matches, this returns null; the resulting NPE is caught and the
            // method returns false.
            ContentProviderClient settingsProvider = context.getContentResolver().acquireContentProviderClient(uri);

            ContentValues contentValues = new ContentValues();
            // Both keys receive the same flag.
            contentValues.put("enable", enabled);
            contentValues.put("mediaplayer", enabled);

            try {
                settingsProvider.update(uri, contentValues, null, null);
            } catch (RemoteException exp) {
                exp.printStackTrace();
                settingsProvider.release();
                return false;
            }

            return true;
        } catch (Exception exp) {
            exp.printStackTrace();
            return false;
        }
    }

    public static String sha256Hex(String clear) {
        try {
            MessageDigest md;
            md = MessageDigest.getInstance("SHA-256");

            byte[] b;
            b = clear.getBytes();

            // Only the first clear.length() bytes are hashed
            md.update(b, 0, clear.length());

            byte[] sha256hash = md.digest();
            // toHex emits uppercase digits, so lowercasing gives 64 lowercase hex characters.
            return toHex(sha256hash).toLowerCase().replace("-", "");
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        return null;
    }

    /**
     * Returns uppercase hex, not lowercased as in sha256Hex. A null payload becomes "null" plus
     * the salt, and any failure returns "".
     */
    public static String sha256WithSalt(String payload, String salt) {
        try {
            payload += salt;

            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(payload.getBytes("UTF-8"));

            return toHex(hash);
        } catch (Exception exp) {
        }

        return "";
    }

    public static void recycleView(View view) {
        // Clearing the drawable callback unlinks the background drawable from this view.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(null);
        } else {
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;

                // Children are recycled depth-first before the group is emptied, so the child
                // count stays stable during the loop.
                for (int i = 0; i < vg.getChildCount(); i++) {
                    recycleView(vg.getChildAt(i));
                }

                // AdapterView throws UnsupportedOperationException on removeAllViews, so its
                // children are only recycled and left attached.
                if (!(view instanceof AdapterView)) {
                    try {
                        vg.removeAllViews();
                    } catch (Exception exp) {
                    }
                }
            }
        }
    }

    /**
     * The key is the UTF-8 bytes of keyString. hex true gives uppercase hex; false gives Base64
     * without wraps. An unknown algorithm or any other failure returns null.
     */
    public static String hmacDigest(String msg, String algo, String keyString, boolean hex) {
        String digest = null;

        try {
            SecretKeySpec key = new SecretKeySpec((keyString).getBytes("UTF-8"), algo);
            Mac mac = Mac.getInstance(algo);
            mac.init(key);

            byte[] digestBytes = mac.doFinal(msg.getBytes("UTF-8"));
            if (hex) {
                digest = toHex(digestBytes);
            } else {
                byte[] digestEncoded = Base64.encode(digestBytes, Base64.NO_WRAP);
                digest = new String(digestEncoded, "UTF-8");
            }
        } catch (Exception expt) {
            expt.printStackTrace();
        }

        return digest;
    }

    public static int dpToPx(int dp) {
        // Truncates toward zero; with density 480, dp 10 gives 10 * 3.0 = 30.
        return (int) (((float) dp) * (density / 160.0f));
    }

    public static String urlEncode(String unEncoded) {
        // Uri.encode leaves some of these characters as they are, so each one in the list is
        // escaped here as well.
        String encoded = Uri.encode(unEncoded);
        for (String reserved : reservedChars) {
            // The char code is formatted as two uppercase hex digits, so ';' (0x3B) gives "3B",
            // which then becomes "%3B". '%' is not in the list, so escapes from Uri.encode are
            // never encoded twice.
            String replaceStr = String.format("%02X", (long) reserved.charAt(0));
            if (replaceStr.charAt(0) != '%') {
                replaceStr = StringHelper.concat("%", replaceStr);
            }
            encoded = encoded.replace(reserved, replaceStr);
        }

        return encoded;
    }

    public static String decryptAes(String _encrypt_data, String seed) {
        if (_encrypt_data != null && _encrypt_data.length() != 0) {
            // The seed gets the table's entry 1 appended. It is then hashed with MD5 into 32
            // lowercase hex characters, whose 32 bytes form an AES-256 key.
            seed = StringHelper.newBuilder(seed).append(strings.get(1)).toString();

            String decrypted = null;
            try {
                MessageDigest md = null;
                try {
                    md = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

                md.update(seed.getBytes(), 0, seed.length());
                seed = toHex(md.digest()).toLowerCase().replace("-", "");

                SecretKeySpec key = new SecretKeySpec(seed.getBytes("UTF-8"), "AES");
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");

                // Input must be Base64 without line wraps, as encryptAes produces; null or empty
                // input returns null before any work is done.
                byte[] _decrypt_data = Base64.decode(_encrypt_data, Base64.NO_WRAP);
                cipher.init(Cipher.DECRYPT_MODE, key);

                // A wrong key or corrupt data throws here; the exception is caught and null is
                // returned.
                byte[] decrypted_bytes = cipher.doFinal(_decrypt_data);
                decrypted = new String(decrypted_bytes, "UTF-8");
            } catch (Exception exp) {
                exp.printStackTrace();
            }

            return decrypted;
        } else {
            return null;
        }
    }

    public static boolean isNetworkAvailable() {
        try {
            Context context = AppHolder.getContextHolder().getContext();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active_network = cm.getActiveNetworkInfo();

            // Stricter than isNetworkConnected: it also requires isAvailable, and any exception
            // yields false.
            return (active_network != null && active_network.isAvailable() && active_network.isConnected());
        } catch (Exception exp) {
            exp.printStackTrace();

            return false;
        }
    }

    public static String md5(String str) {
        byte[] input = null;
        try {
            // A null str throws here, which leaves input null, so the method returns null.
            input = str.getBytes("UTF-8");
        } catch (Exception exp) {
        }

        if (input == null) {
            return null;
        }

        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

        // Returns 32 lowercase hex characters.
        return toHex(md.digest(input)).toLowerCase();
    }

    public static String encryptAes(String _decrypt_data, String seed) {
        // Derives the key the same way as decryptAes, so this output decrypts with the same seed
        // there. A null input throws and returns null.
        seed = StringHelper.newBuilder(seed).append(strings.get(1)).toString();

        String encrypted = null;
        try {
            MessageDigest md = null;
            try {
                md = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            md.update(seed.getBytes(), 0, seed.length());
            seed = toHex(md.digest()).toLowerCase().replace("-", "");

            SecretKeySpec key = new SecretKeySpec(seed.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");

            cipher.init(Cipher.ENCRYPT_MODE, key);

            byte[] _encrypt_data = cipher.doFinal(_decrypt_data.getBytes("UTF-8"));
            // NO_WRAP keeps the ciphertext on one line, which is what decryptAes expects.
            byte[] _encrypt_data_base64 = Base64.encode(_encrypt_data, Base64.NO_WRAP);

            encrypted = new String(_encrypt_data_base64, "UTF-8");
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        return encrypted;
    }

    public static String getClassTag(Class<?> clazz) {
        String simpleName = clazz.getSimpleName();
        // Keeps at most the first 23 characters; a 30-character name is cut to 23.
        return simpleName.substring(0, Math.min(23, simpleName.length()));
    }

    public static String toHex(byte[] buf) {
        char[] HEX_SYMBOLS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] hexChars = new char[buf.length * 2];
        int x = 0;
        while (x < buf.length) {
            int v = buf[x];
            // Masking maps a signed byte to 0..255, so byte -1 becomes 255 and prints as "FF", and
            // 0x0A prints as "0A".
            v &= 255;
            hexChars[x * 2] = HEX_SYMBOLS[v >>> 4];
            hexChars[(x * 2) + 1] = HEX_SYMBOLS[v & 0x0f];
            x++;
        }
        return new String(hexChars);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static double currentTimeSeconds() {
        double d = (double) System.currentTimeMillis();
        Double.isNaN(d);
        // Keeps the fraction of a second, so 12345678 ms gives 12345.678.
        return d / 1000.0D;
    }

    public static long currentMinuteSeconds() {
        double d = (double) System.currentTimeMillis();
        Double.isNaN(d);
        long currentSeconds = (long) (d / 1000.0D);
        // Rounds down to a whole minute: 125 s gives 120.
        return currentSeconds - (currentSeconds % 60);
    }

    public static long getUptime() {
        return SystemClock.elapsedRealtime();
    }

    public static String formatDateTime(long secondsSinceEpoch) {
        // Input is in seconds and is multiplied by 1000 for milliseconds; the date and time parts
        // are joined with one space.
        String time = DateUtils.formatDateTime(RADYOMain.instance.getApplicationContext(), secondsSinceEpoch * 1000, DateUtils.FORMAT_SHOW_TIME);
        return StringHelper.join(DateUtils.formatDateTime(RADYOMain.instance.getApplicationContext(), secondsSinceEpoch * 1000, DateUtils.FORMAT_SHOW_DATE), " ", time);
    }

    public static void putRevealExtras(Intent intent, View animatedView) {
        int[] coords = new int[2];
        animatedView.getLocationInWindow(coords);
        // The value is the window position plus the pivot, minus the view's x. With window
        // (100,200), pivot (50,50) and x,y (20,30), this gives reveal_x 130 and reveal_y 220.
        intent.putExtra("reveal_x", ((float) coords[0]) + animatedView.getPivotX() - animatedView.getX());
        intent.putExtra("reveal_y", ((float) coords[1]) + animatedView.getPivotY() - animatedView.getY());
    }

    public static String formatDuration(double durationInSeconds) {
        // Fractions are truncated. 90061 s gives sec 1, then 1501 min gives min 1, then 25 h gives
        // hrs 1 and day 1, so the result is "1, 01:01:01". 125 s gives "02:05".
        int dur = (int) durationInSeconds;
        long sec = dur >= 60 ? dur % 60 : dur;
        long min = (dur /= 60) >= 60 ? dur % 60 : dur;
        long hrs = (dur /= 60) >= 24 ? dur % 24 : dur;
        long day = dur /= 24;

        return day > 0l ? String.format("%d, %02d:%02d:%02d", day, hrs, min, sec) : (hrs > 0l ? String.format("%02d:%02d:%02d", hrs, min, sec) : String.format("%02d:%02d", min, sec));
    }

    public static boolean isSamsung() {
        int is_samsung_s4_2 = samsungCache;
        // Only the first call inspects Build, and later calls return the cached result.
        if (is_samsung_s4_2 == -1) {
            String mf = Build.MANUFACTURER;
            if (mf != null) {
                if (mf.toLowerCase().contentEquals("samsung")) {
                    is_samsung_s4_2 = 1;
                    samsungCache = 1;
                    return true;
                }
            } else {
                // BRAND is consulted only when MANUFACTURER is null; a non-null manufacturer that
                // does not match caches 0 straight away.
                mf = Build.BRAND;
                if (mf != null) {
                    if (mf.toLowerCase().contentEquals("samsung")) {
                        is_samsung_s4_2 = 1;
                        samsungCache = 1;
                        return true;
                    }
                }
            }
            is_samsung_s4_2 = 0;
            samsungCache = 0;
        }
        return is_samsung_s4_2 == 1;
    }

    public static ArrayList<String> runCommand(ShellCommand cmd) {
        ArrayList<String> fullResponse = new ArrayList();
        Process localProcess = null;
        try {
            // Returns null only when the process cannot start, for example when the binary is
            // missing. Otherwise it returns the stdout lines, which may be an empty list.
            localProcess = Runtime.getRuntime().exec(cmd.command);
        } catch (Exception e) {
            return null;
        }
        String line = null;
        BufferedReader in = new BufferedReader(new InputStreamReader(localProcess.getInputStream()));
        try {
            // Reads stdout only; stderr is not consumed.
            while ((line = in.readLine()) != null) {
                fullResponse.add(line);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String str_debug = "--> Full response was: " + fullResponse;
        return fullResponse;
    }

    public static Date parseDate(String str) {
        // Parses text such as "Tue Mar 05 14:20:00 +0000 2019" using English names; failure
        // returns null.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss ZZZZZ yyyy", Locale.ENGLISH);
        sdf.setLenient(true);
        try {
            return sdf.parse(str);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return null;
    }

    public static String getAppVersion() {
        String str_v = "";
        try {
            PackageManager manager = AppHolder.getContextHolder().getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(AppHolder.getContextHolder().getContext().getPackageName(), 0);

            str_v = info.versionName + ";" + info.versionCode;
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        return str_v;
    }

    public static String getInstallerPackage() {
        Context context = AppHolder.getContextHolder().getContext();
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    public static boolean isOnlineType() {
        int nt = getNetworkType();
        return nt == ConnectivityManager.TYPE_MOBILE || nt == ConnectivityManager.TYPE_MOBILE_DUN || nt == ConnectivityManager.TYPE_MOBILE_HIPRI || nt == ConnectivityManager.TYPE_MOBILE_MMS || nt == ConnectivityManager.TYPE_MOBILE_SUPL;
    }

    public static int getNetworkType() {
        ConnectivityManager connMan = (ConnectivityManager) AppHolder.getContextHolder().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connMan.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            networkType = activeNetwork.getType();
        } else {
            networkType = -1;
        }

        return networkType;
    }

    public static int getRootFlags() {
        int gtx = 0;
        String tags = Build.TAGS;

        // Bit 0x02: the build tags contain "test-keys".
        if (tags != null && tags.contains("test-keys")) {
            gtx += 0x02;
        }

        boolean isMyPhoneRooted;
        try {
            // Bit 0x04: a fixed superuser APK path exists.
            isMyPhoneRooted = (new File("/system/app/Superuser.apk")).exists();
            if (isMyPhoneRooted) {
                gtx += 0x04;
            }
        } catch (Exception e) {
        }

        ArrayList<String> result = DeviceUtils.runCommand(DeviceUtils.ShellCommand.check_su_binary);
        // Bit 0x08: set whenever the which command can be started, even if it prints nothing.
        if (result != null) {
            gtx += 0x08;
        }

        return gtx;
    }

    public static String noValue() {
        return null;
    }

    public enum ShellCommand {
        /**
         * The array is passed to exec as the program and its arguments.
         */
        check_su_binary(new String[]{"/system/xbin/which", "su"});

        public String[] command;

        ShellCommand(String[] cmd) {
            command = cmd;
        }
    }
}
