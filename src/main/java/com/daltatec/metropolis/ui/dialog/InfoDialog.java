/*
 * One-button informational dialog with an optional title and an icon beside the text. newInstance
 * stores the message under either a plain key or an HTML key. onCreateView chooses the rendering
 * by which of those keys is filled. Pressing OK and cancelling the dialog both notify the optional
 * InfoDialogListener and then dismiss, so the listener cannot tell the two apart.
 */
package com.daltatec.metropolis.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.ui.widgets.ButtonFont;
import com.daltatec.metropolis.ui.widgets.TextViewFont;
import com.renlenix.utils.LogUtils;

public class InfoDialog extends BaseDialogFragment {

    public static final String TAG = LogUtils.getTag(InfoDialog.class);

    private InfoDialogListener listener;
    private String message;
    private String title;
    private String html;
    private int icon;

    public static InfoDialog newInstance(String title, String message, int icon, boolean html) {
        InfoDialog dialog = new InfoDialog();
        Bundle bundle = new Bundle();
        // The flag picks the key, so onCreate fills only one of message and html and the other
        // reads null. For example, newInstance(t, "<b>x</b>", icon, true) leaves message null and
        // renders a bold x.
        if (html) {
            bundle.putString("EXTRA_HTML", message);
        } else {
            bundle.putString("EXTRA_MESSAGE", message);
        }
        // The title key is always written, even for a null title. onCreate then copies null, and
        // onCreateView leaves the title view untouched.
        bundle.putString("EXTRA_TITLE", title);
        bundle.putInt("EXTRA_ICON", icon);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(InfoDialogListener listener) {
        this.listener = listener;
    }

    void onOkClicked(View view) {
        if (listener != null) {
            listener.onDismiss();
        }
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        message = getArguments().getString("EXTRA_MESSAGE");
        html = getArguments().getString("EXTRA_HTML");
        icon = getArguments().getInt("EXTRA_ICON");
        if (getArguments().containsKey("EXTRA_TITLE")) {
            title = getArguments().getString("EXTRA_TITLE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_info_dialog, container, false);
        TextViewFont text = (TextViewFont) view.findViewById(R.id.text);
        ButtonFont okButton = (ButtonFont) view.findViewById(R.id.button);
        if (title != null) {
            ((TextView) view.findViewById(R.id.title)).setText(title);
        }
        // The icon is drawn to the left of the text at its intrinsic size rather than in a
        // separate image view.
        text.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), icon), null, null, null);
        // An empty or null html falls back to the plain message. Otherwise Html.fromHtml turns the
        // markup into styled text.
        if (TextUtils.isEmpty(html)) {
            text.setText(message);
        } else {
            text.setText(Html.fromHtml(html));
        }
        okButton.setOnClickListener(v -> onOkClicked(v));
        return view;
    }

}
