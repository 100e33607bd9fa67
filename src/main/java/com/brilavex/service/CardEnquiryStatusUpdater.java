/*
 * Fills the card enquiry screen from values already stored on the CardEnquiry: the ATM and POS
 * limits as amounts, and five enable flags as Yes/- label pairs. It reads fields of the task's
 * CardEnquiry and writes to static CardEnquiry labels, so it must run after those fields are set,
 * and on the thread that may touch the views, since it calls setText.
 */
package com.brilavex.service;

import java.math.BigDecimal;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Locale;

class CardEnquiryStatusUpdater implements Runnable {
    final CardEnquiry.CardLimitTask task;

    CardEnquiryStatusUpdater(CardEnquiry.CardLimitTask cardLimitTask) {
        this.task = cardLimitTask;
    }

    @Override
    public void run() {
        // A null or empty limit shows 0.00. Otherwise the limit is formatted in the en-IN currency
        // style and the currency symbol in front of it, "Rs." or the rupee sign, is dropped. A
        // non-numeric limit makes new BigDecimal throw NumberFormatException.
        Format currencyInstance = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
        if (!(this.task.cardEnquiry.atmLimit == null || this.task.cardEnquiry.atmLimit.equalsIgnoreCase(""))) {
            // With the en-IN locale the grouping is Indian style, so a limit of "1234567.5" is
            // formatted with a leading currency symbol as 12,34,567.50, and stripping the leading
            // non-digits leaves "12,34,567.50".
            CardEnquiry.atmLimitLabel.setText(currencyInstance.format(new BigDecimal(this.task.cardEnquiry.atmLimit)).replaceFirst("^\\D+", ""));
        } else {
            CardEnquiry.atmLimitLabel.setText("0.00");
        }
        // A separate formatter is made for the POS limit; it gives the same output style as the
        // ATM one.
        currencyInstance = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
        if (!(this.task.cardEnquiry.posLimit == null || this.task.cardEnquiry.posLimit.equalsIgnoreCase(""))) {
            CardEnquiry.posLimitLabel.setText(currencyInstance.format(new BigDecimal(this.task.cardEnquiry.posLimit)).replaceFirst("^\\D+", ""));
        } else {
            CardEnquiry.posLimitLabel.setText("0.00");
        }
        // Each of the first five characters is a Y/N flag.
        this.task.cardEnquiry.cardNumber = this.task.cardEnquiry.ecommerceLimit.substring(0, 1);
        this.task.cardEnquiry.cardExipry = this.task.cardEnquiry.ecommerceLimit.substring(1, 2);
        this.task.cardEnquiry.domesticUsage = this.task.cardEnquiry.ecommerceLimit.substring(2, 3);
        this.task.cardEnquiry.internationalUsage = this.task.cardEnquiry.ecommerceLimit.substring(3, 4);
        this.task.cardEnquiry.responseMessage = this.task.cardEnquiry.ecommerceLimit.substring(4, 5);
        // For each flag, "Y" in either case puts "Yes" in the Yes label and "-" in the Count
        // label, and any other character swaps them; so "YNYYN" shows domestic Yes, international
        // Count, ATM Yes, POS Yes and e-commerce Count.
        if (this.task.cardEnquiry.cardNumber.equalsIgnoreCase("Y")) {
            CardEnquiry.domesticCountLabel.setText("-");
            CardEnquiry.domesticYesLabel.setText("Yes");
        } else {
            CardEnquiry.domesticCountLabel.setText("Yes");
            CardEnquiry.domesticYesLabel.setText("-");
        }
        if (this.task.cardEnquiry.cardExipry.equalsIgnoreCase("Y")) {
            CardEnquiry.internationalCountLabel.setText("-");
            CardEnquiry.internationalYesLabel.setText("Yes");
        } else {
            CardEnquiry.internationalCountLabel.setText("Yes");
            CardEnquiry.internationalYesLabel.setText("-");
        }
        if (this.task.cardEnquiry.domesticUsage.equalsIgnoreCase("Y")) {
            CardEnquiry.atmCountLabel.setText("-");
            CardEnquiry.atmYesLabel.setText("Yes");
        } else {
            CardEnquiry.atmCountLabel.setText("Yes");
            CardEnquiry.atmYesLabel.setText("-");
        }
        if (this.task.cardEnquiry.internationalUsage.equalsIgnoreCase("Y")) {
            CardEnquiry.posCountLabel.setText("-");
            CardEnquiry.posYesLabel.setText("Yes");
        } else {
            CardEnquiry.posCountLabel.setText("Yes");
            CardEnquiry.posYesLabel.setText("-");
        }
        if (this.task.cardEnquiry.responseMessage.equalsIgnoreCase("Y")) {
            CardEnquiry.ecommerceCountLabel.setText("-");
            CardEnquiry.ecommerceYesLabel.setText("Yes");
        } else {
            CardEnquiry.ecommerceCountLabel.setText("Yes");
            CardEnquiry.ecommerceYesLabel.setText("-");
        }
    }
}
