package com.vmware.vcac.platform.util;

import com.vmware.vcac.platform.util.metadata.HasId;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to extract additional data from HasId objects
 *
 */
public final class HasIdUtil
{
   /**
    * Extracts the list of "ID" from the list of objects
    * @param objects - any list of objects that implement HasId interface
    * @return the ids of the objects in the list
    */
   public static List<String> convertToIdList(Iterable<? extends HasId> objects)
   {
      // Ids keep the iteration order, and null ids are kept. A null element throws
      // NullPointerException at getId.
      List<String> ids = new ArrayList<String>();

      for (HasId object : objects)
      {
         ids.add(object.getId());
      }

      return ids;
   }

   /**
    * Extracts the list of "ID" from the list of objects
    * @param objects - any list of objects that implement HasId interface
    * @return the ids of the objects in the list
    */
   public static String[] convertToIdArray(Iterable<? extends HasId> objects)
   {
      List<String> idList = convertToIdList(objects);


      return CollectionUtil.toStringArray(idList);
   }
}
