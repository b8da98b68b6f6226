package app.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.diagnostics.ErrorDetails
import app.messages.ErrorMessages

/**
 * The engine's local-broadcast receiver. Kind 1 takes playback exceptions ("code", "message", "reason")
 * into the engine's error path. Kind 0 takes the played and covered totals ("tp", "tc", in ms), the
 * server's resume setting ("enabled", "position", "localValidityMs"), and the block of playback.
 */
class ControlsEventListener(private val base: CalvaRixBase, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        if (kind == 1) {
            val code = intent.getIntExtra("code", 6101)
            val message = intent.getStringExtra("message") ?: ErrorMessages.forCode(code)
            val details = ErrorDetails(-1, intent.getStringExtra("reason"), null, null)
            base.mainHandler?.obtainMessage(CalvaRixBase.MSG_VDO_ERROR, DetailedError(code, message, details))?.sendToTarget()
            return
        }
        when (intent.action) {
            "action_vdo_tc_tp" -> {
                base.totalPlayed = intent.getLongExtra("tp", base.totalPlayed)
                base.totalCovered = intent.getLongExtra("tc", base.totalCovered)
            }
            "server_resume_setting_action" -> {
                val setting = ResumeSetting()
                setting.enabled = intent.getBooleanExtra("enabled", false)
                setting.position = intent.getLongExtra("position", 0L)
                setting.localValidityMs = intent.getLongExtra("localValidityMs", 0L)
                base.applyResumePosition(setting)
            }
            "enf_blocked_action" -> AdbBlockTask(base, 0).run()
        }
    }
}
