/*
 * Robolectric tests of AegisPlugin in a FlutterEngine, sending messages through the engine's
 * DartExecutor peer, which stands in for the Dart side. One test uses the flutter/spellcheck
 * method channel and checks the misspelt spans and suggestions in the reply. The other uses the
 * FirebaseCore pigeon initializeApp channel and checks that the app's options come back, or an
 * error list when the API key is missing.
 */
package com.ralronia.aegis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import firebasecore.AppInfo;
import firebasecore.OptionsMessage;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Calls that Dart sends on the engine's and FlutterFire's channels, answered through the plugin. */
@RunWith(RobolectricTestRunner.class)
public class EngineChannelsTest {
    /**
     * JUnit builds a new test instance per test, so each test gets its own plugin and engine.
     */
    private final AegisPlugin plugin = new AegisPlugin();
    private FlutterEngine engine;

    @Before
    public void attachPlugin() {
        engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        engine.addPlugin(plugin);
    }

    /** A spell check answers the misspelt words' spans with the word list's words one edit away; another method is not implemented. */
    @Test
    public void spellCheckAnswersMisspeltSpans() {
        List<Object> replies = new ArrayList<>();
        // The peer sends as Dart would, so the plugin answers as it would to the Dart side.
        BinaryMessenger dart = engine.getDartExecutor().peer;
        dart.send("flutter/spellcheck", new MethodCall("SpellCheck.initiateSpellCheck",
                new ArrayList<>(List.of("en-US", "Hello wrld"))), replies::add);
        dart.send("flutter/spellcheck", new MethodCall("SpellCheck.close", null), replies::add);
        List<?> spans = (List<?>) ((List<?>) replies.get(0)).get(0);
        assertEquals(1, spans.size());
        Map<?, ?> wrld = (Map<?, ?>) spans.get(0);
        // In "Hello wrld", "w" is at index 6 and "d" at 9, so endIndex is the inclusive last
        // character.
        assertEquals(List.of(6, 9), List.of(wrld.get("startIndex"), wrld.get("endIndex")));
        // "world" is one insertion away from "wrld".
        assertTrue(((List<?>) wrld.get("suggestions")).contains("world"));
        // A null reply is what the close call gets back.
        assertNull(replies.get(1));
    }

    /** initializeApp makes the Firebase app and answers its name, options and plugin constants; bad options answer an error. */
    @Test
    public void firebaseInitializeAppAnswersTheAppOrTheError() throws Exception {
        OptionsMessage options = new OptionsMessage("key-1", "1:2:android:3", "2", "proj", "proj.firebaseapp.com",
                "https://proj.db.test", "proj.appspot.test", "UA-1");
        // A name made from nanoTime means each call creates a new app instead of reusing one with
        // the same name in this process.
        List<?> reply = initializeApp("app-" + System.nanoTime(), options);
        AppInfo app = (AppInfo) reply.get(0);
        OptionsMessage back = app.options;
        // Every option except the auth domain is compared.
        assertEquals(List.of("key-1", "1:2:android:3", "2", "proj", "https://proj.db.test", "proj.appspot.test", "UA-1"),
                List.of(back.apiKey, back.appId, back.messagingSenderId, back.projectId, back.databaseUrl, back.storageBucket, back.trackingId));
        assertEquals(true, app.dataCollectionEnabled);
        assertEquals(Map.of(), app.pluginConstants);

        List<?> error = initializeApp("app-" + System.nanoTime(), new OptionsMessage(null, "1:2:android:3", null, null, null, null, null, null));
        // An error reply is a list whose first two items are the exception text and its class's
        // simple name.
        assertEquals(List.of("java.lang.IllegalArgumentException: ApiKey must be set.", "IllegalArgumentException"), error.subList(0, 2));
    }

    private List<?> initializeApp(String name, OptionsMessage options) throws InterruptedException {
        // Capacity 1 holds the single reply; poll waits up to 5 s, and a null result fails the
        // assertion below.
        BlockingQueue<Object> replies = new ArrayBlockingQueue<>(1);
        List<Object> message = new ArrayList<>(List.of(name, options));
        new BasicMessageChannel(engine.getDartExecutor().peer,
                "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseCoreHostApi.initializeApp", null, null).send(message, replies::add);
        Object reply = replies.poll(5, TimeUnit.SECONDS);
        assertNotNull(reply);
        return (List<?>) reply;
    }
}
