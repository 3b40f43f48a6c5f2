/*
 * Wraps an Iterable so each element is passed through a Transformation as it is read and is never
 * stored. Each iterator() call opens a fresh iterator on the input, and each next() call runs the
 * transformation again, so repeated passes recompute every result.
 */
package com.vmware.vcac.platform.util;

import java.util.Iterator;

/**
 * A lazily transformed view of an existing collection.
 */
public class TransformedCollection<X, Y> implements Iterable<Y> {
   
   private Iterable<X> _input;
   private Transformation<? super X, Y> _transformation;
   
   public TransformedCollection(Iterable<X> input, Transformation<? super X, Y> transformation) {
      if (input != null && transformation != null) {
         _input = input;
         _transformation = transformation;
      } else {
         throw new IllegalArgumentException();
      }
   }
   
   public final Iterable<X> getInput() {
      return _input;
   }
   
   public final Transformation<? super X, Y> getTransformation() {
      return _transformation;
   }
   
   @Override
   public Iterator<Y> iterator() {
      return new TransformingIterator();
   }
   
   private class TransformingIterator implements Iterator<Y> {
      
      Iterator<X> _iterator;
      
      public TransformingIterator() {
         _iterator = _input.iterator();
      }

      @Override
      public boolean hasNext() {
         return _iterator.hasNext();
      }

      @Override
      public Y next() {
         X inputValue = _iterator.next();
         Y outputValue = _transformation.transform(inputValue); 
         return outputValue;
      }

      @Override
      public void remove() {
         // Removal goes to the input iterator, so it deletes from the underlying input if that
         // iterator supports it.
         _iterator.remove();
      }
      
   }

}
