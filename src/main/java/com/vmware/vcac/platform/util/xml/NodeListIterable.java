/*
 * Wraps a non-null DOM NodeList so it works in an enhanced for loop; each iterator() call returns
 * a fresh NodeListIterator starting at the first node, so loops stay independent.
 */
package com.vmware.vcac.platform.util.xml;

import java.util.Iterator;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Allows for List-style iteration on DOM NodeList objects.
 *
 */
public class NodeListIterable implements Iterable<Node> {

    private NodeList _nodes;
    
    public NodeListIterable(NodeList list) {
        if(list == null) {
            throw new IllegalArgumentException();
        }
        this._nodes = list;
    }

    protected final NodeList getNodes() {
        return _nodes;
    }
    
    @Override
    public Iterator<Node> iterator() {
        return new NodeListIterator(_nodes);
    }
}
