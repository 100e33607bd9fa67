package com.brilavex.service;

/**
 * Removes one beneficiary row and refreshes the list.
 */
class RemoveItemTask implements Runnable {

   final BeneficiaryListAdapter.DeleteBeneficiaryTask outer;
   final int position;

   RemoveItemTask(BeneficiaryListAdapter.DeleteBeneficiaryTask outer, int position) {
      this.outer = outer;
      this.position = position;
   }

   @Override
   public void run() {
      // The position must still be valid when this runs; rows after it shift down by one.
      this.outer.this$0.items.remove(this.position);
      this.outer.this$0.notifyDataSetChanged();
   }
}
