/*
 * Rounds an int up to a power of two: 5 gives 8, 8 stays 8, 1 gives 1.
 */
package unnamed;

public final class  MathUtils 
{
     public  MathUtils() 
    {
        throw new IllegalStateException("No instances!");
    }
    
      public static int  nextPowerOfTwo(final int n) 
    {
        return 1 << 32 - Integer.numberOfLeadingZeros(n - 1);
    }
}
