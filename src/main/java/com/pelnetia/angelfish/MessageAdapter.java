/*
 * Turns Message items, fetched by position with c(), into chat rows, choosing one of eight layouts
 * from who sent each message and where it sits in a run of messages. a(int) computes the view type
 * from the neighbouring messages. a(ViewGroup, int) maps that type to a layout and wraps it in a
 * MessageViewHolder. The bind method fills in text, time, status and a date header, and marks
 * incoming unread messages as read.
 */
package com.pelnetia.angelfish;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.k;
import com.peeragedigital.connectd.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class MessageAdapter extends com.b.a.a.c {

    /**
     * Compared with each message's sender to tell outgoing rows from incoming ones.
     */
    private String currentUserId;

    public MessageAdapter(Class<Message> modelClass, Class<MessageViewHolder> viewHolderClass, k ref, String currentUserId) {
        super(modelClass, viewHolderClass, ref);
        this.currentUserId = currentUserId;
    }

    /**
     * Uses the device's default time zone, so days are local calendar days.
     */
    private static Date truncateToDay(Date date)
    {
        // Erase any time information.
        GregorianCalendar gCalendar = new GregorianCalendar();
        gCalendar.setTime(date);
        gCalendar.set(Calendar.HOUR_OF_DAY, 0);
        gCalendar.set(Calendar.MINUTE, 0);
        gCalendar.set(Calendar.SECOND, 0);
        gCalendar.set(Calendar.MILLISECOND, 0);
        return gCalendar.getTime();
    }

    /**
     * Messages at 23:59 and at 00:01 the next local day are two minutes apart but give true; 00:01
     * and 23:59 on the same day give false.
     */
    private static boolean isDifferentDay(long d1, long d2){
        Date ddate1 = new Date(d1);
        Date ddate2 = new Date(d2);

        Date rounded1 = truncateToDay(ddate1);
        Date rounded2 = truncateToDay(ddate2);

        boolean differentDay = rounded1.getTime() != rounded2.getTime();
        return differentDay;
    }

    private boolean isFromCurrentUser(Message message){

        String fromUid = message.getFrom();
        // A message with a null sender counts as incoming.
        return currentUserId.equals(fromUid);

    }

    @Override
    public final int a(int position) {
        Message message = (Message) c(position);

        // Position 0 has no previous message and the last position has no next one, so those rows
        // always count as first and last respectively.
        Message prevMessage = position > 0 ? (Message) c(position - 1) : null;

        Message nextMessage = position < a() - 1 ? (Message) c(position + 1) : null;

        // A run of messages breaks when the sender changes or the local day changes.
        boolean isFirst = prevMessage == null || !message.getFrom().equals(prevMessage.getFrom())
                || isDifferentDay(message.getTimestamp(), prevMessage.getTimestamp());

        boolean isLast = nextMessage == null || !message.getFrom().equals(nextMessage.getFrom())
                || isDifferentDay(message.getTimestamp(), nextMessage.getTimestamp());

        boolean isIndividual = isFirst && isLast;

        //Return type based on sender id
        return isFromCurrentUser(message) ? isIndividual ? 100 : isFirst ? 101 : isLast ? 103 : 102
                : isIndividual ? 200 : isFirst ? 201 : isLast ? 203 : 202;
    }

    @Override
    public final RecyclerView.u a(ViewGroup parent, int viewType) {

        int layout;
        // Create view holder based on the item view type (message direction)
        switch (viewType) {

            case 100:
                layout = R.layout.text_message_out_individual;
                break;

            case 200:
                layout = R.layout.text_message_in_individual;
                break;

            case 101:
                layout = R.layout.text_message_out_first;
                break;

            case 201:
                layout = R.layout.text_message_in_first;
                break;

            case 103:
                layout = R.layout.text_message_out_last;
                break;

            case 203:
                layout = R.layout.text_message_in_last;
                break;

            case 102:
                layout = R.layout.text_message_out_middle;
                break;

            case 202:
                layout = R.layout.text_message_in_middle;
                break;

            default:
                // Only the eight codes produced by a(int) are expected here.
                throw new IllegalStateException("Unknown message view type: " + viewType);
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        return new MessageViewHolder(view);


    }

    @Override
    protected final void a(RecyclerView.u viewHolder, Object model, int position) {


        MessageViewHolder holder = (MessageViewHolder)viewHolder;
        // Cast the generic class type to our specific type
        Message message = (Message)model;

        holder.messageText.setText(message.getBody());

        long timestamp = message.getTimestamp();
        // A 24-hour clock with two-digit fields, so 2:05 pm shows as 14:05.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

        holder.timeText.setText(timeFormat.format(new Date(timestamp)));

        boolean isMessageFromOtherUser = !isFromCurrentUser(message);

        // Binding an incoming message that is not yet read writes "READ" under "status" for that
        // position, so simply displaying it marks it read.
        if (isMessageFromOtherUser && !"READ".equals(message.getStatus())) {
            // Mark the incoming message as read in the database.
            c_3.a(position).a.a("status").a((Object) "READ");
        }

        //Show the status indicator where the layout has one
        String messageStatus = message.getStatus();

        // Only layouts containing the status view give a non-null statusIcon; any other status
        // value leaves the icons as the layout defines them.
        if (holder.statusIcon != null) {
            switch (messageStatus) {
                case "PENDING":
                    holder.setStatusIcons(R.drawable.ic_msg_pending, R.drawable.oval_msg_pending);
                    break;
                case "DELIVERED":
                    holder.setStatusIcons(R.drawable.ic_brand_primary_tick, R.drawable.oval_msg_sent);
                    break;
                case "READ":
                    holder.setStatusIcons(R.drawable.ic_white_tick, R.drawable.oval_msg_received);
                    break;
                default:
                    break;
            }
        }


        Message previousMessage = position > 0 ? (Message) c(position -1) : null;
        // A header appears above the first message of each local day, with the date as the month
        // abbreviation, a two-digit day and a four-digit year. Unlike a(int), a change of sender
        // alone does not show a header.
        if(previousMessage == null || (message != null && previousMessage != null ? isDifferentDay(message.getTimestamp(), previousMessage.getTimestamp()) : true)){
            if (holder.dateText != null) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd yyyy");

                holder.dateText.setText(dateFormat.format(new Date(timestamp)));
                holder.dateText.setVisibility(View.VISIBLE);
            }
        } else if (holder.dateText != null) {
            // A reused row hides the header it showed for an earlier message.
            holder.dateText.setVisibility(View.GONE);
        }

    }

}
