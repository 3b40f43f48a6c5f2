/*
 * Checks IncludeExcludeFileFilter, which takes a list of wildcard patterns in which a leading !
 * marks an exclude, through both of its accept overloads.
 */
package com.vmware.vcac.platform.util.io;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

public class IncludeExcludeFileFilterTest {

    @Test
    public void includesMatchingNamesExceptExcludedOnes() {
        // The default separator is ;, and the space after it is tolerated. notes.TXT passes *.txt,
        // so matching ignores case. An exclude wins over a matching include, and a name matching
        // no include is rejected.
        IncludeExcludeFileFilter filter = new IncludeExcludeFileFilter("*.txt; !secret*");

        assertTrue(filter.accept(new File("dir", "notes.TXT")));
        assertFalse(filter.accept(new File("dir", "secret.txt")));
        assertFalse(filter.accept(new File("dir"), "image.png"));

        IncludeExcludeFileFilter commaSeparated = new IncludeExcludeFileFilter("*.txt,!secret*");
        // setPatternSeparator switches this filter to commas, and the same include and exclude
        // rules then hold.
        commaSeparated.setPatternSeparator(",");
        assertTrue(commaSeparated.accept(new File("dir"), "notes.txt"));
        assertFalse(commaSeparated.accept(new File("dir"), "secret.txt"));
    }

    @Test
    public void onlyExcludesMeansEverythingElseIsIncluded() {
        // With only excludes, every other name passes. ? matches exactly one character, so a.log
        // is excluded but ab.log is not.
        IncludeExcludeFileFilter filter = new IncludeExcludeFileFilter("!*.tmp;!?.log");

        assertTrue(filter.accept(new File("dir"), "data.bin"));
        assertTrue(filter.accept(new File("dir"), "ab.log"));
        assertFalse(filter.accept(new File("dir"), "a.log"));
        assertFalse(filter.accept(new File("dir"), "x.tmp"));
    }
}
