/*
 * When run, passes the current static EbankingBlock.errorMessage to showMessageDialog, the same as
 * EbankingBlockRefreshRunnable.
 */
package com.brilavex.service;

class EbankingBlockReloadRunnable implements Runnable
{
    final EbankingBlock block;

    EbankingBlockReloadRunnable(EbankingBlock ebankingBlock)
    {
        this.block = ebankingBlock;
    }

    public void run()
    {
        this.block.showMessageDialog(EbankingBlock.errorMessage);
    }
}
