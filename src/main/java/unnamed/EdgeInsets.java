/*
 * Immutable value holding four int insets, with equality by value. The of factory returns the
 * shared EMPTY instance for all-zero input instead of creating a new object.
 */
package unnamed;

public final class EdgeInsets {
   public static final EdgeInsets EMPTY = new EdgeInsets(0, 0, 0, 0);
   public final int left;
   public final int top;
   public final int right;
   public final int bottom;

   public EdgeInsets(int left, int top, int right, int bottom) {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
   }

   public static EdgeInsets of(int left, int top, int right, int bottom) {
      // Only exact all-zero input reuses EMPTY. of(0,0,0,0) is the same object as EMPTY, but new
      // EdgeInsets(0,0,0,0) is a separate object that is only equal to it.
      if(left == 0 && top == 0 && right == 0 && bottom == 0) {
         return EMPTY;
      } else {
         return new EdgeInsets(left, top, right, bottom);
      }
   }

   @Override
   public final boolean equals(Object other) {
      // Uses an exact class match. Because the class is final, this behaves like an instanceof
      // check for non-null input.
      if(this == other) {
         return true;
      } else if(other == null || EdgeInsets.class != other.getClass()) {
         return false;
      } else {
         EdgeInsets insets = (EdgeInsets)other;
         if(this.bottom != insets.bottom) {
            return false;
         } else if(this.left != insets.left) {
            return false;
         } else if(this.right != insets.right) {
            return false;
         } else {
            return this.top == insets.top;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Combines the fields with 31 as the multiplier, in left, top, right, bottom order. For
      // example (1,2,3,4) gives ((1*31+2)*31+3)*31+4 = 31810.
      return ((this.left * 31 + this.top) * 31 + this.right) * 31 + this.bottom;
   }

   @Override
   public final String toString() {
      StringBuilder builder = StringUtils.newBuilder("Insets{left=");
      int value = this.left;
      builder = builder.append(value).append(", top=");
      value = this.top;
      builder = builder.append(value).append(", right=");
      value = this.right;
      builder = builder.append(value).append(", bottom=");
      value = this.bottom;
      return builder.append(value).append('}').toString();
   }
}
