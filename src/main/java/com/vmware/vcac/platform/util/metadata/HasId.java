package com.vmware.vcac.platform.util.metadata;

/**
 * An interface that defines an entity with a unique id.
 */
public interface HasId {

   /**
    * Returns the entity's unique id.
    */
   public String getId();
}
