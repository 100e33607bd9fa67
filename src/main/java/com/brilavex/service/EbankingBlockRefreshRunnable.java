/*
 * When run, shows EbankingBlock's static errorMessage through showMessageDialog, reading the
 * message at run time rather than when created.
 */
package com.brilavex.service;

class EbankingBlockRefreshRunnable implements Runnable
{
    final EbankingBlock block;

    EbankingBlockRefreshRunnable(EbankingBlock ebankingBlock)
    {
        this.block = ebankingBlock;
    }

    public void run()
    {
        this.block.showMessageDialog(EbankingBlock.errorMessage);
    }
}
