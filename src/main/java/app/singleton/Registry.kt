package app.singleton

/** The registry that AppComponents keeps in its companion. */
class Registry
