/*
 * Removes the row at the stored position from the items of the owner reached through
 * DeleteBeneficiaryTask, then calls notifyDataSetChanged on it so the list redraws.
 */
package com.brilavex.service;

class RemoveItemTask implements Runnable {

   final BeneficiaryAdapter.DeleteBeneficiaryTask outer;
   final int position;

   RemoveItemTask(BeneficiaryAdapter.DeleteBeneficiaryTask outer, int position) {
      this.outer = outer;
      this.position = position;
   }

   @Override
   public void run() {
      this.outer.owner.items.remove(this.position);
      this.outer.owner.notifyDataSetChanged();
   }
}
