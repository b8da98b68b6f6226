// Stand-in for the Facebook SDK's gaming dialog actions, each served on fb.gg.
package app.bridge

enum class DialogAction(val rawValue: String) {
    ContextChoose("context_choose"),
    JoinTournament("join_tournament"),
}
