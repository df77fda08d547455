/*
 * Calls several query function classes directly on string arguments and checks their string
 * results and their errors.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FunctionsTest
{
	@Test
	void atan2GivesTheAngleAndRefusesBadArguments() throws Exception
	{
		Atan2Function f = new Atan2Function();
		// atan2 of 1 and 1 is a quarter of pi.
		assertEquals("0.7853981633974483", f.evaluate(new String[] { "1", "1" }));
		// A non-numeric argument fails with code ATN2, and a single argument is refused.
		assertEquals("ATN2", assertThrows(QueryException.class, () -> f.evaluate(new String[] { "x", "1" })).getCode());
		assertThrows(QueryException.class, () -> f.evaluate(new String[] { "1", "-1" }));
		assertThrows(QueryException.class, () -> f.evaluate(new String[] { "1" }));
	}

	@Test
	void concatenationJoinsItsArguments() throws Exception
	{
		ConcatenatingFunction f = new ConcatenatingFunction();
		assertEquals("abc", f.concatenate(new String[] { "a", "b", "c" }));
		// normalizeString joins the first value with the rest in order.
		assertEquals("abc", ((Function) f).normalizeString("a", new String[] { "b", "c" }));
	}

	@Test
	void nullableStringPassesTheValue() throws Exception
	{
		assertEquals("abc", new NullableStringFunction().normalizeString("abc", null));
		// A null value gives null even when an empty argument array is passed.
		assertNull(new NullableStringFunction().normalizeString(null, new String[0]));
	}

	@Test
	void numericSumAddsOneOrTheStep() throws Exception
	{
		// With no step the value grows by one; with a step the step is added, 1.5 + 2.25 = 3.75.
		assertEquals("6", new NumericSumFunction().calculate("5", null));
		assertEquals("3.75", new NumericSumFunction().calculate("1.5", new String[] { "2.25" }));
	}

	@Test
	void gs1CheckDigit() throws Exception
	{
		Gs1ChecksumFunction f = new Gs1ChecksumFunction();
		// By the GS1 rule the digits from the right are weighted 3, 1, 3 and so on. For
		// 629104150021 the weighted sum is 57, and (10 - 57 % 10) % 10 = 3.
		assertEquals("3", f.calculate("629104150021", null));
		// With gs1-128 the same weighting gives a sum of 89 for 400638133393, so the check digit
		// is 1.
		assertEquals("1", f.calculate("400638133393", new String[] { "gs1-128" }));
		QueryException e = assertThrows(QueryException.class, () -> f.calculate("123", new String[] { "EAN" }));
		assertEquals("Unknown checksum type: EAN.", e.getMessage());
	}

	@Test
	void modeGivesTheNthSmallestMostFrequentValue() throws Exception
	{
		ModeFunction f = new ModeFunction();
		String[] values = { "3", "1", "3", "2", "2" };
		// Both 3 and 2 occur twice; the default picks the smallest of these, 2, and an argument of
		// 2 picks the second smallest, 3. With no repeated value the result is empty.
		assertEquals("2", f.computeMode(values, null));
		assertEquals("3", f.computeMode(values, new String[] { "2" }));
		assertEquals("", f.computeMode(new String[] { "1", "2", "3" }, null));
	}
}
