/*
 * Checks that PagedCollection fetches pages one at a time starting from page 1 and stops at the
 * first empty page.
 */
package com.vmware.vcac.platform.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

public class PagedCollectionTest {

    @Test
    public void readsPagesInTurnUntilAnEmptyPage() {
        List<Integer> asked = new ArrayList<Integer>();
        // Pages 1 to 3 each return two items and page 4 is empty. The recorded page numbers
        // 1,2,3,4 show that the empty page is fetched once and nothing is fetched after it.
        PagedCollection<String> paged = new PagedCollection<String>() {
            @Override
            protected Iterable<String> fetchPage(int pageNumber) {
                asked.add(pageNumber);
                return pageNumber > 3 ? new ArrayList<String>() : Arrays.asList("p" + pageNumber + "a", "p" + pageNumber + "b");
            }
        };

        assertEquals(Arrays.asList("p1a", "p1b", "p2a", "p2b", "p3a", "p3b"), GwtCollectionUtil.asList(paged));
        assertEquals(Arrays.asList(1, 2, 3, 4), asked);
    }
}
