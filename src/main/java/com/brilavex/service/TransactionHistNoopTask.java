/*
 * Runnable whose run does nothing; it only holds the TransactionHist it was built with.
 */
package com.brilavex.service;

class TransactionHistNoopTask implements Runnable {

   final TransactionHist hist;

   TransactionHistNoopTask(TransactionHist hist) {
      this.hist = hist;
   }

   @Override
   public void run() {
   }
}
