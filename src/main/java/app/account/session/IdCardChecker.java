/*
 * Validates a 15- or 18-character identity number and returns a message string saying whether it
 * is accepted or which check failed. checkIdCard does the work: it builds a 17-character body,
 * tests its shape with matchesIdBodyPattern, tests the embedded birth date with
 * matchesBirthDatePattern and a calendar comparison, and looks up the first two characters in the
 * table from getRegionCodes. It then computes a check character from a weighted sum modulo 11. All
 * members are static, and nothing is shared between calls.
 */
package app.account.session;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdCardChecker {
	/** The message checkIdCard gives for an accepted number. */
	public static final String ACCEPTED = Base64DecryptUtils.decrypt(new byte[]{}, 242);

	/**
	 * Compiles the pattern again on every call, and succeeds only if the whole string matches,
	 * because matches() anchors both ends. checkIdCard passes it the year, month and day joined by
	 * two separator strings.
	 */
	public static boolean matchesBirthDatePattern(String str) {
		Pattern pattern = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 212));
		Matcher matcher = pattern.matcher(str);
		if (matcher.matches()) {
			return true;
		}
		return false;
	}

	/**
	 * Builds a new table on every call and gives it to the caller. checkIdCard only tests whether
	 * a two-character key has a non-null value, so the values themselves are never read there.
	 */
	public static Hashtable<String, String> getRegionCodes() {
		Hashtable<String, String> areaCode = new Hashtable<String, String>();
		areaCode.put(HexDecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 221));
		areaCode.put(HexDecryptUtils.decrypt(new byte[]{}, 179), HexDecryptUtils.decrypt(new byte[]{}, 125));
		areaCode.put(Base64DecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 65));
		areaCode.put(HexDecryptUtils.decrypt(new byte[]{}, 130), Base64DecryptUtils.decrypt(new byte[]{}, 238));
		areaCode.put(HexDecryptUtils.decrypt(new byte[]{}, 177), Base64DecryptUtils.decrypt(new byte[]{}, 132));
		areaCode.put(Base64DecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 187));
		areaCode.put(HexDecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 248));
		areaCode.put(Base64DecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 123));
		areaCode.put(Base64DecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 46));
		areaCode.put(Base64DecryptUtils.decrypt(new byte[]{}, 210), HexDecryptUtils.decrypt(new byte[]{}, 149));
		areaCode.put(HexDecryptUtils.decrypt(new byte[]{}, 73), HexDecryptUtils.decrypt(new byte[]{}, 46));
		areaCode.put(Base64DecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 159));
		areaCode.put(Base64DecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 33));
		areaCode.put(Base64DecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 228));
		areaCode.put(HexDecryptUtils.decrypt(new byte[]{}, 232), Base64DecryptUtils.decrypt(new byte[]{}, 69));
		areaCode.put(HexDecryptUtils.decrypt(new byte[]{}, 113), HexDecryptUtils.decrypt(new byte[]{}, 25));
		areaCode.put(Base64DecryptUtils.decrypt(new byte[]{}, 103), HexDecryptUtils.decrypt(new byte[]{}, 28));
		areaCode.put(HexDecryptUtils.decrypt(new byte[]{}, 22), HexDecryptUtils.decrypt(new byte[]{}, 71));
		areaCode.put(HexDecryptUtils.decrypt(new byte[]{}, 111), Base64DecryptUtils.decrypt(new byte[]{}, 235));
		areaCode.put(HexDecryptUtils.decrypt(new byte[]{}, 143), HexDecryptUtils.decrypt(new byte[]{}, 171));
		areaCode.put(HexDecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 81));
		areaCode.put(HexDecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 204));
		areaCode.put(Base64DecryptUtils.decrypt(new byte[]{}, 130), HexDecryptUtils.decrypt(new byte[]{}, 238));
		areaCode.put(HexDecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 128));
		areaCode.put(Base64DecryptUtils.decrypt(new byte[]{}, 206), HexDecryptUtils.decrypt(new byte[]{}, 101));
		areaCode.put(Base64DecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 12));
		areaCode.put(HexDecryptUtils.decrypt(new byte[]{}, 46), Base64DecryptUtils.decrypt(new byte[]{}, 159));
		areaCode.put(HexDecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 171));
		areaCode.put(HexDecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 208));
		areaCode.put(HexDecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 51));
		areaCode.put(HexDecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 141));
		areaCode.put(HexDecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 23));
		areaCode.put(Base64DecryptUtils.decrypt(new byte[]{}, 52), HexDecryptUtils.decrypt(new byte[]{}, 200));
		areaCode.put(Base64DecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 105));
		areaCode.put(Base64DecryptUtils.decrypt(new byte[]{}, 132), HexDecryptUtils.decrypt(new byte[]{}, 124));
		return areaCode;
	}

	/**
	 * Runs the checks in a fixed order and returns the message of the first one that fails. An
	 * input that passes every check returns the same decrypt call as ACCEPTED.
	 */
	public static String checkIdCard(String idNo) {
		String[] ValidateCode = {
		       HexDecryptUtils.decrypt(new byte[]{}, 134),
		       Base64DecryptUtils.decrypt(new byte[]{}, 107),
		       HexDecryptUtils.decrypt(new byte[]{}, 43),
		       Base64DecryptUtils.decrypt(new byte[]{}, 33),
		       Base64DecryptUtils.decrypt(new byte[]{}, 244),
		       HexDecryptUtils.decrypt(new byte[]{}, 69),
		       HexDecryptUtils.decrypt(new byte[]{}, 12),
		       Base64DecryptUtils.decrypt(new byte[]{}, 169),
		       Base64DecryptUtils.decrypt(new byte[]{}, 158),
		       Base64DecryptUtils.decrypt(new byte[]{}, 74),
		       HexDecryptUtils.decrypt(new byte[]{}, 166)
		};
		String[] Wi = {
				Base64DecryptUtils.decrypt(new byte[]{}, 68),
				Base64DecryptUtils.decrypt(new byte[]{}, 249),
				HexDecryptUtils.decrypt(new byte[]{}, 178),
				HexDecryptUtils.decrypt(new byte[]{}, 117),
				HexDecryptUtils.decrypt(new byte[]{}, 22),
				HexDecryptUtils.decrypt(new byte[]{}, 237),
				Base64DecryptUtils.decrypt(new byte[]{}, 121),
				HexDecryptUtils.decrypt(new byte[]{}, 2),
				Base64DecryptUtils.decrypt(new byte[]{}, 223),
				HexDecryptUtils.decrypt(new byte[]{}, 14),
				Base64DecryptUtils.decrypt(new byte[]{}, 163),
				Base64DecryptUtils.decrypt(new byte[]{}, 80),
				Base64DecryptUtils.decrypt(new byte[]{}, 130),
				HexDecryptUtils.decrypt(new byte[]{}, 160),
				HexDecryptUtils.decrypt(new byte[]{}, 244),
				Base64DecryptUtils.decrypt(new byte[]{}, 223),
				HexDecryptUtils.decrypt(new byte[]{}, 103)};
		// Holds the first 17 characters of the number under test, and later the same characters
		// with the computed check character appended.
		String Ai = "";
		try {
			// A null idNo throws here and is caught below. That case returns the same message as a
			// wrong length.
			if ((idNo.length() != 15) && (idNo.length() != 18)){
				return Base64DecryptUtils.decrypt(new byte[]{}, 121);
			}
			if (idNo.length() == 18){
				Ai = idNo.substring(0, 17);
			}else if (idNo.length() == 15){
				// For a 15-character input, a fixed string is spliced in after the first six
				// characters, ahead of the remaining nine.
				Ai = idNo.substring(0, 6) + Base64DecryptUtils.decrypt(new byte[]{}, 199) + idNo.substring(6, 15);
			}
			if (!matchesIdBodyPattern(Ai)){
				return Base64DecryptUtils.decrypt(new byte[]{}, 39);
			}
			// Characters 6 to 9 are the year, 10 to 11 the month and 12 to 13 the day. For
			// example, body 12345619900102345 gives year 1990, month 01 and day 02.
			String strYear = Ai.substring(6, 10);
			String strMonth = Ai.substring(10, 12);
			String strDay = Ai.substring(12, 14);
			if (!matchesBirthDatePattern(strYear + Base64DecryptUtils.decrypt(new byte[]{}, 240) + strMonth + Base64DecryptUtils.decrypt(new byte[]{}, 73) + strDay))
				return HexDecryptUtils.decrypt(new byte[]{}, 171);

			GregorianCalendar gc = new GregorianCalendar();
			// If the joined date does not fit this format, parse throws, and the catch block
			// returns the generic failure message.
			SimpleDateFormat s = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 158));

			// Rejects a birth year more than 150 years before the current year, and any birth date
			// later than the current moment.
			if ((gc.get(Calendar.YEAR) - Integer.parseInt(strYear)) > 150|| (gc.getTime().getTime() - s.parse(strYear + HexDecryptUtils.decrypt(new byte[]{}, 151) +strMonth + Base64DecryptUtils.decrypt(new byte[]{}, 39) + strDay).getTime()) < 0){
				return Base64DecryptUtils.decrypt(new byte[]{}, 69);
			}
			// Only month values 1 to 12 pass.
			if ((Integer.parseInt(strMonth)) > 12 || (Integer.parseInt(strMonth)) == 0){
				return Base64DecryptUtils.decrypt(new byte[]{}, 237);
			}
			// Only day values 1 to 31 pass, whatever the month.
			if ((Integer.parseInt(strDay)) > 31 || (Integer.parseInt(strDay)) == 0){
				return HexDecryptUtils.decrypt(new byte[]{}, 249);
			}
			// Keys on the first two characters of the body, so the region test runs only after the
			// date checks have passed.
			if (getRegionCodes().get(Ai.substring(0, 2)) == null){
				return HexDecryptUtils.decrypt(new byte[]{}, 88);
			}
			// weighted sum of the first 17 digits selects the check character
			int TotalmulAiWi = 0;
			for (int i = 0; i < 17; i++) {
				TotalmulAiWi = TotalmulAiWi
						+ Integer.parseInt(String.valueOf(Ai.charAt(i)))
						* Integer.parseInt(Wi[i]);
			}
			// The remainder is 0 to 10 when the sum is non-negative, which matches the 11 entries
			// of ValidateCode. For example, a sum of 189 gives 189 % 11 = 2, so ValidateCode[2] is
			// appended.
			int modValue = TotalmulAiWi % 11;
			String strVerifyCode = ValidateCode[modValue];
			Ai = Ai + strVerifyCode;

			// Only 18-character input is compared with its computed form, using case-sensitive
			// equals. A 15-character input is never compared, so it is accepted once the earlier
			// checks pass.
			if (idNo.length() == 18){
				if (!(Ai.equals(idNo)) )
					return HexDecryptUtils.decrypt(new byte[]{}, 250);
			}
		}catch (Exception e) {
			// Catches parse failures, non-digit characters reaching Integer.parseInt, and null
			// input. All of them return the same message as a wrong length.
			e.printStackTrace();
			return Base64DecryptUtils.decrypt(new byte[]{}, 121);
		}
		return Base64DecryptUtils.decrypt(new byte[]{}, 242);
	}

	/**
	 * Checks the 17-character body before any substring or parseInt call relies on its layout. It
	 * compiles the pattern on every call, and matches() requires the whole body to fit.
	 */
	public static boolean matchesIdBodyPattern(String str) {
		Pattern pattern = Pattern.compile(HexDecryptUtils.decrypt(new byte[]{}, 113));
		Matcher matcher = pattern.matcher(str);
		if (matcher.matches()) {
			return true;
		}
		return false;
	}
}
