package com.vmware.vcac.platform.util;

public class MathUtil
{
   public static Number max(Number first, Number second)
   {
      // A null argument counts as absent; the other value is returned.
      if (first == null && second == null)
      {
         return null;
      }
      if (first == null)
      {
         return second;
      }
      if (second == null)
      {
         return first;
      }
      // A NaN first is returned. A NaN second is also returned, because comparing against NaN is
      // false, so NaN in either position wins.
      if (Double.isNaN(first.doubleValue()))
         return first;
      // Values are compared as doubles, and ties return first: max(1, 1.0) returns the Integer.
      // Longs above 2^53 may compare as equal.
      return (first.doubleValue() >= second.doubleValue() ? first : second);
   }

   /**
    * Return if the object passed in is null or having the numeric zero value. In case the object is not a Number and is
    * not null, the method returns false.
    *
    * @param object
    *           the object to test
    * @return true if the object is null or the numeric zero value, or false otherwise
    */
   public static boolean isNullOrZero(Object object)
   {
      if(object==null)
      {
         return true;
      }
      boolean isZero = false;
      if (object instanceof Number)
      {
         // Double.compareTo treats 0.0 and -0.0 as different, so both are tested.
         isZero = (new Double(0).compareTo(((Number) object).doubleValue()) == 0 ||
               new Double(-0.0).compareTo(((Number) object).doubleValue()) == 0);
      }
      return isZero;
   }

   /**
    * Returns null if argument is not positive, otherwise it's identty
    */
   public static Double postiveNumberOrNull(double number)
   {
      // NaN is not greater than 0, so it yields null.
      return number > 0 ? (Double)number : null;
   }
   
   /**
    * Returns null if argument is not positive, otherwise it's identty
    */
   public static Long postiveNumberOrNull(long number)
   {
      return number > 0 ? (Long)number : null;
   }   
}
