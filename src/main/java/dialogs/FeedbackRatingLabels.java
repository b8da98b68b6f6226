package dialogs;

import com.ralronia.aegis.R;

/** The feedback rating picker's labels, one per rating from 0 to 5. */
public final class FeedbackRatingLabels {
    public static final int[] LABELS = {
            R.string.feedback_rating_0, R.string.feedback_rating_1, R.string.feedback_rating_2,
            R.string.feedback_rating_3, R.string.feedback_rating_4, R.string.feedback_rating_5,
    };

    private FeedbackRatingLabels() {
    }
}
