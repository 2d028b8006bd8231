/*
 * Two-button confirmation dialog configured entirely through fragment arguments, usually written
 * by ConfirmDialogBuilder. onCreate resolves the message, optional title, icon and button labels,
 * with defaults for the icon and labels. onCreateView binds them to the layout. The OK button, the
 * cancel button and a back or outside cancel all report to the optional ConfirmListener and then
 * dismiss.
 */
package com.daltatec.metropolis.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltatec.metropolis.R;
import com.renlenix.utils.LogUtils;

public class ConfirmDialog extends BaseDialogFragment {

    public static final String TAG = LogUtils.getTag(ConfirmDialog.class);

    /**
     * Package-visible so the OK and cancel click listeners can read it. It may stay null, and
     * every caller checks for that.
     */
    ConfirmListener listener;
    private int messageRes;
    private String message;
    private String title;
    private int negativeRes;
    private int positiveRes;
    private int icon;

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A back press or outside touch reports the same onCancelled as the cancel button.
        if (listener != null) {
            listener.onCancelled();
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageRes = getArguments().getInt("EXTRA_RES_STRING_MESSAGE");
        // A message resource of 0, which is also what getInt returns when the key is absent,
        // selects the plain string extra. Otherwise the resource text wins even if a string was
        // also given.
        if (messageRes == 0) {
            message = getArguments().getString("EXTRA_STRING_MESSAGE");
        } else {
            // toString drops any styling in the resource text.
            message = getText(messageRes).toString();
        }
        if (getArguments().containsKey("EXTRA_STRING_TITLE")) {
            title = getArguments().getString("EXTRA_STRING_TITLE");
        }
        // Defaults apply only when a key is missing. For example, a dialog built with only
        // setMessageRes shows info_icon_30dip with value_ok and value_cancel labels.
        icon = getArguments().getInt("EXTRA_RES_DRAWABLE_ICON", R.drawable.info_icon_30dip);
        positiveRes = getArguments().getInt("EXTRA_RES_STRING_POSITIVE", R.string.value_ok);
        negativeRes = getArguments().getInt("EXTRA_RES_STRING_NEGATIVE", R.string.value_cancel);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_confirm_dialog, container, false);
        ImageView iconView = (ImageView) view.findViewById(R.id.iconDialog);
        TextView messageView = (TextView) view.findViewById(R.id.text);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        Button okButton = (Button) view.findViewById(R.id.ok);
        Button cancelButton = (Button) view.findViewById(R.id.cancel);
        // Without a title, the title view keeps the layout's own text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        } else {
            messageView.setText(getText(messageRes));
        }
        iconView.setImageResource(icon);
        okButton.setText(getText(positiveRes));
        cancelButton.setText(getText(negativeRes));
        // Both button handlers read listener at click time, so setListener works at any point
        // before the click.
        okButton.setOnClickListener(new ConfirmOkClickListener(this));
        cancelButton.setOnClickListener(new ConfirmCancelClickListener(this));
        return view;
    }

}
