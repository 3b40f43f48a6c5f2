package com.vmware.vcac.platform.util;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Wrapper class for hierarchical data structures of data and successors - e.g. folder trees, which also performs ordering on the data.
 *
 * @param <T>
 */
public class OrderedSuccessorTree<T> implements Iterable<T>
{
   private final OrderedSuccessorTreeNode<T> root;

   private final Map<T, OrderedSuccessorTreeNode<T>> nodesByItem;

   private final Comparator<T> comparator;

   /**
    * Constructs an empty tree
    * @param comparator
    */
   public OrderedSuccessorTree(Comparator<T> comparator)
   {
      this.nodesByItem = new HashMap<T, OrderedSuccessorTreeNode<T>>();
      Assert.notNull(comparator, "Comparator was null");
      this.comparator = comparator;

      // Root node has no item itself
      root = new OrderedSuccessorTreeNode<T>(null, comparator);
   }

   /**
    * Constructs a tree with a single item as root
    * @param rootItem
    * @param comparator
    */
   public OrderedSuccessorTree(final T rootItem, final Comparator<T> comparator)
   {
      this(comparator);

      // Override the null root item with the supplied item
      root.setItem(rootItem);

      // Registering the root lets items be added under rootItem. With the comparator-only
      // constructor, the null root is not registered, and only addItem(item) reaches it.
      nodesByItem.put(rootItem, root);
   }

   @Override
   public Iterator<T> iterator()
   {
      // Iteration is pre-order: the root item if non-null, then each child subtree in full,
      // siblings in comparator order.
      return root.iterator();
   }

   /**
    * Check if the item exists in the tree
    * @param item The item to check for
    * @return <code>true</code> when the item is present, <code>false</code> otherwise
    */
   public boolean contains(T item)
   {
      return nodesByItem.containsKey(item);
   }

   /**
    * Add an item as a child of the root node
    * @param item The item to add to the tree
    * @return The {@link OrderedSuccessorTreeNode} created for the item
    */
   public OrderedSuccessorTreeNode<T> addItem(T item)
   {
      // Unlike addItem(item, parent), this path does no null check on item.
      return addItemAsChildOf(item, root);
   }

   /**
    * Add a child node to the parent node
    * @param item The item to add to the tree
    * @param parent The parent item to add the item as child to
    * @return The {@link OrderedSuccessorTreeNode} created for the item
    * @throws IllegalArgumentException When the parent item is not present
    * @throws IllegalArgumentException When the item or parent item are null
    */
   public OrderedSuccessorTreeNode<T> addItem(T item, T parent)
   {
      Assert.notNull(item, "Item was null");
      Assert.notNull(parent, "Parent was null");

      final OrderedSuccessorTreeNode<T> parentNode = findNodeForItem(parent);

      return addItemAsChildOf(item, parentNode);
   }

   protected OrderedSuccessorTreeNode<T> addItemAsChildOf(T item, OrderedSuccessorTreeNode<T> parentNode)
   {
      OrderedSuccessorTreeNode<T> itemNode = new OrderedSuccessorTreeNode<T>(item, comparator);
      // Adding an item that is already present replaces its map entry; the old node stays attached
      // to its parent.
      nodesByItem.put(item, itemNode);
      parentNode.addChild(itemNode);
      return itemNode;
   }

   protected OrderedSuccessorTreeNode<T> findNodeForItem(T item)
   {
      final OrderedSuccessorTreeNode<T> node = nodesByItem.get(item);
      // An unknown parent fails here before anything is added.
      Assert.notNull(node, "Could not find node for item: " + item);

      return node;
   }
}
