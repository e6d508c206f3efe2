/*
 * Holds the views of one chat row and lets a tap on the message text show or hide its time.
 */
package com.pelnetia.angelfish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peeragedigital.connectd.R;
import com.vanniktech.emoji.EmojiTextView;

public class MessageViewHolder extends RecyclerView.u{

    final EmojiTextView messageText;
    final TextView timeText;
    /**
     * statusIcon and dateText are null in layouts without these ids, so callers check them before
     * use; setStatusIcons needs a non-null statusIcon.
     */
    final ImageView statusIcon;
    final TextView dateText;

    public MessageViewHolder(final View itemView) {

        super(itemView);

        messageText = itemView.findViewById(R.id.convo_item_text_message_txt);
        timeText = itemView.findViewById(R.id.convo_item_time_txt);

        statusIcon = itemView.findViewById(R.id.convo_item_msg_status);
        dateText = itemView.findViewById(R.id.text_message_date);
        // The time starts hidden on each new holder, and each tap on the message text toggles it
        // between visible and gone.
        timeText.setVisibility(View.GONE);

        messageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                timeText.setVisibility(timeText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

    }

    final void setStatusIcons(int statusIcon, int background) {

        this.statusIcon.setImageResource(statusIcon);
        this.statusIcon.setBackgroundResource(background);

    }
}
