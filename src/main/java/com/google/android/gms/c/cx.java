package com.google.android.gms.c;

public interface cx {
   public static final class b extends od<cx.b> {
      public Long a_4 = null;
      public String b = null;
      public Integer c_3 = null;
      public cx.c[] d;
      public cx.a[] e;
      public cw.a[] f;

      /**
       * Starts the repeated fields at the shared empty arrays from each element type's a(), so
       * a(oc) and b() see zero-length arrays rather than null until entries are parsed.
       */
      public b() {
         this.d = cx.c.a();
         this.e = cx.a.a();
         this.f = cw.a.a();
         this.I = null;
         this.J = -1;
      }

      /**
       * Each tag is field number times 8 plus wire type. 8 and 24 are fields 1 and 3 as varints,
       * 18 is field 2 length-delimited, and 34, 42 and 50 are the repeated message fields 4, 5 and
       * 6. Repeated entries are appended to any array already present, so parsing twice into one
       * object merges the lists.
       */
      @Override
      public final oj a(ob input) {
         while(true) {
            int tag = input.a();
            switch(tag) {
               case 0:
                  return this;
               case 8:
                  this.a_4 = input.f();
                  break;
               case 18:
                  this.b = input.c();
                  break;
               case 24:
                  this.c_3 = input.e();
                  break;
               case 34: {
                  // Treats the value from om.a as the number of entries to add, placed after the i
                  // existing ones. Example: with 2 entries already in d and a count of 3, newArray
                  // has 5 slots; slots 0 and 1 are copied, slots 2 and 3 are read in the loop, and
                  // slot 4 is read after it.
                  int length = om.a(input, 34);
                  int i = this.d == null ? 0 : this.d.length;
                  cx.c[] newArray = new cx.c[length + i];
                  if(i != 0) {
                     System.arraycopy(this.d, 0, newArray, 0, i);
                  }

                  // Between elements the code calls input.a(), the same call the outer loop uses
                  // to fetch a tag, and discards its result. After the last element no tag is
                  // taken, so the outer loop reads the next one.
                  for(; i < newArray.length - 1; ++i) {
                     newArray[i] = new cx.c();
                     input.a(newArray[i]);
                     input.a();
                  }

                  newArray[i] = new cx.c();
                  input.a(newArray[i]);
                  this.d = newArray;
                  break;
               }
               case 42: {
                  // Same append-and-read scheme as field 4, for the a entries of field 5.
                  int length = om.a(input, 42);
                  int i = this.e == null ? 0 : this.e.length;
                  cx.a[] newArray = new cx.a[length + i];
                  if(i != 0) {
                     System.arraycopy(this.e, 0, newArray, 0, i);
                  }

                  for(; i < newArray.length - 1; ++i) {
                     newArray[i] = new cx.a();
                     input.a(newArray[i]);
                     input.a();
                  }

                  newArray[i] = new cx.a();
                  input.a(newArray[i]);
                  this.e = newArray;
                  break;
               }
               case 50: {
                  // Same scheme for field 6, filled with cw.a entries.
                  int length = om.a(input, 50);
                  int i = this.f == null ? 0 : this.f.length;
                  cw.a[] newArray = new cw.a[length + i];
                  if(i != 0) {
                     System.arraycopy(this.f, 0, newArray, 0, i);
                  }

                  for(; i < newArray.length - 1; ++i) {
                     newArray[i] = new cw.a();
                     input.a(newArray[i]);
                     input.a();
                  }

                  newArray[i] = new cw.a();
                  input.a(newArray[i]);
                  this.f = newArray;
                  break;
               }
               default:
                  if(!super.a(input, tag)) {
                     return this;
                  }
            }
         }
      }

      /**
       * Skips null scalars, null or empty arrays and null elements, and calls super.a last. Field
       * numbers must match the tags in a(ob): field n with wire type w has tag 8n + w.
       */
      @Override
      public final void a(oc output) throws oc.a {
         if(this.a_4 != null) {
            output.b(1, this.a_4.longValue());
         }

         if(this.b != null) {
            output.a(2, this.b);
         }

         if(this.c_3 != null) {
            output.a(3, this.c_3.intValue());
         }

         if(this.d != null && this.d.length > 0) {
            for(int index = 0; index < this.d.length; ++index) {
               cx.c entry = this.d[index];
               if(entry != null) {
                  output.a(4, entry);
               }
            }
         }

         if(this.e != null && this.e.length > 0) {
            for(int index = 0; index < this.e.length; ++index) {
               cx.a entry = this.e[index];
               if(entry != null) {
                  output.a(5, entry);
               }
            }
         }

         if(this.f != null && this.f.length > 0) {
            for(int index = 0; index < this.f.length; ++index) {
               cw.a entry = this.f[index];
               if(entry != null) {
                  output.a(6, entry);
               }
            }
         }

         super.a(output);
      }

