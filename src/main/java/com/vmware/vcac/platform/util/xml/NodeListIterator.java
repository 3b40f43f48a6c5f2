/*
 * Walks a DOM NodeList by position, with a cursor that starts at 0 and moves up one per next().
 * The length is read from the list at each check rather than cached. Removal is refused.
 */
package com.vmware.vcac.platform.util.xml;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Allows for List style iteration on NodeList objects.
 *
 */
public class NodeListIterator implements Iterator<Node> {

    private NodeList _nodes;
    private int _index;
    
    public NodeListIterator(NodeList list) {
        if(list == null) {
            throw new IllegalArgumentException();
        }
        this._nodes = list;
        this._index = 0;
    }

    protected final NodeList getNodes() {
        return _nodes;
    }
    
    @Override
    public boolean hasNext() {
        return _index < _nodes.getLength();
    }

    @Override
    public Node next() {
        // next() checks the bound itself, so a call past the end throws as Iterator requires
        // instead of returning item()'s null.
        if(_index >= _nodes.getLength()) {
            throw new NoSuchElementException();
        }
        Node result = _nodes.item(_index);
        ++_index;
        return result;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
