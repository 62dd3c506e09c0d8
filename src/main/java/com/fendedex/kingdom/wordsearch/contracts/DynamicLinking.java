/*
 * Collects string constants shared by deep-link handling: a switch value, a key for theme ids,
 * seven mode codes numbered 1 to 7, and the comma used to split id lists.
 */
package com.fendedex.kingdom.wordsearch.contracts;

public class DynamicLinking
{

  public static final String VALUE_SWITCH_TO_GAME = "game";
  public static final String KEY_THEME_ID         = "id";

  public static final String MODE_DYNAMIC_STORY   = "1";
  public static final String MODE_BUNDLED_STORY   = "2";
  public static final String MODE_STATIC_STORY    = "3";

  public static final String MODE_BLIND            = "4";
  public static final String MODE_CLASSIC          = "5";
  public static final String MODE_DAILY_QUEST      = "6";
  public static final String MODE_NANO_TALES       = "7";

  public static final String ID_SPLITTER          = ",";
}
