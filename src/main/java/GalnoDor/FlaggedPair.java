/*
 * Holds two column definitions plus an integer bit mask that hasFlag tests.
 */
package GalnoDor;

class FlaggedPair {
  public ColumnDefinition first;
  public ColumnDefinition second;
  public int flags;

  public FlaggedPair(ColumnDefinition first, ColumnDefinition second, int flags) {
    this.first = first;
    this.second = second;
    this.flags = flags;
  }

  /**
   * Tests a bit by masking: flags 5 with flag 4 gives 4, so true; with flag 2 it gives 0, so
   * false.
   */
  public boolean hasFlag(int flag) {
    return (this.flags & flag) > 0;
  }
}
