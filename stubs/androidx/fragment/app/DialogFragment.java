// Stand-in for androidx.fragment.app.DialogFragment (an AAR): a fragment shown in its own Dialog.
// The dialog comes from onCreateDialog (obfuscated a0) with the theme of getTheme (obfuscated Z),
// holds the fragment's view as its content, shows in onStart, and dismissing either the dialog or
// the fragment removes both.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    private Dialog dialog;
    private boolean dismissed = true;
    private boolean viewDestroyed;

    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void c0(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    /**
     * Removes the fragment at once through commitNow; AndroidX's dismiss commits the removal
     * asynchronously and keeps the synchronous path for dismissNow.
     */
    public void dismiss() {
        dismissInternal();
    }

    private void dismissInternal() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        if (fragmentManager != null) {
            fragmentManager.beginTransaction().remove(this).commitNow();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public int getTheme() {
        return Z();
    }

    public int Z() {
        return 0;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return a0(savedInstanceState);
    }

    /**
     * Builds a plain Dialog, where AndroidX's default builds a ComponentDialog with the same
     * theme.
     */
    public Dialog a0(Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme());
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        if (dialog == null) {
            return super.getLayoutInflater();
        }
        LayoutInflater inflater = LayoutInflater.from(dialog.getContext()).cloneInContext(dialog.getContext());
        inflater.setFactory2(childManager.layoutFactory);
        return inflater;
    }

    @Override
    void performCreateView(ViewGroup parent) {
        viewDestroyed = false;
        dialog = onCreateDialog(null);
        super.performCreateView(parent);
        if (getView() != null) {
            dialog.setContentView(getView());
        }
        dialog.setOnCancelListener(this);
        dialog.setOnDismissListener(this);
    }

    @Override
    public void L() {
        super.L();
        if (dialog != null) {
            viewDestroyed = false;
            dialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.hide();
        }
    }

    @Override
    public void C() {
        super.C();
        if (dialog != null) {
            viewDestroyed = true;
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            if (!dismissed) {
                onDismiss(dialog);
            }
            dialog = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!viewDestroyed) {
            dismissInternal();
        }
    }
}
