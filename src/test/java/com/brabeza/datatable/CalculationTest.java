/*
 * Checks Calculation's summaries and validation messages, and each PeriodType's length and count.
 */
package com.brabeza.datatable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import org.junit.jupiter.api.Test;

import com.brabeza.Account;
import com.brabeza.Amount;
import com.brabeza.PeriodType;

class CalculationTest {
	private static final Account ACCOUNT = new Account("test");

	private static Date date(int year, int month, int day) {
		// Midnight in the default zone, so a Date made here equals one made the same way for the
		// same day.
		return Date.from(LocalDate.of(year, month, day).atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	@Test
	void twoDatesGiveTheDaysAndWholePeriodsBetween() {
		Calculation calc = new Calculation();
		calc.setStartDate(date(2020, 1, 1));
		calc.setEndDate(date(2021, 7, 1));
		assertTrue(calc.validate(ACCOUNT).isEmpty());
		// 2020 is a leap year, so 2020-01-01 to 2021-07-01 is 366 + 181 = 547 days: one whole
		// year, or 18 whole months with a monthly rate.
		assertEquals("547 days, 1 whole annual periods", calc.getSummary());

		calc.setRate(new Amount(1, PeriodType.MONTHLY, ACCOUNT));
		assertEquals("547 days, 18 whole monthly periods", calc.getSummary());
	}

	@Test
	void aCountOfDaysGivesTheEndDate() {
		Calculation calc = new Calculation();
		calc.setValueDate(date(2020, 2, 25));
		calc.setPeriods(10);
		calc.setLabel("L");
		// 2020-02-25 plus 10 days is four days to 29 February, then six to 6 March. The expected
		// text uses the stored date format, so the test holds whatever format is set.
		String end = new SimpleDateFormat(LicenseInfo.getDateFormat().getValue()).format(date(2020, 3, 6));
		assertEquals("L: end date " + end, calc.getSummary());
	}

	@Test
	void validateRefusesAnEndBeforeTheStartAndACountThatIsNotPositive() {
		Calculation calc = new Calculation();
		calc.setStartDate(date(2021, 1, 1));
		calc.setEndDate(date(2020, 1, 1));
		assertTrue(calc.validate(ACCOUNT).contains("The end date is before the start date."));

		Calculation byAmount = new Calculation();
		byAmount.setStartDate(date(2021, 1, 1));
		byAmount.setAmount(new Amount(0, PeriodType.ANNUAL, ACCOUNT));
		assertTrue(byAmount.validate(ACCOUNT).contains("The count must be positive."));

		Calculation byDays = new Calculation();
		byDays.setStartDate(date(2021, 1, 1));
		byDays.setPeriods(-1);
		assertTrue(byDays.validate(ACCOUNT).contains("The count must be positive."));
	}

	@Test
	void eachPeriodTypeHasItsLength() {
		LocalDate start = LocalDate.of(2021, 1, 15);
		// The expected lengths by index 0 to 4 are 12, 6, 3 and 1 months, then 7 days, so this
		// also pins the order of getInstance.
		LocalDate[] ends = { start.plusMonths(12), start.plusMonths(6), start.plusMonths(3), start.plusMonths(1),
				start.plusDays(7) };
		for (int i = 0; i < ends.length; i++) {
			PeriodType type = PeriodType.getInstance(i);
			Date end = date(ends[i].getYear(), ends[i].getMonthValue(), ends[i].getDayOfMonth());
			Date from = date(2021, 1, 15);
			assertEquals(end, type.addTo(from, 1), type.name());
			// One more period past the one-period end lies two periods from the start. Monthly
			// from 15 January, the end is 15 February, one more is 15 March, and the count is 2.
			assertEquals(2, type.countBetween(from, type.addTo(end, 1.0)), type.name());
		}
	}
}
