package model;

/** Playback statistics of a player. */
public class PlaybackStats {
}
