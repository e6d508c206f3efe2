/*
 * Gives empty bodies to the five callbacks of com.google.firebase.database.a. A listener extends
 * this and overrides the two-argument a, the one hook left open.
 */
package com.pelnetia.angelfish;

/**
 * Listener base with empty callbacks. All but the first are final, so a subclass can override only
 * that one.
 */
public abstract class ChildEventAdapter implements com.google.firebase.database.a {
    @Override
    public void a(com.google.firebase.database.b dataSnapshot, String previousChildKey) {

    }

    /**
     * Final and empty: this event and the three below are ignored by every subclass.
     */
    @Override
    public final void a(com.google.firebase.database.c databaseError) {

    }

    @Override
    public final void a(com.google.firebase.database.b dataSnapshot) {

    }

    @Override
    public final void b(com.google.firebase.database.b dataSnapshot, String previousChildName) {

    }

    @Override
    public final void b(com.google.firebase.database.b dataSnapshot) {

    }
}
