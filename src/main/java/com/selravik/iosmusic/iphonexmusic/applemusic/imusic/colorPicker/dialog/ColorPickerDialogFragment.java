/*
 * Shows a titled list of accent colour names and reports the chosen colour to the hosting
 * activity, then reports the dismissal. newInstance stores the caller's dialog id in the arguments
 * bundle, which outlives recreation of the fragment, and both callbacks pass that id back.
 * getListener casts getActivity(), so the activity must implement ColorPickerDialogListener, or
 * the first callback throws ClassCastException.
 */
package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.colorPicker.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.ColorInt;

import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.R;

/**
 * A list of colours to choose from. The choice and the dismissal go to the activity, which must be
 * a ColorPickerDialogListener.
 */
public class ColorPickerDialogFragment extends DialogFragment {

    private static final String DIALOG_ID = "dialogId";

    public interface ColorPickerDialogListener {

        void onColorSelected(int dialogId, @ColorInt int color);

        void onDialogDismissed(int dialogId);
    }

    public static ColorPickerDialogFragment newInstance(int dialogId) {
        ColorPickerDialogFragment fragment = new ColorPickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt(DIALOG_ID, dialogId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.pref_accent_color)
                .setItems(R.array.accent_color_names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tapped index in accent_color_names picks the same index in
                        // accent_colors, so the two arrays must keep the same order; 0 is the
                        // fallback value.
                        TypedArray colors = getResources().obtainTypedArray(R.array.accent_colors);
                        getListener().onColorSelected(getDialogId(), colors.getColor(which, 0));
                        // Returns the TypedArray for reuse; it must not be read after this.
                        colors.recycle();
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs on every dismissal, including the one that follows a tap on an item, so a
        // choice calls onColorSelected first and onDialogDismissed after it.
        getListener().onDialogDismissed(getDialogId());
    }

    private ColorPickerDialogListener getListener() {
        return (ColorPickerDialogListener) getActivity();
    }

    private int getDialogId() {
        return getArguments().getInt(DIALOG_ID);
    }
}
