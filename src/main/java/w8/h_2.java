package w8;

import com.ralronia.aegis.R;

/** The feedback rating picker's labels, one per rating from 0 to 5. */
public final class h_2 {
    public static final int[] a = {
            R.string.feedback_rating_0, R.string.feedback_rating_1, R.string.feedback_rating_2,
            R.string.feedback_rating_3, R.string.feedback_rating_4, R.string.feedback_rating_5,
    };

    private h_2() {
    }
}
