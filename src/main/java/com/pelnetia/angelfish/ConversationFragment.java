/*
 * Shows one chat's messages from a Firebase database path in a RecyclerView, keeps the list at the
 * newest message, and sends typed text as new messages marked PENDING. Method a inflates the view,
 * binds MessageAdapter to the chat reference and wires the scroll, send and emoji-toggle
 * listeners. Method c then builds emojiPopup around messageEditText, so a must run before c, and
 * the emoji button needs emojiPopup to be set. Method d tears down the popup and the adapter.
 * Method q sets the session disabled and clears App's unread list; r sets it back and stores the
 * current time as the last-read timestamp.
 */
package com.pelnetia.angelfish;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.b.j;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import com.peeragedigital.connectd.R;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiImageView;
import com.vanniktech.emoji.c_2;
import com.vanniktech.emoji.p;

public class ConversationFragment extends j {

    public static final String TAG = ConversationFragment.class.getSimpleName();

    private com.google.firebase.database.DatabaseReference database;
    private String userId;
    private RecyclerView messagesRecycler;
    private com.b.a.a.c<Message, MessageViewHolder> adapter;
    private EmojiEditText messageEditText;
    ImageButton showEmojiButton;
    /**
     * Holds a path from AppEndpoints, used as a child path under the root reference, not a bare
     * id.
     */
    private String chatId;

