/*
 * Appends timestamped text and exception traces to one log file at mPath, through static state
 * shared by all callers. Callers must set mPath before writing. The first write opens an append
 * stream, which stays open until delete closes it. The exception overloads and writeSysInfo all
 * format their text and send it through the synchronized w(String). writeSysInfo records network,
 * device, carrier, battery-optimisation and login details. delete and clear remove the file, and
 * uploadx posts it through webClient.
 */
package nn.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ttt.htong.mngr.Global;

public class logUtil {

    public static String mPath;
    /**
     * A single stream for the whole process; w and delete both synchronize on the class, so a
     * write cannot race the close.
     */
    private static FileOutputStream mFileOut = null;

    private static String time() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
        return fmt.format(new Date());
    }

    private static String readLog() {
        File f = new File(mPath);
        if (f.exists()) {
            try {
                FileInputStream fr = new FileInputStream(f);
                // The file length, cast to int, sizes the buffer, and a single read call fills it;
                // any failure returns null.
                byte[] buff = new byte[(int) f.length()];
                fr.read(buff);
                fr.close();

                return new String(buff);
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static synchronized void w(String v) {
        if (v != null) {
            try {
                // Opens lazily and in append mode, so entries from earlier runs are kept and the
                // file is created on first use.
                if (mFileOut == null) {
                    File newfile = new File(mPath);
                    if (!newfile.exists()) newfile.createNewFile();

                    mFileOut = new FileOutputStream(mPath, true);
                }

                // Each entry is "[yyyy-MM-dd HH:mm:ss] text" followed by a newline; a multi-line
                // value keeps its own inner breaks.
                String line = "[" + time() + "] " + v + "\n";
                byte[] bytes = line.getBytes();

                if (bytes != null && bytes.length > 0) {
                    mFileOut.write(bytes);
                    mFileOut.flush();
                }
            } catch (Exception e) {
                Log.e("logUtil", "", e);
            }
        }
    }

    public static void errToFile(String tag, Exception e) {
        try {
            String s;
            StringBuilder sb = new StringBuilder();
            sb.append(e.toString() + "\n");

            for (StackTraceElement element : e.getStackTrace()) {
                sb.append(element.toString());
                sb.append("\n");
            }
            s = sb.toString();

            // The tag goes on its own first line, or a blank line takes its place when the tag is
            // null, then the exception text and one stack frame per line.
            s = (tag != null ? tag + "\n" : "\n") + s;
            w(s);

        } catch (Exception ex) {
            Log.e("logUtil", "", ex);
        }
    }

    public static void w(Exception e) {
        errToFile(null, e);
    }

    public static void w(String tag, Exception e) {
        errToFile(tag, e);
    }

    public static boolean errExists() {
        if (mPath != null) {
            File f = new File(mPath);
            return f.exists();
        }
        return false;
    }

    /**
     * Closes the stream first and clears it, so the next w creates and opens a new file instead of
     * writing to the deleted one.
     */
    public static synchronized boolean delete() {
        try {
            if (mPath != null) {
                if (mFileOut != null) {
                    mFileOut.close();
                    mFileOut = null;
                }

                File f = new File(mPath);
                if (f.exists()) {
                    f.delete();
                }
                // Reports true only if the file is gone afterwards; a null mPath or an exception
                // gives false.
                return !f.exists();
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static void clear() {
        try {
            delete();
        } catch (Exception e) {
            Log.e("logUtil", "", e);
        }
    }

    /**
     * Unlike the rest of the class, this is an instance method; the upload name is a formatted
     * timestamp with a literal prefix, followed by the login id from Global.
     */
    public void uploadx() {
        String url = "http://logs.example/err/ofcupload";
        SimpleDateFormat fmt = new SimpleDateFormat("ofclog_yyyyMMddHHmmss_", Locale.KOREA);
        String upName = fmt.format(new Date()) + Global.Login.Id;

        try {
            webClient.postFile(url, mPath, upName);
        } catch (Exception e) {
            Log.e("logUtil", "", e);
        }
    }

    /**
     * Returns the whole file with every line ended by "\n", or null if it cannot be opened or
     * read.
     */
    private static String readAll(String path) {

        String s;
        try {
            File fl = new File(path);
            FileInputStream fin = new FileInputStream(fl);
            s = convertStreamToString(fin);

            fin.close();
        } catch (Exception e) {
            s = null;
        }
        return s;

    }

    private static String convertStreamToString(InputStream is)
            throws Exception {
        // Uses the platform default charset; readLine drops the original line endings, and a "\n"
        // is added even after the last line.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;

        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }

        reader.close();

        return sb.toString();
    }

    public static void writeSysInfo(Context ctx) {

        if (ctx == null) return;

        try {
            String desc = "";

            // The network probe has its own try, so a failure there still lets the device details
            // be written.
            try {
                ConnectivityManager connMngr = (ConnectivityManager) ctx
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

                if (connMngr != null) {
                    NetworkInfo netInfo = connMngr.getActiveNetworkInfo();

                    if (netInfo != null) {
                        // Active network types other than Wi-Fi and mobile add nothing to the
                        // description.
                        if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            desc += "Network type : WIFI";

                        } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            desc += "Network type : MOBILE";
                        }

                    } else {
                        desc += "Network type : UNKNOWN";
                    }
                } else {
                    desc += "Network type : NOT SUPPORTED";
                }

            } catch (Exception e) {
            }

            desc += "\nBrand : " + android.os.Build.BRAND;
            desc += "\nModel : " + android.os.Build.MODEL;
            desc += "\nAndroid SDK : " + android.os.Build.VERSION.SDK_INT;

            // A missing TelephonyManager throws inside the next try, which skips only the operator
            // lines.
            TelephonyManager tm = (TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE);

            try {
                desc += "\nNetworkOperatorName : " + tm.getNetworkOperatorName();
                desc += "\nSimOperatorName : " + tm.getSimOperatorName();
            } catch (Exception e) {
            }

            try {
                desc += "\n" + checkBatteryMode(ctx);
            } catch (Exception e) {
            }

            desc += "\nOffice ID : " + Global.Login.Id;
            desc += "\nOffice No : " + Global.Login.OfcSeq;
            // The whole report goes to the log as one timestamped entry.
            w(desc);

        } catch (Exception e) {
            Log.e("logUtil", "", e);
        }

    }

    @TargetApi(android.os.Build.VERSION_CODES.M)
    private static String checkBatteryMode(Context ctx) {

        // This default text is returned when the power lookup throws.
        String s = "Doze mode : Detect fail";
        try {
            PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
            String pkgName = ctx.getPackageName();

            // On M and later the method reports whether the app is exempt from battery
            // optimisation. On LOLLIPOP up to M it reports power save mode, and on anything older
            // it returns fixed text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                s = "Doze mode : " + (pm.isIgnoringBatteryOptimizations(pkgName) ? "Not battery optimization" : "Battery optimization");
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                s = "Doze mode : " + (pm.isPowerSaveMode() ? "Power save mode on" : "Power save mode off");
            } else {
                s = "Doze mode : SDK version < 16";
            }

        } catch (Exception e) {

        }

        return s;
    }
}
