/*
 * Handles a recorded connection failure on the main thread. The first b(a_2, int) stores the
 * result and error code and posts the runnable. If a is true, the runnable takes one of four
 * paths: GoogleApiActivity when e.a() is true, c_3's handling for codes c_3 accepts, a dialog plus
 * receiver for code 18, or otherwise the subclass's a(a_2, int). b() clears the state and calls
 * a(); onCancel first reports code 13.
 */
package com.google.android.gms.c;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.google.android.gms.common.a_2;
import com.google.android.gms.common.api.GoogleApiActivity;

public abstract class d extends n implements DialogInterface.OnCancelListener {
   /**
    * f and e hold what the first b(a_2, int) recorded. While b is true, later calls are ignored
    * until b() clears it.
    */
   private int f;
   private a_2 e;
   private Handler g;
   protected boolean a;
   protected boolean b;
   protected com.google.android.gms.common.c c_3;

   // Posts to the main thread's Handler g and asks the availability helper c_3 what it can fix.
   protected d(android.app.Fragment lifecycle, com.google.android.gms.common.c availability) {
      super(lifecycle);
      this.g = new Handler(android.os.Looper.getMainLooper());
      this.c_3 = availability;
   }

   protected abstract void a();

   protected abstract void a(a_2 connectionResult, int errorCode);

   protected final void b() {
      this.f = -1;
      this.b = false;
      this.e = null;
      this.a();
   }

   public final void b(a_2 connectionResult, int errorCode) {
      if(!this.b) {
         this.b = true;
         this.f = errorCode;
         this.e = connectionResult;
         this.g.post(new a());
      }

   }

   @Override
   public void onCancel(DialogInterface dialog) {
      this.a(new a_2(13, null), this.f);
      this.b();
   }

   private final class a implements Runnable {
      @Override
      public final void run() {
         // When a is false nothing runs, and b stays set until b() is called.
         if(d.this.a) {
            if(d.this.e.a()) {
               GoogleApiActivity.a(d.this.c(), d.this.e.d, d.this.f, false);
            } else if(d.this.c_3.a(d.this.e.c)) {
               d.this.c_3.a(d.this.c(), d.this.d_3, d.this.e.c, d.this);
            } else if(d.this.e.c == 18) {
               final Dialog dialog = com.google.android.gms.common.c.a(d.this.c(), d.this);
               Context applicationContext = d.this.c().getApplicationContext();
               // Resets and closes the dialog once the receiver reports back
               l.a callback = new l.a() {
                  @Override
                  public final void a() {
                     d.this.b();
                     if(dialog.isShowing()) {
                        dialog.dismiss();
                     }

                  }
               };
               // Registers l on the application context for package-added broadcasts whose data
               // uses the package scheme.
               IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
               intentFilter.addDataScheme("package");
               l packageUpdateReceiver = new l(callback);
               applicationContext.registerReceiver(packageUpdateReceiver, intentFilter);
               packageUpdateReceiver.a(applicationContext);
               // If the check on the named package fails, the callback resets state and closes the
               // dialog at once, and packageUpdateReceiver.a() is called.
               if(!com.google.android.gms.common.o.a(applicationContext, "com.google.android.gms")) {
                  callback.a();
                  packageUpdateReceiver.a();
               }
            } else {
               d.this.a(d.this.e, d.this.f);
            }
         }

      }
   }
}
