package cn.garberio.screencast;

/**
 * Ids of the fields used in data binding expressions.
 * This class contains a variable for each field that is used
 **/
public class BR {
  
  public static final int title = 4;
  
  public static final int tips = 3;
  
  /**
   * Id 0 is _all. Ids 0 to 5 must match the names in DataBinderMapperImpl.InnerBrLookup.
   */
  public static final int _all = 0;
  
  public static final int item = 1;
  
  public static final int m = 2;
  
  public static final int view = 5;
}
