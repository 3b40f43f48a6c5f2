/*
 * Checks OrderedSuccessorTree, which iterates a parent before its children and sorts siblings with
 * the comparator passed to the constructor, and which rejects an item whose named parent is not in
 * the tree.
 */
package com.vmware.vcac.platform.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Comparator;

import org.junit.jupiter.api.Test;

public class OrderedSuccessorTreeTest {

    @Test
    public void iteratesParentsFirstAndChildrenInComparatorOrder() {
        OrderedSuccessorTree<String> tree = new OrderedSuccessorTree<String>(Comparator.naturalOrder());
        // Items are added out of order on purpose. The expected order a, a1, a1x, a2, b shows that
        // a whole subtree is visited before the next sibling.
        tree.addItem("b");
        tree.addItem("a");
        tree.addItem("a2", "a");
        tree.addItem("a1", "a");
        tree.addItem("a1x", "a1");

        assertEquals(Arrays.asList("a", "a1", "a1x", "a2", "b"), GwtCollectionUtil.asList(tree));
        assertTrue(tree.contains("a1x"));
        assertFalse(tree.contains("c"));
    }

    @Test
    public void rootItemComesFirst() {
        // The constructor item 0 comes first. Item 1 names 0 as its parent and 2 names none, yet 2
        // comes before 1, so both end up as siblings sorted by reverseOrder.
        OrderedSuccessorTree<Integer> tree = new OrderedSuccessorTree<Integer>(0, Comparator.reverseOrder());
        tree.addItem(1, 0);
        tree.addItem(2);

        assertEquals(Arrays.asList(0, 2, 1), GwtCollectionUtil.asList(tree));
        // A tree built without a root item and given no items iterates as empty.
        assertTrue(GwtCollectionUtil.asList(new OrderedSuccessorTree<Integer>(Comparator.naturalOrder())).isEmpty());
    }

    @Test
    public void addingUnderAMissingParentFails() {
        OrderedSuccessorTree<String> tree = new OrderedSuccessorTree<String>(Comparator.naturalOrder());

        // Naming a parent that is not in the tree fails with a message that holds the parent, and
        // a null item gets the same exception type.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> tree.addItem("x", "nobody"));
        assertEquals("Could not find node for item: nobody", e.getMessage());
        assertThrows(IllegalArgumentException.class, () -> tree.addItem(null, "nobody"));
    }
}
