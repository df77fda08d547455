package GalnoDor;

public interface IndexedStringSetter
{
  public void setIndexedString(int paramInt, String paramString);
}
