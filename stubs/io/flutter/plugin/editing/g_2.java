// Stand-in for Flutter's SpellCheckPlugin (obfuscated): a(locale, text, result) starts a spell check of
// text and answers result with the list of suggestion spans. Made with its channel, it becomes the channel's
// handler. There is no platform spell checker here: a word is misspelt when the machine's word list
// (/usr/share/dict/words, Debian's wamerican) lacks it in lower case, and its suggestions are the listed
// words one edit (a letter deleted, inserted or replaced) away.
package io.flutter.plugin.editing;

import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public final class g_2 {
    private final Set<String> words = new HashSet<>();

    public g_2(A4.b_2 channel) {
        try {
            for (String word : Files.readAllLines(Paths.get("/usr/share/dict/words"))) {
                words.add(word.toLowerCase());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        channel.b = this;
    }

    public void a(String locale, String text, MethodChannel.Result result) {
        ArrayList<HashMap<String, Object>> spans = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            if (!Character.isLetter(text.charAt(i))) {
                i++;
                continue;
            }
            int start = i;
            while (i < text.length() && Character.isLetter(text.charAt(i))) {
                i++;
            }
            String word = text.substring(start, i).toLowerCase();
            if (!words.contains(word)) {
                HashMap<String, Object> span = new HashMap<>();
                span.put("startIndex", start);
                span.put("endIndex", i - 1);
                span.put("suggestions", new ArrayList<>(oneEditAway(word)));
                spans.add(span);
            }
        }
        result.success(spans);
    }

    private Set<String> oneEditAway(String word) {
        Set<String> found = new TreeSet<>();
        for (int at = 0; at <= word.length(); at++) {
            String head = word.substring(0, at);
            if (at < word.length()) {
                found.add(head + word.substring(at + 1));
            }
            for (char letter = 'a'; letter <= 'z'; letter++) {
                found.add(head + letter + word.substring(at));
                if (at < word.length()) {
                    found.add(head + letter + word.substring(at + 1));
                }
            }
        }
        found.remove(word);
        found.retainAll(words);
        return found;
    }
}
