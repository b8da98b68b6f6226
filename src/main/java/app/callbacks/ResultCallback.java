package app.callbacks;

import java.util.ArrayList;

/** Receives the result of a caption search: the matching cues, or an error code. */
public interface ResultCallback {
    void setErrorCode(int code);

    void setFiles(ArrayList<?> files);
}
