/*
 * Runnable that writes the owner's defaultLimit into the shared CardLimits.defaultLimitText,
 * formatted as en-IN currency with the symbol stripped, or "0.00" when the limit is null or empty.
 */
package com.brilavex.service;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

class CardLimitAmountUpdater implements Runnable{

	final CardLimits.LimitFetchTask cardLimits;
	
	CardLimitAmountUpdater(CardLimits.LimitFetchTask layoutContainer)
	{
		this.cardLimits = layoutContainer;
	}
	
	@Override
	public void run() {
		BigDecimal amount;
		NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance( new Locale("en", "in") );
		
		if((cardLimits.owner.defaultLimit==null) || (cardLimits.owner.defaultLimit.equalsIgnoreCase("")))
		{
			CardLimits.defaultLimitText.setText("0.00");
		}
		else
		{	
			// BigDecimal needs a plain numeric string such as "25000.50"; a value like "25,000"
			// throws NumberFormatException, which nothing here catches.
			amount = new BigDecimal(cardLimits.owner.defaultLimit);
			// The leading non-digits, the currency symbol whatever its length, are dropped.
			CardLimits.defaultLimitText.setText(currencyFormatter.format(amount).replaceFirst("^\\D+", ""));
		}
	}
	
}
