package com.ixvivel.face2;

/**
 * A utility class that is used to map the layout variable expressions to the given layout variable
 * IDs. DataBinding library will either create or find the mapping based on its build system and
 * then will assign the correct value.
 * <p>
 * This class is an empty place holder by default and it will be replaced by the DataBinding Library.
 */
public class BR {
  /**
   * Id 0 is the data binding catch-all that refreshes every bound variable.
   */
  public static final int _all = 0;
}
