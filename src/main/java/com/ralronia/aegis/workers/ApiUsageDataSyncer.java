/*
 * Uploads counts of recorded method calls from the usage_log table. doWork reads every row and
 * folds the rows into one JSON object keyed by class and method name. It wraps that object with
 * device and package fields and hands it to postUsageLog, and only when that returns true are the
 * sent rows deleted. postUsageLog is static and shares no state with the worker, so it can be
 * called on its own.
 */
package com.ralronia.aegis.workers;

import android.app.UiModeManager;
import android.content.Context;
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

import app.youtube.bridge.DatabaseHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import database.UsageDatabaseHelper;

import org.json.JSONException;
import org.json.JSONObject;

import model.UsageEntry;

public class ApiUsageDataSyncer extends Worker {
  public ApiUsageDataSyncer(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
    super(appContext, workerParams);
  }

  /**
   * Sends the JSON as a UTF-8 POST body to the usage endpoint, whose base comes from the
   * aegis.stats.url system property or the built-in default. It returns true only for HTTP 200,
   * after reading the whole response body and logging it. Any other status returns false, and
   * connection or stream errors propagate as IOException.
   */
  public static boolean postUsageLog(JSONObject json) throws IOException {
    URL url = new URL(System.getProperty("aegis.stats.url", "https://stats.example") + "/api/usage/log/");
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
      Log.i("com.ralronia.aegis.workers.ApiUsageDataSyncer", "response: " + stringBuilder.toString());
      return true;
    } else {
      Log.e("com.ralronia.aegis.workers.ApiUsageDataSyncer", "error response code = " + response);
      return false;
    }
  }

  @NonNull
  @Override
  public final Result doWork() {
    // Reads every usage row into one request and deletes the rows read only after a 200 response.
    // Every path, including failures, returns Result.a().
    Context context = getApplicationContext();

    DatabaseHolder mPersistLayer = DatabaseHolder.getInstance(context);
    SQLiteDatabase database = ((UsageDatabaseHelper) mPersistLayer.helper).getReadableDatabase();
    Cursor cursor = database.query(
        "usage_log",
        new String[] {"rowid", "method_name", "class_name", "count"}, null, null, null, null, null);
    ArrayList<UsageEntry> usageEntries = new ArrayList<>();
    // Holds the highest rowid seen and serves as the delete cutoff; for rows with ids 3, 7 and 5
    // it ends at 7.
    long lastRowId = 0;
    try {
      while (cursor.moveToNext()) {
        final int count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
        final String methodName = cursor.getString(cursor.getColumnIndexOrThrow("method_name"));
        final String className = cursor.getString(cursor.getColumnIndexOrThrow("class_name"));
        lastRowId = Math.max(lastRowId, cursor.getLong(cursor.getColumnIndexOrThrow("rowid")));
        UsageEntry entry = new UsageEntry();
        entry.className = className;
        entry.methodName = methodName;
        entry.count = count;
        usageEntries.add(entry);
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    JSONObject requestJson = new JSONObject();
    JSONObject fnjson = new JSONObject();
    // Rows with the same class and method name map to the same key, so put keeps only the last
    // row's count, while all of those rows are still deleted later.
    for (UsageEntry entry : usageEntries) {
      try {
        fnjson.put(entry.className + "." + entry.methodName, entry.count);
      } catch (JSONException e) {
        Log.getStackTraceString(e);
      }
    }
    // This check comes after fnjson is built, so an empty table makes no network request.
    if (usageEntries.size() == 0) {
      return Result.a();
    }
    final String deviceID = Settings.Secure.getString(
        context.getContentResolver(), Settings.Secure.ANDROID_ID);
    final String packageName = context.getPackageName();
    try {
      requestJson.put("device_id", deviceID);
      requestJson.put("package_name", packageName);
      // sdk_version is a fixed string here, not a value read from the rows.
      requestJson.put("sdk_version", "1.28.10");
      requestJson.put("os", "android");
      // Only television mode is told apart; every other UI mode is reported as mobile.
      requestJson.put("device_type",
          ((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType()
              == Configuration.UI_MODE_TYPE_TELEVISION ? "television" : "mobile");
      requestJson.put("api_level", Build.VERSION.SDK_INT);
      requestJson.put("fns", fnjson);
    } catch (JSONException e) {
      Log.d("com.ralronia.aegis.workers.ApiUsageDataSyncer", Log.getStackTraceString(e));
    }
    // A false result or an IOException leaves every row in place, so the same counts are sent
    // again on the next run.
    try {
      // Rows recorded after the read have higher row ids and are kept for the next run.
      if (postUsageLog(requestJson)) {
        // success. delete the rows that were sent
        database.delete("usage_log", "rowid <= ?", new String[] {String.valueOf(lastRowId)});
      }
    } catch (IOException e) {
      Log.getStackTraceString(e);
    }
    return Result.a();
  }
}
