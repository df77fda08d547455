/*
 * Declares a callback that stores a string value at an integer index.
 */
package GalnoDor;

public interface IndexedStringSetter
{
  public void setIndexedString(int index, String value);
}
