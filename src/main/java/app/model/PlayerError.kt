package app.model

/** An error the controls show: its code and the player's message. */
class PlayerError(@JvmField val errorCode: Int, @JvmField val errorMsg: String?)
