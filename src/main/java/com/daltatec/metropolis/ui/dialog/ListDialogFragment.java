/*
 * Shows a plain list of strings in an AlertDialog and reports the tapped entry to the host, which
 * must implement ItemSelectionListener. The items travel as a serializable argument from
 * newInstance to onCreate. The listener is bound in onAttach and cleared in onDetach.
 */
package com.daltatec.metropolis.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class ListDialogFragment extends DialogFragment {

    public static final String TAG = ListDialogFragment.class.getSimpleName();

    private ItemSelectionListener listener;
    private String[] items;

    public static ListDialogFragment newInstance(String[] items) {
        ListDialogFragment fragment = new ListDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_ITEMS", items);
        fragment.setArguments(bundle);
        return fragment;
    }

    void onItemClicked(DialogInterface dialog, int which) {
        // which is the row index into the same array given to setItems, so it maps straight back
        // to the string. For example, tapping the second row sends items[1]. This method does not
        // check listener for null, so it depends on clicks arriving only while the fragment is
        // attached.
        listener.onItemSelected(items[which]);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host of the wrong type fails at attach time with a message naming
            // ItemSelectionListener.
            listener = (ItemSelectionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                context.toString() + " must implement " + ItemSelectionListener.class.getSimpleName()
            );
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = (String[]) getArguments().getSerializable("EXTRA_ITEMS");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, (dialog, which) -> onItemClicked(dialog, which));
        return builder.create();
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

}
