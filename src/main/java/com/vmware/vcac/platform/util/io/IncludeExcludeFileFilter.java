package com.vmware.vcac.platform.util.io;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.AndFileFilter;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.NotFileFilter;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.springframework.util.StringUtils;

/**
 * <p>
 * File filter providing file name patterns for inclusion or exclusion of files.
 * Each pattern may include various combinations of wildcard characters:
 * "*" matching anything, and "?" matching a single ASCII character.
 * </p>
 * 
 */
public class IncludeExcludeFileFilter implements IOFileFilter {

   public static final String DEFAULT_INCLUDE_PATTERN = "*";

   public static final String EXCLUDE_PATTERN_CLASSIFIER = "!";

   private static final String DEFAULT_PATTERN_SEPARATOR = ";";

   private String patternSeparator = DEFAULT_PATTERN_SEPARATOR;

   private final String filterExpression;

   private IOFileFilter includeExcludeFF;

   /**
    * Filter creation from specified filter expression.
    */
   public IncludeExcludeFileFilter(String filterExpression) {
      this(filterExpression, DEFAULT_PATTERN_SEPARATOR);
   }

   /**
    * Entries are split on the separator. Entries starting with "!" are exclusions; all others are
    * inclusions. For example "*.xml;!test*" accepts xml files whose names don't start with "test",
    * ignoring case.
    */
   private IncludeExcludeFileFilter(String filterExpression, String patternSeparator) {
      this.filterExpression = filterExpression;
      this.patternSeparator = patternSeparator;
      // Spring's tokenizer trims tokens and drops empty ones; a null result is treated as no
      // patterns.
      String[] patternExprs = StringUtils.tokenizeToStringArray(filterExpression, this.patternSeparator);
      if (patternExprs == null) {
         patternExprs = new String[] {};
      }

      List<String> includes = new ArrayList<String>();
      List<String> excludes = new ArrayList<String>();

      for (String patternExpr : patternExprs) {
         if (patternExpr.startsWith(EXCLUDE_PATTERN_CLASSIFIER)) {
            // The remainder after "!" is trimmed again, so "! foo*" also works.
            excludes.add(patternExpr.substring(EXCLUDE_PATTERN_CLASSIFIER.length()).trim());
         } else {
            includes.add(patternExpr);
         }
      }

      // Default to include all if just excludes declared
      if (includes.isEmpty()) {
         // An empty or null expression therefore accepts every file.
         includes.add(DEFAULT_INCLUDE_PATTERN);
      }

      // A file passes only if it matches some include and no exclude, so an exclude always wins.
      // With no excludes the inner wildcard filter matches nothing, and its negation accepts
      // everything.
      includeExcludeFF = new AndFileFilter(new NotFileFilter(new WildcardFileFilter(excludes, IOCase.INSENSITIVE)),
               new WildcardFileFilter(includes, IOCase.INSENSITIVE));
   }

   /*
    * (non-Javadoc)
    * 
    * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
    */
   @Override
   public boolean accept(File dir, String fileName) {
      return includeExcludeFF.accept(dir, fileName);
   }

   /*
    * (non-Javadoc)
    * 
    * @see java.io.FileFilter#accept(java.io.File)
    */
   @Override
   public boolean accept(File pathname) {
      return includeExcludeFF.accept(pathname);
   }

   /**
    * @return the patternSeparator
    */
   public String getPatternSeparator() {
      return patternSeparator;
   }

   /**
    * @param patternSeparator
    *           the patternSeparator to set
    */
   public void setPatternSeparator(String patternSeparator) {
      this.patternSeparator = patternSeparator;
      // The stored expression is reparsed with the new separator; the temporary instance is used
      // only for its parsed filter.
      this.includeExcludeFF = new IncludeExcludeFileFilter(filterExpression, patternSeparator).includeExcludeFF;
   }

}
