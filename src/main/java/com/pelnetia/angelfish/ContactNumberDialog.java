/*
 * Dialog fragment that asks for a phone number with a country code and hands the combined string
 * to its host. newInstance stores a default number under "contactNumber". setupDialog inflates the
 * layout, prefills the input from that same key and wires the two buttons. onAttach captures the
 * host as the listener that the submit button later calls, so the host must implement
 * ContactNumberListener.
 */
package com.pelnetia.angelfish;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.View;
import android.widget.EditText;

import com.hbb20.CountryCodePicker;
import com.peeragedigital.connectd.R;

public final class ContactNumberDialog extends AppCompatDialogFragment {
    private ContactNumberListener listener;
    private EditText phoneInput;
    private CountryCodePicker countryPicker;

    public static ContactNumberDialog newInstance(String defaultNumber) {
        ContactNumberDialog dialog = new ContactNumberDialog();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putString("contactNumber", defaultNumber);
        dialog.e(args);

        return dialog;
    }

    @Override
    public final void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_intl_contact_number, null);
        dialog.setContentView(contentView);
        countryPicker = contentView.findViewById(R.id.ccp);
        // The picker starts with the United Kingdom ("GB") as its default country.
        countryPicker.setDefaultCountryUsingNameCode("GB");
        countryPicker.setSelectedCountry(countryPicker.q);
        phoneInput = contentView.findViewById(R.id.phone_number_input);
        phoneInput.setText(p_2.getString("contactNumber"));
        // Selecting the prefilled number lets the user replace it just by typing.
        phoneInput.selectAll();

        final View cancelBtn = contentView.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final View submitBtn = contentView.findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code and number are joined with no separator, so "+44" and "1234" give
                // "+441234"; the number text is passed on exactly as typed.
                String typed = countryPicker.getSelectedCountryCodeWithPlus() + phoneInput.getText().toString();
                listener.onNumberEntered(typed);
                dialog.dismiss();
            }
        });
    }

    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);
        // Throwing here rejects any host that can't receive the number, so the listener the submit
        // handler calls is set whenever the dialog is attached.
        if (activity instanceof ContactNumberListener) {
            listener = (ContactNumberListener) activity;
        }
        else {
            throw new IllegalArgumentException(
                    "Calling context must implement " + ContactNumberListener.class.getCanonicalName());
        }
    }

    public interface ContactNumberListener {
        void onNumberEntered(String number);
    }
}
