package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import util.log.Logger;

/**
 * Subclasses supply the layout, size and view setup; the window attributes are applied in onStart.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public final String tag = getClass().getSimpleName();
    public Unbinder unbinder;

    public BaseDialogFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setOnCancelListener(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // A layout id of 0 or less leaves the view null, so binding and initViews are skipped.
        if (getLayoutId() > 0)
            view = inflater.inflate(getLayoutId(), container, false);
        if (view != null) {
            unbinder = ButterKnife.bind(this, view);
            initViews(view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The unbinder stays null when no view was inflated.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            // Color 0 is fully transparent, so only the inflated layout's own background shows.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = getWidth();
            params.height = getHeight();
            params.dimAmount = getDimAmount();
            params.gravity = getGravity();
            dialogWindow.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        // The default style of 0 leaves the window animations unchanged.
        if (dialog.getWindow() != null && getAnimationStyle() > 0) {
            dialog.getWindow().setWindowAnimations(getAnimationStyle());
        }
    }

    public BaseDialogFragment display(FragmentManager manager) {
        // The tag is the subclass's simple name, so two instances of one subclass share a tag.
        Logger.log(tag, new Object[]{"show"});
        // Adds this dialog (no container) to a new transaction and commits it
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commit();
        return this;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public float getDimAmount() {
        // Dims the content behind the dialog to 20 percent.
        return 0.2f;
    }

    /**
     * Indicates whether the dialog window is cancelable or not in response to an outside touch on the window's origin.
     *
     * @return true if the dialog is considered canceled on touch outside the window
     */
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    /**
     * Get target window's width(in px or ViewGroup.LayoutParams.MATCH_PARENT) for dialog
     */
    public abstract int getWidth();

    /**
     * Get target window's height(in px or ViewGroup.LayoutParams.MATCH_PARENT) for dialog
     */
    public abstract int getHeight();

    /**
     * Get animation style for this Dialog
     */
    public int getAnimationStyle() {
        return 0;
    }

    /**
     * layout resource of the dialog content
     */

    public abstract int getLayoutId();

    /**
     * initialize the dialog's UI components
     */

    public abstract void initViews(View root);


}
