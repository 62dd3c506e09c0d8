/*
 * Reports either a shortened deep link or a failure message string.
 */
package com.fendedex.kingdom.wordsearch.contracts;

public interface OnSuccessListener
{

  public void onSuccess(String shortDeepLink);

  public void onFailure(String exception);
}
