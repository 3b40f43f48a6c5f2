/*
 * Iterates elements that a subclass supplies page by page through fetchPage, starting at page 1.
 * Pages are fetched only as iteration reaches them, and the first empty page ends the collection.
 */
package com.vmware.vcac.platform.util;

import java.util.Iterator;

public abstract class PagedCollection<T> implements Iterable<T>
{
   @Override
   public Iterator<T> iterator() 
   {
      return new PageIterator();
   }
   
   protected abstract Iterable<T> fetchPage(int pageNumber);
   
   private class PageIterator implements Iterator<T>
   {
      private boolean notTheEnd = true;
      private int pageNo = 1;
      private Iterator<T> currentPage;
      
      public PageIterator() 
      {
         // Page 1 is fetched as soon as the iterator is built, so hasNext is already correct
         // before the first next.
         nextPage();
         checkTheFuture();
      }
      
      // An empty page marks the end of the collection
      private void nextPage()
      {
         // The post-increment means the first call fetches page 1 and leaves pageNo at 2.
         currentPage = fetchPage(pageNo ++).iterator();
         notTheEnd = currentPage.hasNext();
      }
      
      private void checkTheFuture()
      {
         // A drained page triggers the next fetch, and an empty page stops the loop. For example,
         // with pages of sizes 2, 2 and 0, taking the fourth element fetches page 3, after which
         // hasNext is false.
         while(notTheEnd) 
         {
            if(currentPage.hasNext()) 
            {
               return;
            }
            nextPage();
         }
      }
      
      @Override
      public boolean hasNext() 
      {         
         return notTheEnd;
      }
      
      @Override
      public T next()
      {
         T elem = currentPage.next();
         checkTheFuture();
         return elem;
      }
      
      @Override
      public void remove()
      {
         currentPage.remove();
      }
   }
}
