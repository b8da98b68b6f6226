package com.ralronia.aegis;

import J8.j_2;
import J8.k_2;

import android.content.Context;

import app.adapter.ControllerVisibilityListener;
import app.bridge.CallbackDispatcher;
import app.crash.CrashHandler;
import app.dispatch.OfflineMediaManager;
import app.download.DownloadOptions;
import app.download.DownloadSession;
import app.download.ResultCallback;
import app.login.FacebookLoginHandler;
import app.model.ErrorEvent;
import app.webview.UrlLauncherChannelHandler;
import app.youtube.bridge.DatabaseHolder;

import calvarix.platform.CalvaRixPlatformView;

import firebasecore.FlutterFirebase;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import launcher.LinkLauncher;

/**
 * The engine's entry into this code: registers the player view factory and each channel handler with the engine.
 */
public final class AegisPlugin implements FlutterPlugin, ActivityAware {
    // The url launcher's Pigeon messages, in the order of UrlLauncherChannelHandler's actions.
    private static final String[] URL_LAUNCHER_METHODS =
            {"canLaunchUrl", "launchUrl", "openUrlInApp", "supportsCustomTabs", "closeWebView"};

    static final String DOWNLOADS_CHANNEL = "com.ralronia.flutter.downloads";
    static final String DOWNLOAD_OPTIONS_CHANNEL = "com.ralronia.flutter.download_options";
    static final String PLAYER_VIEW_TYPE = "com.ralronia.flutter.vdoplayerview";
    static final String SPELL_CHECK_CHANNEL = "flutter/spellcheck";
    static final String FIREBASE_INITIALIZE_APP = "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseCoreHostApi.initializeApp";

    /** Flutter's spell-check channel; its spell checker (b) is made with it on attach, as the engine's would be. */
    public final A4.b_2 spellCheck = new A4.b_2();

    private LinkLauncher urlLauncher;
    private MethodChannel downloadsChannel;
    private MethodChannel downloadOptionsChannel;
    private MethodChannel spellCheckChannel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        Context context = binding.getApplicationContext();
        // An uncaught crash with an SDK frame is kept in the SDK's crash_log, which CrashLogSyncer sends.
        DatabaseHolder.getInstance(context);
        if (CrashHandler.Companion.getInstance() == null) {
            CrashHandler.Companion.setInstance(new CrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler.Companion.getInstance());
        }
        urlLauncher = new LinkLauncher(context);
        for (int action = 0; action < URL_LAUNCHER_METHODS.length; action++) {
            urlLauncherChannel(binding, action).setMessageHandler(new UrlLauncherChannelHandler(urlLauncher, action));
        }
        // The downloads calls; the plugin (j_2) is the manager's holder and, once added, its event listener.
        downloadsChannel = new MethodChannel(binding.getBinaryMessenger(), DOWNLOADS_CHANNEL);
        k_2 downloads = new k_2(downloadsChannel);
        j_2 plugin = new j_2(downloads, OfflineMediaManager.getInstance(context));
        downloadsChannel.setMethodCallHandler(new FacebookLoginHandler(downloads, plugin, plugin, context));
        // The download options calls; the options, or why there are none, go back to Dart on the same channel.
        downloadOptionsChannel = new MethodChannel(binding.getBinaryMessenger(), DOWNLOAD_OPTIONS_CHANNEL);
        MethodChannel options = downloadOptionsChannel;
        ResultCallback reply = new ResultCallback() {
            @Override
            public void onOptionsReceived(DownloadOptions received) {
                options.invokeMethod("onOptionsReceived", received.toMap(), null);
            }

            @Override
            public void onOptionsNotReceived(ErrorEvent error) {
                options.invokeMethod("onOptionsNotReceived", error.code + ": " + error.message, null);
            }
        };
        downloadOptionsChannel.setMethodCallHandler(new ControllerVisibilityListener(new DownloadSession(context), reply, 0));
        spellCheckChannel = new MethodChannel(binding.getBinaryMessenger(), SPELL_CHECK_CHANNEL);
        spellCheckChannel.setMethodCallHandler(new CallbackDispatcher(spellCheck));
        new io.flutter.plugin.editing.g_2(spellCheck);
        // FlutterFire core's initializeApp: the app and its FlutterFire plugins' constants go back to Dart.
        new BasicMessageChannel(binding.getBinaryMessenger(), FIREBASE_INITIALIZE_APP, null, null).setMessageHandler(new FlutterFirebase(context));
        // A player view per Flutter view id, on its own method and event channels.
        binding.getPlatformViewRegistry().registerViewFactory(PLAYER_VIEW_TYPE, new PlatformViewFactory() {
            @Override
            public PlatformView create(Context viewContext, int viewId, Object args) {
                return new CalvaRixPlatformView(viewContext, viewId, binding.getBinaryMessenger());
            }
        });
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        for (int action = 0; action < URL_LAUNCHER_METHODS.length; action++) {
            urlLauncherChannel(binding, action).setMessageHandler(null);
        }
        downloadsChannel.setMethodCallHandler(null);
        downloadOptionsChannel.setMethodCallHandler(null);
        spellCheckChannel.setMethodCallHandler(null);
        new BasicMessageChannel(binding.getBinaryMessenger(), FIREBASE_INITIALIZE_APP, null, null).setMessageHandler(null);
        urlLauncher = null;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        urlLauncher.activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        urlLauncher.activity = null;
    }

    private static BasicMessageChannel urlLauncherChannel(FlutterPluginBinding binding, int action) {
        return new BasicMessageChannel(binding.getBinaryMessenger(),
                "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi." + URL_LAUNCHER_METHODS[action], null, null);
    }
}
