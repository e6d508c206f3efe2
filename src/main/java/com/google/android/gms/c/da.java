/*
 * Parcels cz objects in the safeparcel layout. a() writes version, flags and names as fields 2, 3
 * and 4 inside an opened and closed header. createFromParcel reads fields by id until the recorded
 * end and skips unknown ids.
 */
package com.google.android.gms.c;

import android.os.Parcel;
import android.os.Parcelable;

public final class da implements Parcelable.Creator {
   static void a(cz configuration, Parcel out, int flags) {
      // start is needed by the closing call, so the close must come after every field.
      int start = com.google.android.gms.common.internal.safeparcel.c.a(out, 20293);
      com.google.android.gms.common.internal.safeparcel.c.b(out, 2, configuration.a);
      com.google.android.gms.common.internal.safeparcel.c.a(out, 3, configuration.b_3, flags);
      com.google.android.gms.common.internal.safeparcel.c.a(out, 4, configuration.c);
      com.google.android.gms.common.internal.safeparcel.c.b(out, start);
   }

   @Override
   public final Object createFromParcel(Parcel in) {
      int end = com.google.android.gms.common.internal.safeparcel.b.a(in);
      int version = 0;
      db[] flags = null;
      String[] names = null;

      while(in.dataPosition() < end) {
         int header = in.readInt();
         // the low 16 bits of the header hold the field id
         switch(65535 & header) {
            case 2:
               version = com.google.android.gms.common.internal.safeparcel.b.d(in, header);
               break;
            case 3:
               flags = com.google.android.gms.common.internal.safeparcel.b.b(in, header, db.CREATOR);
               break;
            case 4:
               names = com.google.android.gms.common.internal.safeparcel.b.l(in, header);
               break;
            default:
               com.google.android.gms.common.internal.safeparcel.b.b(in, header);
         }
      }

      // Ending anywhere other than end throws. Absent fields keep version 0 and null arrays.
      if(in.dataPosition() != end) {
         throw new com.google.android.gms.common.internal.safeparcel.b.a("Overread allowed size end=" + end, in);
      } else {
         return new cz(version, flags, names);
      }
   }

   @Override
   public final Object[] newArray(int size) {
      return new cz[size];
   }
}
