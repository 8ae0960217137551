package com.brabeza.datatable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import com.brabeza.Account;
import com.brabeza.Amount;
import com.brabeza.PeriodType;

/**
 * A solver question: a start date and either a second date, a count of
 * periods or a count of days. The summary gives the end date, or the days
 * and whole periods between the two dates.
 */
public class Calculation {
	private String label = "";
	private Date startDate = null;
	private Date endDate = null;
	private Amount amount = null;
	private Integer days = null;

	/**
	 * The account is checked by validate, which the solver hands it to.
	 */
	public void setAccount(Account account) {
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setStartDate(Date date) {
		startDate = date;
	}

	public void setValueDate(Date date) {
		startDate = date;
	}

	public void setEndDate(Date date) {
		endDate = date;
	}

	public void setMaturityDate(Date date) {
		endDate = date;
	}

	public void setAmount(Amount amount) {
		this.amount = amount;
	}

	public void setTarget(Amount amount) {
		this.amount = amount;
	}

	public void setRate(Amount amount) {
		this.amount = amount;
	}

	/**
	 * @param days Count of days after the start date
	 */
	public void setPeriods(int days) {
		this.days = Integer.valueOf(days);
	}

	/**
	 * Lists what is wrong; empty when the question can be solved.
	 */
	public ArrayList<String> validate(Account account) {
		ArrayList<String> errors = new ArrayList<String>();
		if (account == null)
			errors.add("No account is set.");
		if (startDate == null)
			errors.add("No start date is set.");
		else if (endDate != null && endDate.before(startDate))
			errors.add("The end date is before the start date.");
		if ((amount != null && amount.getValue() <= 0) || (days != null && days.intValue() <= 0))
			errors.add("The count must be positive.");
		if (endDate == null && amount == null && days == null)
			errors.add("Nothing to solve for.");
		return errors;
	}

	public String getSummary() {
		String text;
		if (endDate != null) {
			PeriodType type = amount == null ? PeriodType.ANNUAL : amount.getType();
			text = Math.round((endDate.getTime() - startDate.getTime()) / 86400000.0) + " days, "
					+ type.countBetween(startDate, endDate) + " whole " + type.name().toLowerCase() + " periods";
		} else {
			Calendar end = Calendar.getInstance();
			end.setTime(startDate);
			if (amount == null)
				end.add(Calendar.DATE, days.intValue());
			else
				end.setTime(amount.getType().addTo(startDate, amount.getValue()));
			text = "end date " + DateFormats.formatWithLocalPattern(end.getTime());
		}
		return label.length() > 0 ? label + ": " + text : text;
	}
}
