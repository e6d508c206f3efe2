/*
 * Represents a named flag whose value sits in one of five slots chosen by g: 1 long b_3, 2 boolean
 * c, 3 double d, 4 string e, 5 byte array f, with an extra integer h. compareTo orders by name,
 * then g, then the value in the active slot, and equals also requires equal h. toString prints
 * only the active slot, and the comparator i orders by h and then by name.
 */
package com.google.android.gms.c;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Comparator;

public final class db extends com.google.android.gms.common.internal.safeparcel.a implements Comparable {
   private static final Charset j = Charset.forName("UTF-8");
   public static final Parcelable.Creator<db> CREATOR = new dc();
   public static final db.a i = new db.a();
   public final String a;
   final long b_3;
   final boolean c;
   final double d;
   public final int h;
   final String e;
   final byte[] f;
   public final int g;

   public db(String name, long longValue, boolean boolValue, double doubleValue, String stringValue, byte[] bytesValue, int type, int priority) {
      this.a = name;
      this.b_3 = longValue;
      this.c = boolValue;
      this.d = doubleValue;
      this.e = stringValue;
      this.f = bytesValue;
      this.g = type;
      this.h = priority;
   }

   /**
    * Three-way comparison without subtraction, so it cannot overflow: a(2, 3) is -1 and a(3, 3) is
    * 0.
    */
   private static int a(int lhs, int rhs) {
      return lhs < rhs?-1:(lhs == rhs?0:1);
   }

   /**
    * h is not consulted here, so two flags can compare as 0 yet differ under equals. A g outside 1
    * to 5 throws AssertionError once name and type tie.
    */
   @Override
   public final int compareTo(Object o) {
      int result = 0;
      db other = (db)o;
      int nameOrder = this.a.compareTo(other.a);
      if(nameOrder != 0) {
         result = nameOrder;
      } else {
         int idx = a(this.g, other.g);
         if(idx != 0) {
            result = idx;
         } else {
            String value;
            switch(this.g) {
               case 1:
                  long own = this.b_3;
                  long others = other.b_3;
                  if(own < others) {
                     result = -1;
                  } else if(own != others) {
                     result = 1;
                  }
                  break;
               case 2:
                  boolean flag = this.c;
                  if(flag != other.c) {
                     if(flag) {
                        result = 1;
                     } else {
                        result = -1;
                     }
                  }
                  break;
               case 3:
                  result = Double.compare(this.d, other.d);
                  break;
               case 4:
                  value = this.e;
                  // The same reference, including both null, counts as equal, and a null string
                  // sorts before any non-null one.
                  if(value == other.e) {
                     break;
                  }

                  if(value == null) {
                     result = -1;
                     break;
                  }

                  if(value != null && other.e == null) {
                     result = 1;
                     break;
                  }

                  result = value.compareTo(other.e);
                  break;
               case 5:
                  if(this.f == other.f) {
                     break;
                  }

                  if(this.f == null) {
                     result = -1;
                     break;
                  }

                  if(other.f == null) {
                     result = 1;
                     break;
                  }

                  // byte-wise comparison, then by length
                  while(true) {
                     // idx is still 0 here because the types tied, so it serves as the byte
                     // position. Bytes are signed: -128 against 1 gives -129. With {1, 2} against
                     // {1, 2, 3} the shared bytes tie and a(2, 3) gives -1.
                     if(idx >= Math.min(this.f.length, other.f.length)) {
                        result = a(this.f.length, other.f.length);
                        break;
                     }

                     int difference = this.f[idx] - other.f[idx];
                     if(difference != 0) {
                        result = difference;
                        break;
                     }

                     ++idx;
                  }
                  break;
               default:
                  throw new AssertionError("Invalid enum value: " + this.g);
            }
         }
      }

      return result;
   }

   @Override
   public final boolean equals(Object obj) {
      if(obj == null) {
         return false;
      } else if(!(obj instanceof db)) {
         return false;
      } else {
         boolean equal;
         db other;
         // Leaving sameKey keeps equal false; a name or type mismatch goes there, while a
         // differing h returns false directly.
         sameKey: {
            equal = false;
            other = (db)obj;
            if(!com.google.android.gms.common.internal.b.a(this.a, other.a) || this.g != other.g) {
               break sameKey;
            }

            if(this.h != other.h) {
               return false;
            }

            switch(this.g) {
               case 1:
                  if(this.b_3 == other.b_3) {
                     equal = true;
                  }
                  break;
               case 2:
                  if(this.c == other.c) {
                     equal = true;
                  }
                  break;
               case 3:
                  // Uses ==, so NaN never equals itself and 0.0 equals -0.0, unlike Double.compare
                  // in compareTo.
                  if(this.d == other.d) {
                     equal = true;
                  }
                  break;
               case 4:
                  equal = com.google.android.gms.common.internal.b.a(this.e, other.e);
                  break;
               case 5:
                  equal = Arrays.equals(this.f, other.f);
                  break;
               default:
                  throw new AssertionError("Invalid enum value: " + this.g);
            }
         }

         return equal;
      }
   }

   @Override
   public final String toString() {
      // Output looks like Flag(x, 5, 1, 0) for name x, type 1, value 5 and h 0. Strings and bytes
      // decoded as UTF-8 are quoted, and null bytes print as null.
      StringBuilder sb = new StringBuilder();
      sb.append("Flag(");
      sb.append(this.a);
      sb.append(", ");
      switch(this.g) {
         case 1:
            sb.append(this.b_3);
            break;
         case 2:
            sb.append(this.c);
            break;
         case 3:
            sb.append(this.d);
            break;
         case 4:
            sb.append("\'");
            sb.append(this.e);
            sb.append("\'");
            break;
         case 5:
            if(this.f == null) {
               sb.append("null");
               break;
            }

            sb.append("\'");
            sb.append(new String(this.f, j));
            sb.append("\'");
            break;
         default:
            throw new AssertionError("Invalid type: " + this.a + ", " + this.g);
      }

      sb.append(", ");
      sb.append(this.g);
      sb.append(", ");
      sb.append(this.h);
      sb.append(")");
      return sb.toString();
   }

   /**
    * Delegates to dc.a, passing only the object and the parcel; the flags argument is not passed
    * on.
    */
   @Override
   public final void writeToParcel(Parcel out, int flags) {
      dc.a(this, out);
   }

   /**
    * Orders by h ascending, then by name, so flags with equal h and name compare as 0 whatever
    * their values.
    */
   public static final class a implements Comparator {
      @Override
      public final int compare(Object o1, Object o2) {
         db lhs = (db)o1;
         db rhs = (db)o2;
         return lhs.h == rhs.h?lhs.a.compareTo(rhs.a):lhs.h - rhs.h;
      }
   }
}
