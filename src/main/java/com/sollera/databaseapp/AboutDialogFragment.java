/*
 * Builds the About dialog from a custom layout: onCreateDialog inflates the view, adds an OK
 * button that dismisses the dialog, and wires the layout's privacy button to open a web page
 * through an ACTION_VIEW intent. The privacy listener is attached to the inflated view before the
 * dialog is created, so it is in place as soon as the dialog shows.
 */
package com.sollera.databaseapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDialogFragment;

import java.util.Objects;

public class AboutDialogFragment extends AppCompatDialogFragment {
    Button privacyButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The parent is null because the view gets its owner when setView hands it to the
        // AlertDialog.
        View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        builder.setView(dialogView)
                .setTitle("")
                .setNegativeButton("OK", (dialogInterface, which) -> onNegativeClick(dialogInterface, which));
        // The button is looked up in dialogView, not the activity, because it lives only in this
        // dialog's layout.
        privacyButton = dialogView.findViewById(R.id.privacy_button);
        privacyButton.setOnClickListener(view -> onPrivacyClick(view));
        return builder.create();
    }

    private void onPrivacyClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("https://policy.example/privacy-policy-pashto-jokes.html?m=1");
        intent.setData(uri);
        startActivity(intent);
    }

    private void onNegativeClick(DialogInterface dialogInterface, int which) {
        // requireNonNull turns a missing dialog into an immediate NullPointerException instead of
        // a silent no-op.
        Objects.requireNonNull(getDialog()).dismiss();
    }
}
