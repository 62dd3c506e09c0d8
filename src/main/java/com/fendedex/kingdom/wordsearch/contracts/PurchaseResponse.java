/*
 * Purchase outcome callback: success carries the bought SKU, failure carries nothing.
 */
package com.fendedex.kingdom.wordsearch.contracts;

public interface PurchaseResponse
{
  public void onSuccess(final String sku);

  public void onFail();
}
