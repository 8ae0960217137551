package com.brabeza.datatable;

/**
 * Reports a licence error.
 */
public class LicenseErrorHandler {
	/**
	 * Reports the error and returns false: no error makes a licence valid.
	 */
	public static boolean handle(int error) {
		String reason;
		switch (error) {
		case 1:
			reason = "no valid licence file was found";
			break;
		case 2:
			reason = "the licence is for another platform";
			break;
		case 3:
			reason = "the subscription has expired";
			break;
		case 4:
			reason = "the licence was not checked";
			break;
		case 7:
			reason = "the licence has expired";
			break;
		default:
			reason = "the licence is not valid";
			break;
		}
		Dialogs.showError("Licence error " + error + ": " + reason);
		return false;
	}
}