      /**
       * Adds one oc term for each value that a(oc) writes, under the same null checks, on top of
       * super.b(). Change both methods together.
       */
      @Override
      protected final int b() {
         int index = 0;
         int size = super.b();
         if(this.a_4 != null) {
            size += oc.d(1, this.a_4);
         }

         if(this.b != null) {
            size += oc.b(2, this.b);
         }

         if(this.c_3 != null) {
            size += oc.b(3, this.c_3.intValue());
         }

         // size1, size2 and size3 carry the running total past each repeated field; a null array
         // passes it through unchanged. Example: a base of 10 with two d entries costing 4 and 6
         // gives 14, then 20, so size1 is 20.
         int size1 = size;
         if(this.d != null) {
            size1 = size;
            if(this.d.length > 0) {
               for(int msg = 0; msg < this.d.length; ++msg) {
                  cx.c entry = this.d[msg];
                  size1 = size;
                  if(entry != null) {
                     size1 = size + oc.b(4, entry);
                  }

                  size = size1;
               }
            }
         }

         int size2 = size1;
         if(this.e != null) {
            size2 = size1;
            if(this.e.length > 0) {
               for(int msg = 0; msg < this.e.length; ++msg) {
                  cx.a entry = this.e[msg];
                  size2 = size1;
                  if(entry != null) {
                     size2 = size1 + oc.b(5, entry);
                  }

                  size1 = size2;
               }
            }
         }

         // index, declared at the top, is used only here, as the position in f.
         int size3 = size2;
         if(this.f != null) {
            size3 = size2;
            if(this.f.length > 0) {
               while(index < this.f.length) {
                  cw.a entry = this.f[index];
                  size3 = size2;
                  if(entry != null) {
                     size3 = size2 + oc.b(6, entry);
                  }

                  ++index;
                  size2 = size3;
               }
            }
         }

         return size3;
      }

      @Override
      public final boolean equals(Object o) {
         if(o == this) {
            return true;
         } else if(!(o instanceof cx.b)) {
            return false;
         } else {
            cx.b other = (cx.b)o;
            if(this.a_4 == null) {
               if(other.a_4 != null) {
                  return false;
               }
            } else if(!this.a_4.equals(other.a_4)) {
               return false;
            }

            if(this.b == null) {
               if(other.b != null) {
                  return false;
               }
            } else if(!this.b.equals(other.b)) {
               return false;
            }

            if(this.c_3 == null) {
               if(other.c_3 != null) {
                  return false;
               }
            } else if(!this.c_3.equals(other.c_3)) {
               return false;
            }

            return !oh.a(this.d, other.d)?false:(!oh.a(this.e, other.e)?false:(!oh.a(this.f, other.f)?false:(this.I != null && !this.I.a()?this.I.equals(other.I):other.I == null || other.I.a())));
         }
      }

      @Override
      public final int hashCode() {
         int classHash = this.getClass().getName().hashCode();
         int longHash;
         if(this.a_4 == null) {
            longHash = 0;
         } else {
            longHash = this.a_4.hashCode();
         }

         int stringHash;
         if(this.b == null) {
            stringHash = 0;
         } else {
            stringHash = this.b.hashCode();
         }

         int intHash;
         if(this.c_3 == null) {
            intHash = 0;
         } else {
            intHash = this.c_3.hashCode();
         }

         return ((((intHash + 31 * (stringHash + 31 * (longHash + (classHash + 527) * 31))) * 31 + oh.a(this.d)) * 31 + oh.a(this.e)) * 31 + oh.a(this.f)) * 31 + (this.I != null && !this.I.a()?this.I.hashCode():0);
      }
   }

   public static final class c extends od<cx.c> {
      /**
       * The second null check inside the lock on oh.c keeps concurrent first calls from creating
       * two arrays.
       */
      private static volatile cx.c[] c;
      public String a;
      public String b;

      public c() {
         this.a = null;
         this.b = null;
         this.I = null;
         this.J = -1;
      }

      /**
       * b's constructor uses this as the starting d. Parsing always allocates a new array, so this
       * shared zero-length one is never written into.
       */
      public static cx.c[] a() {
         if(c == null) {
            synchronized(oh.c) {
               if(c == null) {
                  c = new cx.c[0];
               }
            }
         }

         return c;
      }

      /**
       * Tags 10 and 18 are fields 1 and 2 with the length-delimited wire type, stored in a and b.
       */
      @Override
      public final oj a(ob input) {
         while(true) {
            int tag = input.a();
            switch(tag) {
               case 0:
                  return this;
               case 10:
                  this.a = input.c();
                  break;
               case 18:
                  this.b = input.c();
                  break;
               default:
                  if(!super.a(input, tag)) {
                     return this;
                  }
            }
         }
      }

      @Override
      public final void a(oc output) throws oc.a {
         if(this.a != null) {
            output.a(1, this.a);
         }

         if(this.b != null) {
            output.a(2, this.b);
         }

         super.a(output);
      }

