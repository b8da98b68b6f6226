// Stand-in for Material's BottomSheetDialogFragment (an AAR): a DialogFragment whose dialog is a
// BottomSheetDialog with the fragment's theme.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class BottomSheetDialogFragment extends DialogFragment {
    @Override
    public Dialog a0(Bundle savedInstanceState) {
        return new BottomSheetDialog(requireContext(), getTheme());
    }
}
