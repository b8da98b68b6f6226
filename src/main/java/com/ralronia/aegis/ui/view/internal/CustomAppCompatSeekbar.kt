package com.ralronia.aegis.ui.view.internal

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import app.model.Chapter

/**
 * The controls' seek bar: it marks where each chapter starts, and keeps the duration and the clip
 * bounds that the overlay sets.
 */
class CustomAppCompatSeekbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle,
) : AppCompatSeekBar(context, attrs, defStyleAttr) {
    var durationSec = 0L
    var clipStartMs = 0L
    var clipEndMs = 0L
    var isClipped = false
    var clipType = 0

    /** Where the chapters start, as fractions of the bar's length. */
    val chapterMarks = ArrayList<Float>()
    private val markPaint = Paint().apply { color = Color.WHITE }

    fun setSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener?) {
        setOnSeekBarChangeListener(listener)
    }

    /** Chapter start times are seconds; a chapter past the end or a zero duration marks nothing. */
    fun setChapters(chapters: ArrayList<Chapter>?, durationMs: Long) {
        chapterMarks.clear()
        if (chapters != null && durationMs > 0) {
            for (chapter in chapters) {
                val startMs = (chapter.startTime?.toLongOrNull() ?: continue) * 1000
                if (startMs in 1 until durationMs) chapterMarks.add(startMs.toFloat() / durationMs)
            }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val track = width - paddingLeft - paddingRight
        val y = height / 2f
        for (mark in chapterMarks) {
            val x = paddingLeft + track * mark
            canvas.drawRect(x - 1f, y - 4f, x + 1f, y + 4f, markPaint)
        }
    }
}
