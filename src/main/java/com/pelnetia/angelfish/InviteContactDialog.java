/*
 * Dialog that offers to invite a phone contact who does not use the app. newInstance stores the
 * contact and sender numbers in the arguments bundle, and setupDialog reads them back from p_2. It
 * builds a deep link carrying the sender number and nests it inside a link on the app-code host.
 * It shows the contact number in a message, and pressing the send button shares the message and
 * link as plain text.
 */
package com.pelnetia.angelfish;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peeragedigital.connectd.R;

public final class InviteContactDialog extends android.support.design.widget.d {

    public static final String TAG = InviteContactDialog.class.getSimpleName();

    /**
     * The keys "contactNumber" and "fromNumber" must match the ones setupDialog reads back.
     */
    public static InviteContactDialog newInstance(String contactNumber, String fromNumber) {
        InviteContactDialog dialog = new InviteContactDialog();
        Bundle args = new Bundle();
        args.putString("contactNumber", contactNumber);
        args.putString("fromNumber", fromNumber);
        dialog.e(args);
        return dialog;
    }

    @Override
    public final void setupDialog(final Dialog dialog, int style) {
        // The style passed in is not used; R.style.sheetBtm is always given to the superclass
        // instead.
        super.setupDialog(dialog, R.style.sheetBtm);
        final View inviteContactView = View.inflate(g(), R.layout.fragment_invite_contact_dialog, null);
        dialog.setContentView(inviteContactView);

        //Invitation code
        String invitationLinkHost = i().getString(R.string.deep_link_host);

        Uri deepLink = new Uri.Builder()
                .scheme("https")
                .authority(invitationLinkHost)
                .path("/")
                .appendQueryParameter("from", p_2.getString("fromNumber"))
                .build();



        // [Build dynamic Links
        String appCode = a(R.string.app_code);
        String packageName  = getActivity().getApplicationContext().getPackageName();

        final Uri inviteLink = new Uri.Builder()
                // [Build Basic URI]
                .scheme("https")
                .authority(appCode + ".app.goo.gl")
                .path("/")
                // [Build Basic URI]
                //The Deep link property append
                .appendQueryParameter("link", deepLink.toString())
                //[ANDROID]
                .appendQueryParameter("apn", packageName)
                .appendQueryParameter("amv", Integer.toString(15))
                .build(); // [END BUild]

        String  notInvitedMsgText = i().getString(R.string.invite_contact_not_using_app, p_2.getString("contactNumber"));
        ((TextView) inviteContactView.findViewById(R.id.notUsingApp)).setText(notInvitedMsgText);


        inviteContactView.findViewById(R.id.send_invite_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                String link = inviteLink.toString();
                //dynamic link


                String inviteMessage = a(R.string.invite_contact_message);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, a(R.string.invite_contact_subject));
                // The body is the invite message, a newline, then the invite link.
                shareIntent.putExtra(Intent.EXTRA_TEXT, inviteMessage + "\n" + link);
                // Start the share activity through the fragment's host.
                if (A == null) {
                    // Pressing send after the dialog has been detached throws instead of sharing.
                    throw new IllegalStateException("Fragment " + InviteContactDialog.this + " not attached to Activity");
                }
                A.a(shareIntent);
            }

        });


    }
}
