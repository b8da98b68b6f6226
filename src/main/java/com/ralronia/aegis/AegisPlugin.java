package com.ralronia.aegis;

import app.webview.UrlLauncherChannelHandler;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import launcher.LinkLauncher;

import shared.RequestChannel;

/**
 * The engine's entry into this code: registers each channel handler with the engine.
 */
public final class AegisPlugin implements FlutterPlugin, ActivityAware {
    // The url launcher's Pigeon messages, in the order of UrlLauncherChannelHandler's actions.
    private static final String[] URL_LAUNCHER_METHODS =
            {"canLaunchUrl", "launchUrl", "openUrlInApp", "supportsCustomTabs", "closeWebView"};

    private LinkLauncher urlLauncher;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        urlLauncher = new LinkLauncher(binding.getApplicationContext());
        for (int action = 0; action < URL_LAUNCHER_METHODS.length; action++) {
            urlLauncherChannel(binding, action).setMessageHandler(new UrlLauncherChannelHandler(urlLauncher, action));
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        for (int action = 0; action < URL_LAUNCHER_METHODS.length; action++) {
            urlLauncherChannel(binding, action).setMessageHandler(null);
        }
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

    private static RequestChannel urlLauncherChannel(FlutterPluginBinding binding, int action) {
        return new RequestChannel(binding.getBinaryMessenger(), null, null,
                "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi." + URL_LAUNCHER_METHODS[action]);
    }
}
