// Stand-in for Flutter's SpellCheckPlugin (obfuscated): a(locale, text, result) starts a spell check of
// text and answers result with the list of suggestion spans. Made with its channel, it becomes the channel's
// handler. There is no platform spell checker here: a word is misspelt when words (the checker's dictionary)
// lacks it in lower case, and its suggestions are its entry in suggestions.
package io.flutter.plugin.editing;

import app.dispatch2.PendingResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class g_2 {
    public final Set<String> words = new HashSet<>();
    public final Map<String, List<String>> suggestions = new HashMap<>();

    public g_2(A4.b_2 channel) {
        channel.b = this;
    }

    public void a(String locale, String text, PendingResult result) {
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
                List<String> found = suggestions.get(word);
                span.put("suggestions", found != null ? new ArrayList<>(found) : new ArrayList<String>());
                spans.add(span);
            }
        }
        result.success(spans);
    }
}
