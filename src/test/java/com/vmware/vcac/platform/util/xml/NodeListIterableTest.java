/*
 * Checks that NodeListIterable lets a for-each loop walk a DOM NodeList in document order, and
 * that its iterator throws NoSuchElementException when next is called on an empty list.
 */
package com.vmware.vcac.platform.util.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class NodeListIterableTest {

    @Test
    public void iteratesTheNodesInDocumentOrder() throws Exception {
        String xml = "<root><item>a</item><item>b</item><other/></root>";
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

        List<String> texts = new ArrayList<String>();
        // getElementsByTagName matches only the two item elements and skips other, so the loop
        // collects "a" and then "b".
        for (Node node : new NodeListIterable(doc.getElementsByTagName("item"))) {
            texts.add(node.getTextContent());
        }

        assertEquals(Arrays.asList("a", "b"), texts);
        Iterator<Node> none = new NodeListIterable(doc.getElementsByTagName("missing")).iterator();
        // No element is named "missing", so the very first next call must throw rather than return
        // null.
        assertThrows(NoSuchElementException.class, none::next);
    }
}
