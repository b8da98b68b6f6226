package com.ralronia.aegis.offline.exoplayer;

import download.DownloadServiceBase;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;

public class VdoDownloadService extends DownloadServiceBase {
  /**
   * The flag passed to the base class is fixed once, when the service object is constructed, and
   * is never rechecked afterwards.
   */
  public VdoDownloadService() {
    // 1 while the app is in the foreground, 0 otherwise
    super(isAppInForeground() ? 1 : 0);
  }

  /** Returns true if the app is running in the foreground. */
  private static boolean isAppInForeground() {
    // getMyMemoryState fills this object in place, and only an exact IMPORTANCE_FOREGROUND counts
    // as foreground.
    RunningAppProcessInfo appProcessInfo = new RunningAppProcessInfo();
    ActivityManager.getMyMemoryState(appProcessInfo);
    return appProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
  }
}
