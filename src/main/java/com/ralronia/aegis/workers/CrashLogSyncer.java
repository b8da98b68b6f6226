/*
 * Uploads stored crash reports from the crash_log table. doWork reads every row into CrashEntry
 * objects and turns each into a JSON object that adds device, build, installer and session fields.
 * It collects these into one JSONArray and passes it to postCrashLogs. The rowids of entries that
 * made it into the array are remembered, so after a true result exactly those rows are deleted;
 * rows that failed or arrived later stay for a later run.
 */
package com.ralronia.aegis.workers;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import tracking.PlayerListener;

import app.youtube.bridge.DatabaseHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import database.UsageDatabaseHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.CrashEntry;

import device.DeviceInfo;

import app.format.SizeFormatter;

public class CrashLogSyncer extends Worker {
  public CrashLogSyncer(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
    super(appContext, workerParams);
  }

  /**
   * Works like the usage upload but sends a JSON array body to the crash endpoint as a UTF-8 POST.
   * It returns true only on HTTP 200, after logging the read response body, returns false on other
   * codes and passes IOException to the caller.
   */
  public static boolean postCrashLogs(JSONArray json) throws IOException {
    URL url = new URL(System.getProperty("aegis.stats.url", "https://stats.example") + "/api/crash/log");
    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
    urlConnection.setDoOutput(true);
    urlConnection.setRequestMethod("POST");
    urlConnection.setRequestProperty("Content-Type", "application/json");

    OutputStreamWriter wr = new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8");
    wr.write(json.toString());
    wr.flush();
    wr.close();

    urlConnection.connect();
    int response = urlConnection.getResponseCode();

    if (response == HttpURLConnection.HTTP_OK) {
      InputStream is = urlConnection.getInputStream();
      BufferedReader reader = new BufferedReader(new InputStreamReader(is));
      StringBuilder stringBuilder = new StringBuilder();
      String line;
      while ((line = reader.readLine()) != null) {
        stringBuilder.append(line);
      }
      reader.close();
      Log.i("com.ralronia.aegis.workers.CrashLogSyncer", "response: " + stringBuilder.toString());
      return true;
    } else {
      Log.e("com.ralronia.aegis.workers.CrashLogSyncer", "error response code = " + response);
      return false;
    }
  }

