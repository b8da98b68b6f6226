package app.player.menu

/** What opens the controls' menus (the session's ActionHandler). */
interface MenuListener
