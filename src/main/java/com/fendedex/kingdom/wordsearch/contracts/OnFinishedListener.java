/*
 * Single callback signalling that some work ended, with no result attached.
 */
package com.fendedex.kingdom.wordsearch.contracts;

public interface OnFinishedListener
{

  public void onFinished();
}
