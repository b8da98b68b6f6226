/*
 * Serves Flutter message-channel calls for the link launcher, with the action fixed per instance.
 * Action 0 asks whether a URL can be launched. Action 1 starts a VIEW intent carrying headers.
 * Action 2 passes the URL, a custom-tab flag and two option objects to openWebView. Action 3
 * checks ChromeTabsHelper.findActivities. Any other action broadcasts a close request. Arguments
 * arrive as an ArrayList in fixed positions.
 */
package app.webview;

import io.flutter.plugin.common.BasicMessageChannel;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import launcher.LinkLauncher;
import wrappers.PluginErrorWrapper;
import browsertabs.ChromeTabsHelper;

/**
 * Handles one channel method per instance, chosen by action. Every branch replies through
 * result.reply, with either a one-element list holding the value or the error list from
 * PluginErrorWrapper if anything in the try throws.
 */
public final class UrlLauncherChannelHandler implements BasicMessageChannel.MessageHandler {
    public final int action;
    public final LinkLauncher plugin;
    public UrlLauncherChannelHandler(LinkLauncher plugin, int action) {
        this.action = action;
        this.plugin = plugin;
    }
    @Override
    public final void onMessage(Object call, BasicMessageChannel.Reply result) {
        switch (this.action) {
            case 0: {
                LinkLauncher plugin = this.plugin;
                ArrayList response = new ArrayList();
                // The argument cast sits outside the try, so a malformed argument list throws here
                // instead of producing an error reply.
                String url = (String) ((ArrayList) call).get(0);
                try {
                    response.add(0, plugin.canLaunch(url));
                } catch (Throwable t) {
                    response = PluginErrorWrapper.toErrorList(t);
                }
                result.reply(response);
                return;
            }
            case 1: {
                LinkLauncher plugin2 = this.plugin;
                ArrayList response = new ArrayList();
                ArrayList args = (ArrayList) call;
                String url2 = (String) args.get(0);
                Map headers = (Map) args.get(1);
                try {
                    // With no attached activity, NoActivityException is thrown, and the outer
                    // catch turns it into an error reply.
                    if ((FragmentActivity) plugin2.activity == null) {
                        throw new NoActivityException();
                    }
                    // The headers are converted by LinkLauncher.getHeaders and passed in the
                    // browser headers extra.
                    Intent viewIntent = new Intent("android.intent.action.VIEW").setData(Uri.parse(url2))
                            .putExtra("com.android.browser.headers", LinkLauncher.getHeaders(headers));
                    Boolean reply;
                    // When no app handles the intent, the reply is an ordinary false, not an
                    // error.
                    try {
                        ((FragmentActivity) plugin2.activity).startActivity(viewIntent);
                        reply = Boolean.TRUE;
                    } catch (ActivityNotFoundException e) {
                        reply = Boolean.FALSE;
                    }
                    response.add(0, reply);
                } catch (Throwable t2) {
                    response = PluginErrorWrapper.toErrorList(t2);
                }
                result.reply(response);
                return;
            }
            case 2: {
                LinkLauncher plugin3 = this.plugin;
                ArrayList response2 = new ArrayList();
                ArrayList args2 = (ArrayList) call;
                String url3 = (String) args2.get(0);
                // Positions 1 to 3 hold the custom-tab flag, the web view options and the browser
                // options, in that order.
                Boolean allowCustomTab = (Boolean) args2.get(1);
                WebViewOptions webViewOptions = (WebViewOptions) args2.get(2);
                BrowserOptions browserOptions = (BrowserOptions) args2.get(3);
                try {
                    response2.add(0, plugin3.openWebView(url3, allowCustomTab, webViewOptions, browserOptions));
                } catch (Throwable t3) {
                    response2 = PluginErrorWrapper.toErrorList(t3);
                }
                result.reply(response2);
                return;
            }
            case 3: {
                LinkLauncher plugin4 = this.plugin;
                ArrayList response = new ArrayList();
                try {
                    List packages = Collections.emptyList();
                    // Replies true when findActivities, given an empty package list and false,
                    // returns non-null, and false when it returns null.
                    response.add(0, Boolean.valueOf(ChromeTabsHelper.findActivities((Context) plugin4.context, packages, false) != null));
                } catch (Throwable t4) {
                    response = PluginErrorWrapper.toErrorList(t4);
                }
                result.reply(response);
                return;
            }
            default: {
                LinkLauncher plugin5 = this.plugin;
                ArrayList response = new ArrayList();
                try {
                    Intent intent = new Intent("close action");
                    ((Context) plugin5.context).sendBroadcast(intent);
                    // The close action yields no value, so a successful reply is a one-element
                    // list holding null.
                    response.add(0, null);
                } catch (Throwable t5) {
                    response = PluginErrorWrapper.toErrorList(t5);
                }
                result.reply(response);
                return;
            }
        }
    }
}
