package app.player;

/**
 * The server's resume setting for a media: whether it resumes, the position it keeps (ms) and how long a
 * position saved on the device stays ahead of it (ms, 0 for always).
 */
public final class ResumeSetting {
    public boolean enabled;
    public long position;
    public long localValidityMs;
}
