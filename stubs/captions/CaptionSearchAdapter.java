// Stand-in for a result callback (a list of items arrived, or an error code), as ActionHandler implements it.
package captions;

import java.util.ArrayList;

public interface CaptionSearchAdapter {
    void updateDuration(ArrayList<?> items);

    void reportError(int errorCode);
}
