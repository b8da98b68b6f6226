/*
 * After the base class sets up the view, this looks up a CalvaRixSupportFragment by the
 * vdo_playback_fragment id. When one is found, playerView gets RelativeLayout parameters of
 * MATCH_PARENT in both directions.
 */
package calvarix.platform;

import app.player.ui.CalvaRixFragment2;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralronia.aegis.R;
import com.ralronia.aegis.player.CalvaRixSupportFragment;

public class PlayerContainerFragment extends CalvaRixFragment2 {

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CalvaRixSupportFragment playerFragment = (CalvaRixSupportFragment) getChildFragmentManager().C(R.id.vdo_playback_fragment);
        // When no fragment is found, the step is skipped and the layout stays as it is.
        if (playerFragment != null) {
            View playerView = playerFragment.T();
            playerView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }
}