      @Override
      protected final int b() {
         int size = super.b();
         if(this.a != null) {
            size += oc.b(1, this.a);
         }

         if(this.b != null) {
            size += oc.b(2, this.b);
         }

         return size;
      }

      @Override
      public final boolean equals(Object o) {
         if(o == this) {
            return true;
         } else if(!(o instanceof cx.c)) {
            return false;
         } else {
            cx.c other = (cx.c)o;
            if(this.a == null) {
               if(other.a != null) {
                  return false;
               }
            } else if(!this.a.equals(other.a)) {
               return false;
            }

            if(this.b == null) {
               if(other.b != null) {
                  return false;
               }
            } else if(!this.b.equals(other.b)) {
               return false;
            }

            return this.I != null && !this.I.a()?this.I.equals(other.I):other.I == null || other.I.a();
         }
      }

      @Override
      public final int hashCode() {
         int classHash = this.getClass().getName().hashCode();
         int firstHash;
         if(this.a == null) {
            firstHash = 0;
         } else {
            firstHash = this.a.hashCode();
         }

         int secondHash;
         if(this.b == null) {
            secondHash = 0;
         } else {
            secondHash = this.b.hashCode();
         }

         return 31 * (secondHash + 31 * (firstHash + (classHash + 527) * 31)) + (this.I != null && !this.I.a()?this.I.hashCode():0);
      }
   }

   public static final class a extends od<cx.a> {
      /**
       * Shared empty array for b's e field, created once under the oh.c lock in the same way as
       * c's.
       */
      private static volatile cx.a[] d;
      public String a;
      public Boolean b;
      public Boolean c;

      public a() {
         this.a = null;
         this.b = null;
         this.c = null;
         this.I = null;
         this.J = -1;
      }

      public static cx.a[] a() {
         if(d == null) {
            synchronized(oh.c) {
               if(d == null) {
                  d = new cx.a[0];
               }
            }
         }

         return d;
      }

      /**
       * Tag 10 is field 1, length-delimited, into a. Tags 16 and 24 are fields 2 and 3 as varints,
       * boxed through Boolean.valueOf.
       */
      @Override
      public final oj a(ob input) {
         while(true) {
            int tag = input.a();
            switch(tag) {
               case 0:
                  return this;
               case 10:
                  this.a = input.c();
                  break;
               case 16:
                  this.b = Boolean.valueOf(input.b());
                  break;
               case 24:
                  this.c = Boolean.valueOf(input.b());
                  break;
               default:
                  if(!super.a(input, tag)) {
                     return this;
                  }
            }
         }
      }

      @Override
      public final void a(oc output) throws oc.a {
         if(this.a != null) {
            output.a(1, this.a);
         }

         if(this.b != null) {
            output.a(2, this.b.booleanValue());
         }

         if(this.c != null) {
            output.a(3, this.c.booleanValue());
         }

         super.a(output);
      }

      /**
       * Each boolean adds oc.a(n) plus a fixed 1, because a boolean's value takes one byte in
       * varint encoding.
       */
      @Override
      protected final int b() {
         int size = super.b();
         if(this.a != null) {
            size += oc.b(1, this.a);
         }

         if(this.b != null) {
            size += oc.a(2) + 1;
         }

         if(this.c != null) {
            size += oc.a(3) + 1;
         }

         return size;
      }

      @Override
      public final boolean equals(Object o) {
         if(o == this) {
            return true;
         } else if(!(o instanceof cx.a)) {
            return false;
         } else {
            cx.a other = (cx.a)o;
            if(this.a == null) {
               if(other.a != null) {
                  return false;
               }
            } else if(!this.a.equals(other.a)) {
               return false;
            }

            if(this.b == null) {
               if(other.b != null) {
                  return false;
               }
            } else if(!this.b.equals(other.b)) {
               return false;
            }

            if(this.c == null) {
               if(other.c != null) {
                  return false;
               }
            } else if(!this.c.equals(other.c)) {
               return false;
            }

            return this.I != null && !this.I.a()?this.I.equals(other.I):other.I == null || other.I.a();
         }
      }

      @Override
      public final int hashCode() {
         int classHash = this.getClass().getName().hashCode();
         int stringHash;
         if(this.a == null) {
            stringHash = 0;
         } else {
            stringHash = this.a.hashCode();
         }

         int firstFlagHash;
         if(this.b == null) {
            firstFlagHash = 0;
         } else {
            firstFlagHash = this.b.hashCode();
         }

         int secondFlagHash;
         if(this.c == null) {
            secondFlagHash = 0;
         } else {
            secondFlagHash = this.c.hashCode();
         }

         return 31 * (secondFlagHash + 31 * (firstFlagHash + 31 * (stringHash + (classHash + 527) * 31))) + (this.I != null && !this.I.a()?this.I.hashCode():0);
      }
   }
}
