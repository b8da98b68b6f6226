package dialogs

import android.widget.NumberPicker

/** Keeps the feedback rating picked on the number picker. */
class FeedbackRatingListener(private val rating: kotlin.jvm.internal.Ref.IntRef) : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        rating.element = newVal
    }
}
