// Stand-in for the Firebase Realtime Database's DatabaseError (c). The in-memory store never fails,
// so listeners only ever get null.
package com.google.firebase.database;

public class c {
}
