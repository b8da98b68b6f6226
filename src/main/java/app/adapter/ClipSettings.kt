package app.adapter

/** The played part of a clipped video: its start and end in ms and the clip's type. */
class ClipSettings(
    @JvmField var isClipped: Boolean,
    @JvmField var clipStartMs: Long?,
    @JvmField var clipEndMs: Long?,
    @JvmField var clipType: Int?,
)