  @NonNull
  @Override
  public final Result doWork() {
    Context context = getApplicationContext();

    DatabaseHolder mPersistLayer = DatabaseHolder.getInstance(context);
    SQLiteDatabase database = ((UsageDatabaseHelper) mPersistLayer.helper).getReadableDatabase();
    Cursor cursor = database.query(
        "crash_log",
        new String[] {"rowid", "stacktrace", "timestamp", "crash_data", "is_handled", "sdk_version"},
        null, null, null, null, null);
    ArrayList<CrashEntry> dbCrashEntries = new ArrayList<>();
    try {
      while (cursor.moveToNext()) {
        String stacktrace = cursor.getString(cursor.getColumnIndexOrThrow("stacktrace"));
        String timestamp = cursor.getString(cursor.getColumnIndexOrThrow("timestamp"));
        String crashData = cursor.getString(cursor.getColumnIndexOrThrow("crash_data"));
        int isHandled = cursor.getInt(cursor.getColumnIndexOrThrow("is_handled"));
        String sdkVersionName = cursor.getString(cursor.getColumnIndexOrThrow("sdk_version"));
        CrashEntry entry = new CrashEntry();
        // rowid is kept as a string because it is used later only as a bound argument in the
        // delete query.
        entry.rowId = cursor.getString(cursor.getColumnIndexOrThrow("rowid"));
        entry.stackTrace = stacktrace;
        entry.timestamp = timestamp;
        entry.crashData = crashData;
        // Only a stored 1 counts as handled; 0 or any other value becomes false.
        entry.isHandled = isHandled == 1;
        entry.sdkVersion = sdkVersionName;
        dbCrashEntries.add(entry);
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    // Values shared by every entry are computed once per run, outside the loop.
    final String deviceID = Settings.Secure.getString(
        context.getContentResolver(), Settings.Secure.ANDROID_ID);
    final String packageName = context.getPackageName();
    JSONArray requestJsonArray = new JSONArray();
    ArrayList<String> sentRowIds = new ArrayList<>();
    // The Z is a literal, which is correct only because the formatter's zone is set to UTC on the
    // next line, and Locale.US keeps the digits ASCII. Every entry in a run gets this same
    // upload_time.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    String uploadDate = dateFormat.format(new Date());
    // Stays null if getToolkitInfo throws, and the toolkit field is then left off every entry.
    JSONObject toolkitJson = null;
    try {
      toolkitJson = SizeFormatter.getToolkitInfo();
    } catch (JSONException e) {
      Log.e("com.ralronia.aegis.workers.CrashLogSyncer", Log.getStackTraceString(e));
    }
    for (CrashEntry entry : dbCrashEntries) {
      JSONObject requestJson = new JSONObject();
      try {
        requestJson.put("device_id", deviceID);
        requestJson.put("package_name", packageName);
        requestJson.put("sdk_version", entry.sdkVersion);
        requestJson.put("dev", DeviceInfo.device);
        requestJson.put("man", DeviceInfo.manufacturer);
        requestJson.put("model", DeviceInfo.model);
        requestJson.put("brand", DeviceInfo.brand);
        requestJson.put("prod", DeviceInfo.product);
        requestJson.put("type",
            ((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType()
                == Configuration.UI_MODE_TYPE_TELEVISION ? "television" : "mobile");
        // Index 0 is read inside a try, so an empty ABI array also falls back to NULLSTR. Present
        // names are cut to at most 20 characters, so arm64-v8a, with 9 characters, passes
        // unchanged.
        String primaryAbi = null;
        try {
          primaryAbi = Build.SUPPORTED_ABIS[0];
        } catch (Exception ignored) {
        }
        if (primaryAbi == null) {
          primaryAbi = "NULLSTR";
        } else {
          int maxLen = Math.min(primaryAbi.length(), 20);
          primaryAbi = primaryAbi.substring(0,maxLen);
        }
        requestJson.put("primary_abi", primaryAbi);
        // With a single listed ABI, index 1 is out of range, the catch leaves null and NULLSTR is
        // sent.
        String secondaryAbi = null;
        try {
          secondaryAbi = Build.SUPPORTED_ABIS[1];
        } catch (Exception ignored) {
        }
        if (secondaryAbi == null) {
          secondaryAbi = "NULLSTR";
        } else {
          int maxLen = Math.min(secondaryAbi.length(), 20);
          secondaryAbi = secondaryAbi.substring(0,maxLen);
        }
        requestJson.put("secondary_abi", secondaryAbi);
        boolean isDebug = true;
        // Reads the static DEBUG field of the BuildConfig class named after the package;
        // getBoolean is passed null because the field is static.
        try {
          isDebug = Class.forName(context.getPackageName() + ".BuildConfig")
              .getField("DEBUG").getBoolean(null);
        } catch (Exception e) {
          // BuildConfig not readable; treated as debug
        }

        requestJson.put("is_debug", isDebug);
        // True when the FLAG_DEBUGGABLE bit is clear in the installed app's flags.
        requestJson.put("is_signed",
            (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0);
        // Stays NA if looking up the installer or mapping it to a vendor throws.
        String vendorName = "NA";
        try {
          String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
          vendorName = DeviceInfo.getVendorName(installer);
        } catch (Exception ignored) {
        }
        requestJson.put("vendor", vendorName);
        requestJson.put("api_level", Build.VERSION.SDK_INT);
        requestJson.put("stack_trace", entry.stackTrace);
        requestJson.put("crash_time", entry.timestamp);
        requestJson.put("crash_data", entry.crashData);
        requestJson.put("upload_time", uploadDate);
        requestJson.put("is_handled", entry.isHandled);
        // The session id is read from the PlayerListener singleton at upload time, so it is the
        // current id, not one stored with the crash.
        requestJson.put("sdkSessionId", PlayerListener.getInstance().sessionId);
        if (toolkitJson != null) {
          requestJson.put("toolkit", toolkitJson);
        }
        requestJsonArray.put(requestJson);
        // The rowid is added only after the object is in the array, so every deleted rowid matches
        // an entry that was sent.
        sentRowIds.add(entry.rowId);
      } catch (JSONException e) {
        // An entry whose JSON build fails is left out of the batch and its row is kept.
        Log.e("com.ralronia.aegis.workers.CrashLogSyncer", e.getLocalizedMessage());
      }
    }
    // Empty when the table had no rows or every entry failed to build, and no request is made
    // then.
    if (requestJsonArray.length() == 0) {
      return Result.a();
    }
    try {
      // The whole batch goes in one request, and its rows are deleted only on a 200.
      if (postCrashLogs(requestJsonArray)) {
        // success. delete the rows that were sent
        for (String rowId : sentRowIds) {
          // Each sent row is deleted by its own statement, so rows added after the read are left
          // alone.
          database.delete("crash_log", "rowid = ?", new String[] {rowId});
        }
      }
    } catch (IOException e) {
      Log.e("com.ralronia.aegis.workers.CrashLogSyncer", e.getLocalizedMessage());
    }
    return Result.a();
  }
}
