/*
 * Deletes one offline media item when its deletion_entry row allows it. The constructor takes the
 * id from the media_id input, and doWork looks that id up. Only when the first matching row has
 * canDelete equal to 1 does it queue the removal on the OfflineMediaManager and delete the entry.
 */
package com.ralronia.aegis.workers;

import app.dispatch.DispatchTask;
import app.dispatch.OfflineMediaManager;

import N2.l;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.youtube.bridge.DatabaseHolder;

import database.UsageDatabaseHelper;

public class DeleteOfflineMediaWorker extends Worker {
  public final String mediaId;

  public DeleteOfflineMediaWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
    super(appContext, workerParams);
    mediaId = workerParams.getInputData().getString("media_id");
  }

  @NonNull
  @Override
  public final Result doWork() {
    Context context = getApplicationContext();
    DatabaseHolder mDbHolder = DatabaseHolder.getInstance(context);
    OfflineMediaManager offlineMediaManager = OfflineMediaManager.getInstance(context);
    boolean canDelete = false;

    SQLiteDatabase database = ((UsageDatabaseHelper) mDbHolder.helper).getReadableDatabase();
    String selection = "mediaId = ?";
    String[] selectionArgs = { mediaId };

    Cursor cursor = database.query(
        "deletion_entry",
        new String[] {"mediaId", "canDelete"}, selection, selectionArgs, null, null, null);

    try {
      // No row, or a canDelete other than 1, leaves canDelete false, and the else branch returns
      // an l.
      if (cursor.moveToFirst()) {
        if (cursor.getInt(cursor.getColumnIndexOrThrow("canDelete")) == 1) {
          canDelete = true;
        }
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    if (canDelete) {
      String[] mediaIds = { mediaId };
      // The media removal runs only when the handler executes the posted task, while the
      // deletion_entry row is removed at once, before that task finishes.
      offlineMediaManager.downloadStore.prepare();
      offlineMediaManager.taskHandler.post(new DispatchTask(offlineMediaManager, mediaIds, 0));
      mDbHolder.delete("deletion_entry", selection, selectionArgs);
      return Result.a();
    } else {
      return new l();
    }
  }
}
