/*
 * Maps short error codes to fixed user-facing messages in a static map filled once when the class
 * loads.
 */
package shared.app;

import java.util.HashMap;
import java.util.Map;

public class ErrorCodes {

	/**
	 * The map is public and mutable. Every key is a three-character string, and get returns null
	 * for a code not listed.
	 */
	public static Map<String, String> errorMessages;

	static {
		errorMessages = new HashMap<String, String>();
		// The 00x series runs from 001 to 009 and then continues with letters from 00A to 00M.
		errorMessages.put("001", "Error in Login Process");
		errorMessages.put("002", "Error in Password Change Process");
		errorMessages.put("003", "Error in Contract Display Process");
		errorMessages.put("004", "Error in Reach CashLayout Process");
		errorMessages.put("005", "Error in Reach ChequeLayout Process");
		errorMessages.put("006", "Error in Reach Collection Main Process");
		errorMessages.put("007", "Error in Reach Contract Display Home");
		errorMessages.put("008", "Error in Reach Questinary Process");
		errorMessages.put("009", "Error in DBExplore Process");
		errorMessages.put("00A", "Error in ReachBluetoothPrinter Process");
		errorMessages.put("00B", "Error in ReachContractRequest Process");
		errorMessages.put("00C", "Error in ReachLimitRequest Process");
		errorMessages.put("00D", "Error in ReachMain Process");
		errorMessages.put("00E", "Error in Sync Process");
		// 00F and 00I map to the same text, so callers cannot tell those two apart by message.
		errorMessages.put("00F", "Error in Reach Deposit Process");
		errorMessages.put("00G", "Error in Reach Deposit Cash Layout Process");
		errorMessages.put("00H", "Error in Reach Deposit Home Process");
		errorMessages.put("00I", "Error in Reach Deposit Process");
		errorMessages
				.put("00J", "Error in Reach Deposit List Branch Process");
		errorMessages.put("00K", "Error in Reach Reach Pay Home Process");
		errorMessages.put("00L",
				"Error in Reach Reach Pay List Collection Process");
		errorMessages.put("00M", "Error in Reach Reach Pay Verify Process");
		// P01 and D01 start separate prefixes outside the 00x series.
		errorMessages.put("P01", "Error in Connecting Bluethooth Printer");
		errorMessages.put("D01", "Error in Displaying Contract Information");
	}
}