    private com.vanniktech.emoji.e emojiPopup;

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_conversation, container, false);

        database = com.google.firebase.database.FirebaseDatabase.getInstance().getReference();
        userId = SessionManager.getInstance().getUid();
        chatId = AppEndpoints.getConversationMessagesPath(getActivity());
        messagesRecycler = view.findViewById(R.id.messages_recycler);
        messagesRecycler.setHasFixedSize(true);
        messagesRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        final com.google.firebase.database.DatabaseReference chatReference = database.a(chatId);
        chatReference.c();

        // The adapter and the send button both use chatReference, so reads and writes go to the
        // same path.
        adapter = new MessageAdapter(Message.class, MessageViewHolder.class, chatReference, userId);

        adapter.a(new RecyclerView.c() {
            @Override
            public void a(int positionStart, int itemCount) {
                super.a(positionStart, itemCount);

                int messageCount = adapter.a();

                LinearLayoutManager llm = (LinearLayoutManager) messagesRecycler.getLayoutManager();

                // lastChildSeen is null when llm.a returns no child, which yields -1 below.
                View lastChildSeen = llm.a(llm.l() - 1, -1, true, false);
                int lastVisibleMessagePosition = lastChildSeen == null ? -1 : LinearLayoutManager.a(lastChildSeen);

                // If the recycler view is initially being loaded, or the last message was visible
                // when the new one arrived at the end, scroll down to the new message.

                boolean isUnreadMessagePositionInvisible = lastVisibleMessagePosition == -1;
                // Example: with messageCount 10 and positionStart 9, the check passes only if
                // position 8 was the last one found; 9 >= 10 - 1 holds.
                boolean isNewMessageUserMessage =
                        positionStart >= messageCount - 1 && lastVisibleMessagePosition == positionStart - 1;

                // In any other case the list stays where the user scrolled, so reading older
                // messages is not interrupted by new ones.
                if (isUnreadMessagePositionInvisible || isNewMessageUserMessage) {
                    messagesRecycler.a(positionStart);
                }
            }
        });

        messagesRecycler.setAdapter(adapter);
        messagesRecycler.a(adapter.a()); // make sure that the position is on the latest entry

        // Scroll down when keyboard appears
        messagesRecycler.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only a shrinking bottom edge triggers this; posting defers the scroll until the
                // current layout pass has finished, so it acts on the new size.
                if (bottom < oldBottom) {

                    messagesRecycler.post(new Runnable() {
                        @Override
                        public void run() {
                            messagesRecycler.c(adapter.a());
                        }
                    });
                }
            }
        });

        final ImageButton sendButton = view.findViewById(R.id.send_message_btn);

        messageEditText = view.findViewById(R.id.new_message_edt);
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // INVISIBLE keeps the button's space in the layout, so the input row does not
                // shift; whitespace-only text still shows the button.
                if (editable.length() > 0 ) {
                    sendButton.setVisibility(View.VISIBLE);
                } else {
                    sendButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        showEmojiButton = view.findViewById(R.id.show_emoji_btn);
        showEmojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle the emoji popup
                if (!emojiPopup.f_3.isShowing()) {
                    // When f_3 is not showing, p_2 is registered as a global layout listener on
                    // the window's decor view; b() is then called directly if i is set, otherwise
                    // g is focused, h is set if i is still false, and the soft keyboard is
                    // requested for g.
                    p.a(emojiPopup.b.getWindow().getDecorView(), emojiPopup.p_2);
                    emojiPopup.b.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(emojiPopup.p_2);
                    if (emojiPopup.i) {
                        emojiPopup.b();
                    } else {
                        emojiPopup.g.setFocusableInTouchMode(true);
                        emojiPopup.g.requestFocus();
                        if (emojiPopup.i) {
                            emojiPopup.b();
                        } else {
                            emojiPopup.h = true;
                        }
                        ((InputMethodManager) emojiPopup.b.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(emojiPopup.g, InputMethodManager.SHOW_IMPLICIT);
                    }
                } else {
                    emojiPopup.a();
                }
                // Forces the registered global layout listeners, including p_2, to run now instead
                // of waiting for the next layout pass.
                emojiPopup.b.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Timestamp comes from the device clock.
                long timestamp = System.currentTimeMillis();

                String newMessageText = messageEditText.getText().toString();

                // The text is sent exactly as typed, including leading or trailing spaces.
                Message newMessage = new Message(userId, "text", newMessageText, timestamp, "PENDING");
                chatReference.a().a(newMessage);
                // Clearing the field triggers afterTextChanged, which hides the send button again.
                messageEditText.setText("");

                messagesRecycler.c(adapter.a());    // scroll to the latest message
            }
        });

        return view;
    }

    @Override
    public final void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);

        // The hosting activity's layout must contain main_content; this view is handed to the
        // emoji popup builder.
        View contentView = getActivity().findViewById(R.id.main_content);

        com.vanniktech.emoji.e.a builder = new com.vanniktech.emoji.e.a(contentView);

        builder.e = new com.vanniktech.emoji.c.a() {
            @Override
            public void a(View v) {
            }
        };

        builder.f = new com.vanniktech.emoji.c.b() {
            @Override
            public void a(EmojiImageView imageView, com.vanniktech.emoji.a.a emoji) {
            }
        };

        // This callback and the one assigned to builder.g are the only non-empty ones: they swap
        // showEmojiButton's icon between the keyboard and emoji images, and the other four do
        // nothing.
        builder.b = new com.vanniktech.emoji.c.e() {
            @Override
            public void a() {
                showEmojiButton.setImageResource(R.drawable.ic_keyboard_black_24dp);
            }
        };

        builder.d = new com.vanniktech.emoji.c.g() {
            @Override
            public void a() {
            }
        };

        builder.g = new com.vanniktech.emoji.c.d() {
            @Override
            public void a() {
                showEmojiButton.setImageResource(R.drawable.emoji_ios_category_people);
            }
        };

        builder.c = new com.vanniktech.emoji.c.f() {
            @Override
            public void a() {
            }
        };

        // Build the emoji popup for the message input
        c_2.a().c();
        // messageEditText is assigned in a, so this method relies on a having run first.
        p.a(messageEditText, "EmojiEditText can't be null");
        com.vanniktech.emoji.e popup = new com.vanniktech.emoji.e(builder.a, messageEditText, builder.h, builder.i);
        // Each builder field is copied onto a popup field with a different letter (c to k, f to n,
        // d to l_2, b to j, g to o, e to m), so changing one side needs the matching change on the
        // other.
        popup.k = builder.c;
        popup.n = builder.f;
        popup.l_2 = builder.d;
        popup.j = builder.b;
        popup.o = builder.g;
        popup.m = builder.e;
        emojiPopup = popup;
    }

    @Override
    public final void d() {
        // The null check covers the case where c never ran.
        if (emojiPopup != null) {
            emojiPopup.a();
        }
        // adapter is used without a null check, so a must have run; cleanup happens before
        // super.d().
        adapter.cleanup();

        super.d();
    }

    @Override
    public final void q() {
        super.q();

        // Stays true until r sets it back to false.
        SessionManager.getInstance().setDisabled(true);

        // clear the pending unread messages
        ((App)getActivity().getApplication()).unreadMessages.clear();
    }

    @Override
    public final void r() {
        super.r();

        SessionManager.getInstance().setDisabled(false);

        final SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(getActivity());

        SharedPreferences.Editor editor = sharedPreferences.edit();
        long now = System.currentTimeMillis();
        // The key name must match wherever this preference is read; the stored value is
        // milliseconds since the epoch.
        editor.putLong(
                "PREF_LAST_MESSAGE_READ_TIMESTAMP", now);
        // commit writes synchronously on the calling thread and returns only when done, unlike
        // apply.
        editor.commit();
    }
}
