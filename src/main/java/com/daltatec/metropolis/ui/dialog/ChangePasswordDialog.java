/*
 * Dialog fragment that asks for a new password for one Hotspot. The hotspot travels as a
 * parcelable argument written by newInstance and read back in onCreate. The host activity must
 * implement PasswordChangeListener; that listener is captured in onAttach and cleared in onDetach.
 * The save and cancel button listeners read listener and hotspot from this fragment at click time,
 * call back, and then dismiss.
 */
package com.daltatec.metropolis.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.domain.Hotspot;
import com.renlenix.utils.LogUtils;

public class ChangePasswordDialog extends BaseDialogFragment {

    public static final String TAG = LogUtils.getTag(ChangePasswordDialog.class);

    PasswordChangeListener listener;
    Hotspot hotspot;

    /**
     * Use this factory rather than the bare constructor, since onCreate reads the "hotspot"
     * argument and getArguments() is null without it.
     */
    public static ChangePasswordDialog newInstance(Hotspot hotspot) {
        ChangePasswordDialog dialog = new ChangePasswordDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("hotspot", hotspot);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here at attach time. The rethrown
            // ClassCastException includes the activity's toString.
            listener = (PasswordChangeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " + "OnPressChangePassword");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false);
        hotspot = getArguments().getParcelable("hotspot");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no layout params from the container are applied to the
        // root view.
        View view = inflater.inflate(R.layout.custom_dialog_change_with_edit_text, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView message = (TextView) view.findViewById(R.id.message);
        EditText passwordField = (EditText) view.findViewById(R.id.editText);
        Button positiveButton = (Button) view.findViewById(R.id.buttonPositive);
        Button negativeButton = (Button) view.findViewById(R.id.buttonNegative);
        title.setText(R.string.map_password_change_title);
        message.setText(R.string.map_password_change);
        passwordField.setHint(R.string.map_password_edit_hint);
        positiveButton.setText(R.string.map_password_change_positive_button);
        negativeButton.setText(R.string.map_password_change_negative_button);
        // The save listener holds the EditText and reads it only when clicked, so it passes
        // whatever is typed at that moment, possibly an empty string.
        positiveButton.setOnClickListener(new PasswordSaveClickListener(this, passwordField));
        negativeButton.setOnClickListener(new PasswordCancelClickListener(this));
        return view;
    }

    @Override
    public void onDetach() {
        // Cleared so that a button click after detach skips the callback, since both button
        // listeners check for null.
        listener = null;
        super.onDetach();
    }

}
