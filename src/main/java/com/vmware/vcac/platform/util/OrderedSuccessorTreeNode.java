/*
 * Holds one item plus child nodes kept in a TreeSet ordered by the item comparator applied to each
 * child's item. Iterating walks the subtree depth-first: first the node's own item, skipped when
 * null as for an itemless root, then each child's subtree in sorted order.
 */
package com.vmware.vcac.platform.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Element of a data structure mapping item ordering to hierarchy in a tree (e.g. folders in a folder tree).
 *
 * @param <T>
 */
public class OrderedSuccessorTreeNode<T> implements Iterable<T>
{
   private T item;
   private final SortedSet<OrderedSuccessorTreeNode<T>> children;


   public OrderedSuccessorTreeNode(T item, Comparator<T> itemComparator)
   {
      this.item = item;
      // Children are ordered only by their items, so the comparator must handle whatever items are
      // added, including null when an itemless node is added as a child.
      children = new TreeSet<OrderedSuccessorTreeNode<T>>(new NodeComparator(itemComparator));
   }

   public T getItem()
   {
      return item;
   }

   /**
    * A child's position in its parent's set is fixed when it is inserted, so changing the item
    * afterwards does not re-sort the parent's children.
    */
   public void setItem(T item)
   {
      this.item = item;
   }

   public SortedSet<OrderedSuccessorTreeNode<T>> getChildren()
   {
      return Collections.unmodifiableSortedSet(children);
   }

   public boolean addChild(OrderedSuccessorTreeNode<T> child)
   {
      // Because the TreeSet uses the comparator, a child whose item compares equal to an existing
      // child's item counts as a duplicate: it is not added and false is returned.
      return children.add(child);
   }

   @Override
   public Iterator<T> iterator()
   {
      return new NodeIterator();
   }

   private class NodeIterator implements Iterator<T>
   {
      private boolean returnedItem = false;

      /**
       * The children iterator is taken when iteration starts, so adding a child while iterating
       * makes later steps throw ConcurrentModificationException.
       */
      private final Iterator<OrderedSuccessorTreeNode<T>> childNodeIterator = children.iterator();

      private Iterator<T> currentChildIterator;

      @Override
      public boolean hasNext()
      {
         if (!returnedItem && item != null)
         {
            return true;
         }
         // currentChildIterator can be null if we haven't asked for any children yet
         else if (currentChildIterator == null)
         {
            return childNodeIterator.hasNext();
         }
         else
         {
            return currentChildIterator.hasNext() || childNodeIterator.hasNext();
         }
      }

      @Override
      public T next()
      {
         // The first call marks the item as returned whether or not it is null, so a null item
         // falls straight through to the children.
         if (!returnedItem)
         {
            returnedItem = true;
            if (item != null)
            {
               return item;
            }
         }

         // Moves to the next child's subtree when none has been started or the current one is
         // drained. With no child left, childNodeIterator.next throws NoSuchElementException.
         if (currentChildIterator == null || !currentChildIterator.hasNext())
         {
            advanceCurrentChild();
         }
         return currentChildIterator.next();
      }

      private void advanceCurrentChild()
      {
         final OrderedSuccessorTreeNode<T> child = childNodeIterator.next();
         currentChildIterator = child.iterator();
      }

      @Override
      public void remove()
      {
         throw new UnsupportedOperationException();
      }
   }

   private class NodeComparator implements Comparator<OrderedSuccessorTreeNode<T>>
   {
      private final Comparator<T> itemComparator;

      public NodeComparator(Comparator<T> itemComparator)
      {
         this.itemComparator = itemComparator;
      }

      @Override
      public int compare(OrderedSuccessorTreeNode<T> o1, OrderedSuccessorTreeNode<T> o2)
      {
         return itemComparator.compare(o1.getItem(), o2.getItem());
      }
   }
}
