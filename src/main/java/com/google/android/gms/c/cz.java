/*
 * Holds a configuration made of a version a, the flag array b_3, a TreeMap d that indexes those
 * flags by name, and a sorted name array c. The constructor builds d and sorts c. equals,
 * compareTo and toString read a, d and c, while writeToParcel hands the object to da.a, and da
 * rebuilds it as CREATOR.
 */
package com.google.android.gms.c;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class cz extends com.google.android.gms.common.internal.safeparcel.a implements Comparable {
   public static final Parcelable.Creator<cz> CREATOR = new da();
   public final int a;
   public final db[] b_3;
   public final Map<String, db> d;
   public final String[] c;

   /**
    * flags must be non-null because its length is read. If two flags share a name, d keeps the
    * later one while b_3 still holds both.
    */
   public cz(int version, db[] flags, String[] names) {
      this.a = version;
      this.b_3 = flags;
      this.d = new TreeMap<>();
      int length = flags.length;

      for(int index = 0; index < length; ++index) {
         db flag = flags[index];
         this.d.put(flag.a, flag);
      }

      this.c = names;
      // Sorts the caller's array in place, so equals compares names independent of the order they
      // were given in.
      if(this.c != null) {
         Arrays.sort(this.c);
      }

   }

   @Override
   public final int compareTo(Object o) {
      return this.a - ((cz)o).a;
   }

   @Override
   public final boolean equals(Object obj) {
      if(obj == null) {
         return false;
      } else if(!(obj instanceof cz)) {
         return false;
      } else {
         cz other = (cz)obj;
         // Flags are compared through d, keyed by name; b_3 itself is not compared.
         return this.a == other.a && com.google.android.gms.common.internal.b.a(this.d, other.d) && Arrays.equals(this.c, other.c);
      }
   }

   @Override
   public final String toString() {
      // Example output: Configuration(3, (Flag(x, 5, 1, 0), ), (n, )). Every flag and name is
      // followed by ", ", flags appear in name order, and a null c prints as null.
      StringBuilder sb = new StringBuilder("Configuration(");
      sb.append(this.a);
      sb.append(", ");
      sb.append("(");

      db flag;
      for(Iterator<db> iterator = this.d.values().iterator(); iterator.hasNext(); sb.append(", ")) {
         flag = iterator.next();
         sb.append(flag);
      }

      sb.append(")");
      sb.append(", ");
      sb.append("(");
      int length;
      String[] array;
      int index;
      if(this.c != null) {
         array = this.c;
         length = array.length;

         for(index = 0; index < length; ++index) {
            String name = array[index];
            sb.append(name);
            sb.append(", ");
         }
      } else {
         sb.append("null");
      }

      sb.append(")");
      sb.append(")");
      return sb.toString();
   }

   @Override
   public final void writeToParcel(Parcel out, int flags) {
      da.a(this, out, flags);
   }
}
