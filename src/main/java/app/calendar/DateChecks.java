/*
 * Answers yes-or-no questions about date strings compared with the present moment or with other
 * date strings, and also formats the date a number of days from now. Every check runs text through
 * DateUtils' parser into Calendar or Date values in the default time zone, then compares instants,
 * calendar fields or counts of days, months, quarters or years. An empty field value gives false
 * before any parsing. Text that will not parse ends the call with the ParseException, rethrown
 * unchecked through sneakyThrow. isAfterNow, isDateInRange, isInCurrentMonth and isToday all
 * overwrite the shared static calendar, and isAfterNow also overwrites the shared now, so each
 * call leaves those fields holding its own values.
 */
package app.calendar;

import common.util.DateUtils;

import kotlin.jvm.internal.Intrinsics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DateChecks {
    /**
     * Shared across calls, with no reset between them. isAfterNow, isDateInRange, isInCurrentMonth
     * and isToday each load a parsed date into it with setTime, so after any of them it holds the
     * last date parsed.
     */
    public static final Calendar calendar = Calendar.getInstance();
    /**
     * Set to the present by isAfterNow at each call, which then compares against this instant, so
     * a long-running process never compares against the time the class loaded.
     */
    public static final Date now = new Date();

    /**
     * Returns the date days calendar days from now as text in the pattern of
     * DateUtils.getSimpleDateFormatWithZ. A value of zero gives the present moment.
     */
    public static final String formatDateAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        // Adding to the day of month rolls over into following months and years, and a
        // negative count goes back. The result keeps the current time of day in the default time
        // zone.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        // The formatter comes from DateUtils, so the output pattern is decided there and not in
        // this class.
        SimpleDateFormat dateFormat = DateUtils.getSimpleDateFormatWithZ("");
        Intrinsics.checkExpressionValueIsNotNull(calendar, "calendar");
        String formattedDate = dateFormat.format(calendar.getTime());
        Intrinsics.checkExpressionValueIsNotNull(formattedDate, "getSimpleDateFormatWithZ().format(calendar.time)");
        return formattedDate;
    }

    public static final boolean isAfterNow(String serverDate) {
        // A null argument ends in an exception: the Kotlin check throws first, and throw null
        // would raise a NullPointerException if it did not. The same guard opens every public
        // method that takes a String or Calendar.
        if (serverDate == null) {
            Intrinsics.checkNotNullParameter(serverDate, "serverDate");
            throw null;
        }
        try {
            boolean hasValue;
            // The four-letter text "null" counts as no value and gives false without parsing.
            if (!Intrinsics.areEqual(serverDate, "null")) {
                // The length test and the two flags below reduce to one question, whether the text
                // is non-empty. An empty string skips parsing and returns false.
                int length = serverDate.length();
                boolean notEmpty;
                if (length > 0) {
                    notEmpty = true;
                } else {
                    notEmpty = false;
                }

                if (notEmpty) {
                    hasValue = true;
                } else {
                    hasValue = false;
                }

                if (hasValue) {
                    // The parsed date passes through the shared calendar and straight back out, so
                    // the parsed instant is compared with the present instant.
                    Date date = DateUtils.getSimpleDateFormat().parse(serverDate);
                    Intrinsics.checkExpressionValueIsNotNull(date, "getSimpleDateFormat().parse(serverDate)");
                    calendar.setTime(date);
                    Date endDate = calendar.getTime();
                    now.setTime(System.currentTimeMillis());
                    // The comparison is strict, so a parsed instant equal to the present
                    // millisecond gives false.
                    return endDate.after(now);
                }
            }

            return false;
        } catch (ParseException e) {
            // The ParseException leaves unchecked, so callers see it without a throws clause.
            // Every parsing method here handles failure the same way.
            throw sneakyThrow(e);
        }
    }

    /**
     * True when the parsed instant lies before the current instant, not before the start of today.
     * A time earlier today therefore also gives true.
     */
    public static final boolean isBeforeToday(String fieldValue) {
        if (fieldValue == null) {
            Intrinsics.checkNotNullParameter(fieldValue, "fieldValue");
            throw null;
        }
        try {
            boolean result;
            boolean hasValue;
            int length = fieldValue.length();
            boolean notEmpty;
            if (length > 0) {
                notEmpty = true;
            } else {
                notEmpty = false;
            }

            if (notEmpty) {
                hasValue = true;
            } else {
                hasValue = false;
            }

            if (hasValue) {
                Date dateToCheck = DateUtils.getSimpleDateFormat().parse(fieldValue);
                Intrinsics.checkExpressionValueIsNotNull(dateToCheck, "getSimpleDateFormat().parse(fieldValue)");
                Calendar today = Calendar.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(today, "today");
                // For example, at 15:00 a field value of 09:00 on the same day gives true, and one
                // of 18:00 gives false.
                result = dateToCheck.before(today.getTime());
            } else {
                result = false;
            }

            return result;
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * True only when fieldValue falls on a calendar day strictly between the start and end days.
     * Only fieldValue is tested for emptiness. An empty or unreadable start or end text reaches
     * the parser and ends in an exception.
     */
    public static final boolean isDateInRange(String serverStartDate, String serverEndDate, String fieldValue) {
        if (serverStartDate == null) {
            Intrinsics.checkNotNullParameter(serverStartDate, "serverStartDate");
            throw null;
        }
        if (serverEndDate == null) {
            Intrinsics.checkNotNullParameter(serverEndDate, "serverEndDate");
            throw null;
        }
        if (fieldValue == null) {
            Intrinsics.checkNotNullParameter(fieldValue, "fieldValue");
            throw null;
        }
        try {
            boolean result;
            boolean hasValue;
            int length = fieldValue.length();
            boolean notEmpty;
            if (length > 0) {
                notEmpty = true;
            } else {
                notEmpty = false;
            }

            if (notEmpty) {
                hasValue = true;
            } else {
                hasValue = false;
            }

            if (hasValue) {
                Date startDate = DateUtils.getSimpleDateFormat().parse(serverStartDate);
                // The start date goes into the shared static calendar. The end and middle dates
                // get fresh Calendar instances.
                calendar.setTime(startDate);
                Calendar calendarEnd = Calendar.getInstance();
                Date endDate = DateUtils.getSimpleDateFormat().parse(serverEndDate);
                Intrinsics.checkExpressionValueIsNotNull(calendarEnd, "calendarEnd");
                calendarEnd.setTime(endDate);
                Calendar calendarMid = Calendar.getInstance();
                Date parsedDate = DateUtils.getSimpleDateFormat().parse(fieldValue);
                Intrinsics.checkExpressionValueIsNotNull(calendarMid, "calendarMid");
                calendarMid.setTime(parsedDate);
                // Four tests run in order: field after start, field on a different day than start,
                // field before end, end on a different day than field. With start Monday 09:00 and
                // end Friday 09:00, a field of Monday 18:00 fails the second test, Wednesday
                // passes all four, and Friday 08:00 fails the fourth.
                result = calendarMid.after(calendar);
                if (result) {
                    result = isDifferentDay(calendarMid, calendar);
                    if (result) {
                        result = calendarMid.before(calendarEnd);
                        if (result) {
                            result = isDifferentDay(calendarEnd, calendarMid);
                            if (result) {
                                return true;
                            }
                        }
                    }
                }

                result = false;
            } else {
                result = false;
            }

            return result;
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns true when the first calendar's year is greater than the second's, or when the month
     * or day-of-month differ. Callers pass the later calendar first after they have already
     * checked the order of the instants.
     */
    public static final boolean isDifferentDay(Calendar calendarEnd, Calendar calendarStart) {
        if (calendarEnd == null) {
            Intrinsics.checkNotNullParameter(calendarEnd, "calendarEnd");
            throw null;
        }
        if (calendarStart == null) {
            Intrinsics.checkNotNullParameter(calendarStart, "calendarStart");
            throw null;
        }
        // A later year counts only in this direction. With end in January of one year and start in
        // December of the year before, the months also differ, so the result is still true.
        boolean isDifferentYear = calendarEnd.get(Calendar.YEAR) > calendarStart.get(Calendar.YEAR);
        boolean isDifferentMonth = calendarEnd.get(Calendar.MONTH) != calendarStart.get(Calendar.MONTH);
        boolean isDifferentDay = calendarEnd.get(Calendar.DAY_OF_MONTH) != calendarStart.get(Calendar.DAY_OF_MONTH);
        return isDifferentYear || isDifferentMonth || isDifferentDay;
    }

    /**
     * fieldValue is the end and serverDate the start. The result is true only when the end is
     * later and falls on a different calendar day from the start.
     */
    public static final boolean isEndAfterStart(String serverDate, String fieldValue) {
        if (serverDate == null) {
            Intrinsics.checkNotNullParameter(serverDate, "serverDate");
            throw null;
        }
        if (fieldValue == null) {
            Intrinsics.checkNotNullParameter(fieldValue, "fieldValue");
            throw null;
        }
        try {
            boolean result;
            boolean hasValue;
            // serverDate equal to the text "null" gives false, and so does an empty fieldValue. An
            // empty serverDate with a non-empty fieldValue reaches the parser.
            if (!Intrinsics.areEqual(serverDate, "null")) {
                int length = fieldValue.length();
                boolean notEmpty;
                if (length > 0) {
                    notEmpty = true;
                } else {
                    notEmpty = false;
                }

                if (notEmpty) {
                    hasValue = true;
                } else {
                    hasValue = false;
                }

                if (hasValue) {
                    Calendar calendarEnd = Calendar.getInstance();
                    Date endDate = DateUtils.getSimpleDateFormat().parse(fieldValue);
                    Intrinsics.checkExpressionValueIsNotNull(endDate, "getSimpleDateFormat().parse(fieldValue)");
                    Intrinsics.checkExpressionValueIsNotNull(calendarEnd, "calendarEnd");
                    calendarEnd.setTime(endDate);
                    Calendar calendarStart = Calendar.getInstance();
                    Date startDate = DateUtils.getSimpleDateFormat().parse(serverDate);
                    Intrinsics.checkExpressionValueIsNotNull(startDate, "getSimpleDateFormat().parse(serverDate)");
                    Intrinsics.checkExpressionValueIsNotNull(calendarStart, "calendarStart");
                    calendarStart.setTime(startDate);
                    // With a start of Monday 09:00, an end of Monday 17:00 passes the instant test
                    // but fails isDifferentDay and gives false. An end of Tuesday 08:00 gives
                    // true.
                    result = calendarEnd.after(calendarStart);
                    if (result) {
                        result = isDifferentDay(calendarEnd, calendarStart);
                        if (result) {
                            return true;
                        }
                    }

                    return false;
                }
            }

            return false;
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Mirror of isEndAfterStart. It is true when the end, fieldValue, is earlier than the start,
     * serverDate, and on a different calendar day.
     */
    public static final boolean isEndBeforeStart(String serverDate, String fieldValue) {
        if (serverDate == null) {
            Intrinsics.checkNotNullParameter(serverDate, "serverDate");
            throw null;
        }
        if (fieldValue == null) {
            Intrinsics.checkNotNullParameter(fieldValue, "fieldValue");
            throw null;
        }
        try {
            boolean result;
            boolean hasValue;
            if (!Intrinsics.areEqual(serverDate, "null")) {
                // The end calendar is created before the emptiness check. It is used only when
                // fieldValue has a value.
                Calendar calendarEnd = Calendar.getInstance();
                int length = fieldValue.length();
                boolean notEmpty;
                if (length > 0) {
                    notEmpty = true;
                } else {
                    notEmpty = false;
                }

                if (notEmpty) {
                    hasValue = true;
                } else {
                    hasValue = false;
                }

                if (hasValue) {
                    Intrinsics.checkExpressionValueIsNotNull(calendarEnd, "calendarEnd");
                    Date endDate = DateUtils.getSimpleDateFormat().parse(fieldValue);
                    calendarEnd.setTime(endDate);
                    Calendar calendarStart = Calendar.getInstance();
                    Intrinsics.checkExpressionValueIsNotNull(calendarStart, "calendarStart");
                    Date startDate = DateUtils.getSimpleDateFormat().parse(serverDate);
                    calendarStart.setTime(startDate);
                    result = calendarEnd.before(calendarStart);
                    if (result) {
                        // The arguments are swapped here so that the later calendar, the start, is
                        // passed first, as isDifferentDay expects.
                        result = isDifferentDay(calendarStart, calendarEnd);
                        if (result) {
                            return true;
                        }
                    }

                    return false;
                }
            }

            return false;
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * True when the parsed date has the same year and month as the present moment in the default
     * time zone.
     */
    public static final boolean isInCurrentMonth(String fieldValue) {
        if (fieldValue == null) {
            Intrinsics.checkNotNullParameter(fieldValue, "fieldValue");
            throw null;
        }
        try {
            boolean result;
            boolean hasValue;
            int length = fieldValue.length();
            boolean notEmpty;
            if (length > 0) {
                notEmpty = true;
            } else {
                notEmpty = false;
            }

            if (notEmpty) {
                hasValue = true;
            } else {
                hasValue = false;
            }

            if (hasValue) {
                Date date = DateUtils.getSimpleDateFormat().parse(fieldValue);
                Intrinsics.checkExpressionValueIsNotNull(date, "getSimpleDateFormat().parse(fieldValue)");
                calendar.setTime(date);
                int fieldYear = calendar.get(Calendar.YEAR);
                Calendar currentDate = Calendar.getInstance();
                // Setting the hour to zero keeps the current day, so the year and month read below
                // are unchanged by it.
                currentDate.set(Calendar.HOUR_OF_DAY, 0);
                int currentYear = currentDate.get(Calendar.YEAR);
                if (fieldYear == currentYear) {
                    result = currentDate.get(Calendar.MONTH) == calendar.get(Calendar.MONTH);
                } else {
                    result = false;
                }
            } else {
                result = false;
            }

            return result;
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * True when the parsed date falls in the same year and quarter as the present moment. For
     * example, a current month of May and a field in June both map to quarter 2.
     */
    public static final boolean isInCurrentQuarter(String fieldValue) {
        if (fieldValue == null) {
            Intrinsics.checkNotNullParameter(fieldValue, "fieldValue");
            throw null;
        }
        try {
            boolean result;
            boolean hasValue;
            int length = fieldValue.length();
            boolean notEmpty;
            if (length > 0) {
                notEmpty = true;
            } else {
                notEmpty = false;
            }

            if (notEmpty) {
                hasValue = true;
            } else {
                hasValue = false;
            }

            if (hasValue) {
                Calendar currentDate = Calendar.getInstance();
                // Calendar.MONTH counts from 0 for January, and getQuarterOfMonth expects 1 to 12,
                // hence the added 1.
                int currentMonth = currentDate.get(Calendar.MONTH) + 1;
                int currentYear = currentDate.get(Calendar.YEAR);
                int currentQuarter = getQuarterOfMonth(currentMonth);
                Calendar dateToCompare = Calendar.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(dateToCompare, "cal");
                Date parsedDate = DateUtils.getSimpleDateFormat().parse(fieldValue);
                dateToCompare.setTime(parsedDate);
                int compareMonth = dateToCompare.get(Calendar.MONTH) + 1;
                int compareYear = dateToCompare.get(Calendar.YEAR);
                int compareQuarter = getQuarterOfMonth(compareMonth);
                if (currentYear == compareYear) {
                    result = currentQuarter == compareQuarter;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }

            return result;
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * True when the parsed date's year equals the current year. Month, day and time play no part.
     */
    public static final boolean isInCurrentYear(String fieldValue) {
        if (fieldValue == null) {
            Intrinsics.checkNotNullParameter(fieldValue, "fieldValue");
            throw null;
        }
        try {
            boolean result;
            boolean hasValue;
            int length = fieldValue.length();
            boolean notEmpty;
            if (length > 0) {
                notEmpty = true;
            } else {
                notEmpty = false;
            }

            if (notEmpty) {
                hasValue = true;
            } else {
                hasValue = false;
            }

            if (hasValue) {
                Calendar currentDate = Calendar.getInstance();
                // Setting the hour keeps the current day, so the year read from currentDate is the
                // present year.
                currentDate.set(Calendar.HOUR_OF_DAY, 0);
                Calendar dateToCheck = Calendar.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(dateToCheck, "cal");
                Date parsedDate = DateUtils.getSimpleDateFormat().parse(fieldValue);
                dateToCheck.setTime(parsedDate);
                int currentYear = currentDate.get(Calendar.YEAR);
                int checkYear = dateToCheck.get(Calendar.YEAR);
                result = currentYear == checkYear;
            } else {
                result = false;
            }

            return result;
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Formats both texts through DateUtils.formatInTimeZone with the default zone's ID and
     * compares the two results as strings. There is no try block here, so any exception from
     * formatInTimeZone passes to the caller as it is.
     */
    public static final boolean isSameDateInDefaultZone(String serverDate, String fieldValue) {
        if (serverDate == null) {
            Intrinsics.checkNotNullParameter(serverDate, "serverDate");
            throw null;
        }
        if (fieldValue == null) {
            Intrinsics.checkNotNullParameter(fieldValue, "fieldValue");
            throw null;
        }
        boolean result;
        boolean hasValue;
        // serverDate equal to the text "null" or an empty fieldValue gives false without
        // formatting.
        if (!Intrinsics.areEqual(serverDate, "null")) {
            int length = fieldValue.length();
            boolean notEmpty;
            if (length > 0) {
                notEmpty = true;
            } else {
                notEmpty = false;
            }

            if (notEmpty) {
                hasValue = true;
            } else {
                hasValue = false;
            }

            if (hasValue) {
                TimeZone defaultTimeZone = TimeZone.getDefault();
                Intrinsics.checkExpressionValueIsNotNull(defaultTimeZone, "TimeZone.getDefault()");
                String formattedServerDate = DateUtils.formatInTimeZone(serverDate, defaultTimeZone.getID());
                TimeZone fieldValueTimeZone = TimeZone.getDefault();
                Intrinsics.checkExpressionValueIsNotNull(fieldValueTimeZone, "TimeZone.getDefault()");
                String formattedFieldValue = DateUtils.formatInTimeZone(fieldValue, fieldValueTimeZone.getID());
                // Strings are compared with equals. Both sides use the same zone ID, so the result
                // depends only on what formatInTimeZone produces from the two inputs.
                result = Intrinsics.areEqual(formattedFieldValue, formattedServerDate);
                return result;
            }
        }

        result = false;
        return result;
    }

    /**
     * True when the parsed date has the current year, month and day of year in the default time
     * zone. The time of day does not matter.
     */
    public static final boolean isToday(String fieldValue) {
        if (fieldValue == null) {
            Intrinsics.checkNotNullParameter(fieldValue, "fieldValue");
            throw null;
        }
        try {
            boolean hasValue;
            int length = fieldValue.length();
            boolean notEmpty;
            if (length > 0) {
                notEmpty = true;
            } else {
                notEmpty = false;
            }

            if (notEmpty) {
                hasValue = true;
            } else {
                hasValue = false;
            }

            if (hasValue) {
                Date date = DateUtils.getSimpleDateFormat().parse(fieldValue);
                Intrinsics.checkExpressionValueIsNotNull(date, "getSimpleDateFormat().parse(fieldValue)");
                // The parsed date is loaded into the shared static calendar before its fields are
                // compared with a fresh Calendar for the present.
                calendar.setTime(date);
                Calendar today = Calendar.getInstance();
                if (today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                        && today.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                        && today.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
                    return true;
                }
            }

            return false;
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * True when the parsed instant lies between 1 and days whole 24-hour periods after the present
     * instant.
     */
    public static final boolean isWithinDaysAhead(int days, String fieldValue) {
        boolean result;
        boolean hasValue;
        if (fieldValue == null) {
            Intrinsics.checkNotNullParameter(fieldValue, "fieldValue");
            throw null;
        }
        try {
            int length = fieldValue.length();
            boolean notEmpty;
            if (length > 0) {
                notEmpty = true;
            } else {
                notEmpty = false;
            }

            if (notEmpty) {
                hasValue = true;
            } else {
                hasValue = false;
            }

            if (hasValue) {
                Calendar currentDate = Calendar.getInstance();
                Calendar cal = Calendar.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(cal, "cal");
                Date parsedDate = DateUtils.getSimpleDateFormat().parse(fieldValue);
                cal.setTime(parsedDate);
                long dateMillis = cal.getTimeInMillis();
                Intrinsics.checkExpressionValueIsNotNull(currentDate, "calendar");
                long millisPerDay = 86400000L;
                // The difference is in milliseconds and is divided by the length of a day, and
                // integer division truncates toward zero. For example, 36 hours ahead gives
                // 129600000 / 86400000 = 1, 20 hours ahead gives 0, and 12 hours in the past also
                // gives 0.
                long daysDiff = (dateMillis - currentDate.getTimeInMillis()) / millisPerDay;
                // A difference below 1 gives false, so dates less than a full day ahead never
                // count, whatever days is. A days value of 0 or less also always gives false.
                if (1L <= daysDiff) {
                    long maxDays = days;
                    if (maxDays >= daysDiff) {
                        return true;
                    }
                }

                result = false;
            } else {
                result = false;
            }

            return result;
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * True when the parsed instant lies in the window that starts days calendar days before now
     * and ends just before the present instant.
     */
    public static final boolean isWithinLastDays(int days, String fieldValue) {
        if (fieldValue == null) {
            Intrinsics.checkNotNullParameter(fieldValue, "fieldValue");
            throw null;
        }
        try {
            boolean result;
            boolean hasValue;
            int length = fieldValue.length();
            boolean notEmpty;
            if (length > 0) {
                notEmpty = true;
            } else {
                notEmpty = false;
            }

            if (notEmpty) {
                hasValue = true;
            } else {
                hasValue = false;
            }

            if (hasValue) {
                Calendar present = Calendar.getInstance();
                // This local calendar shadows the static field, so this method leaves the shared
                // calendar untouched.
                Calendar calendar = Calendar.getInstance();
                // The window starts days calendar days before now,
                // at the current time of day.
                calendar.add(Calendar.DAY_OF_MONTH, -days);
                Calendar cal = Calendar.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(cal, "cal");
                Date parsedDate = DateUtils.getSimpleDateFormat().parse(fieldValue);
                cal.setTime(parsedDate);
                Date compareDate = cal.getTime();
                Intrinsics.checkExpressionValueIsNotNull(calendar, "calendar");
                Date startDate = calendar.getTime();
                // The window start is inclusive and the present is exclusive. With days = 7 and
                // now Monday 10:00, a value of the previous Monday 10:00 counts, but one equal to
                // the present instant does not.
                int datePosition = compareDate.compareTo(startDate);
                if (datePosition >= 0) {
                    Date checkDate = cal.getTime();
                    Intrinsics.checkExpressionValueIsNotNull(present, "present");
                    datePosition = checkDate.compareTo(present.getTime());
                    if (datePosition < 0) {
                        return true;
                    }
                }

                result = false;
            } else {
                result = false;
            }

            return result;
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Counts calendar months from the current month to the field's month, ignoring days. The
     * result is true when that count lies from 1 to months.
     */
    public static final boolean isWithinMonthsAhead(int months, String fieldValue) {
        if (fieldValue == null) {
            Intrinsics.checkNotNullParameter(fieldValue, "fieldValue");
            throw null;
        }
        try {
            boolean hasValue;
            int length = fieldValue.length();
            boolean notEmpty;
            if (length > 0) {
                notEmpty = true;
            } else {
                notEmpty = false;
            }

            if (notEmpty) {
                hasValue = true;
            } else {
                hasValue = false;
            }

            if (hasValue) {
                Calendar current = Calendar.getInstance();
                int currentYear = current.get(Calendar.YEAR);
                Calendar cal = Calendar.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(cal, "cal");
                Date fieldDate = DateUtils.getSimpleDateFormat().parse(fieldValue);
                cal.setTime(fieldDate);
                int yearsDiff = cal.get(Calendar.YEAR) - currentYear;
                int monthsDiff = cal.get(Calendar.MONTH) - current.get(Calendar.MONTH);
                // With the current month March, index 2, and a field in January of the next year,
                // index 0, the count is 1 * 12 + (0 - 2) = 10, which passes when months is at
                // least 10. Any date in the current month counts 0 and gives false.
                int totalMonths = yearsDiff * 12 + monthsDiff;
                if (1 <= totalMonths && months >= totalMonths) {
                    return true;
                }
            }

            return false;
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Counts calendar months back from the current month to the field's month, ignoring days. The
     * result is true when that count lies from 1 to months.
     */
    public static final boolean isWithinMonthsBefore(int months, String fieldValue) {
        if (fieldValue == null) {
            Intrinsics.checkNotNullParameter(fieldValue, "fieldValue");
            throw null;
        }
        try {
            boolean hasValue;
            int length = fieldValue.length();
            boolean notEmpty;
            if (length > 0) {
                notEmpty = true;
            } else {
                notEmpty = false;
            }

            if (notEmpty) {
                hasValue = true;
            } else {
                hasValue = false;
            }

            if (hasValue) {
                Calendar currentDate = Calendar.getInstance();
                Calendar compareDate = Calendar.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(compareDate, "cal");
                Date parsedDate = DateUtils.getSimpleDateFormat().parse(fieldValue);
                compareDate.setTime(parsedDate);
                int yearDiff = currentDate.get(Calendar.YEAR) - compareDate.get(Calendar.YEAR);
                // With the current month February, index 1, and a field in November of the
                // previous year, index 10, the count is 1 * 12 + 1 - 10 = 3. Future months give a
                // count below 1 and return false.
                int monthDiff = yearDiff * 12;
                monthDiff += currentDate.get(Calendar.MONTH);
                monthDiff -= compareDate.get(Calendar.MONTH);
                if (1 <= monthDiff && months >= monthDiff) {
                    return true;
                }
            }

            return false;
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Counts quarters forward from the current quarter to the field's quarter. The result is true
     * when that count lies from 1 to quarters.
     */
    public static final boolean isWithinQuartersAhead(int quarters, String fieldValue) {
        boolean hasValue;
        if (fieldValue == null) {
            Intrinsics.checkNotNullParameter(fieldValue, "fieldValue");
            throw null;
        }
        try {
            int length = fieldValue.length();
            boolean notEmpty;
            if (length > 0) {
                notEmpty = true;
            } else {
                notEmpty = false;
            }

            if (notEmpty) {
                hasValue = true;
            } else {
                hasValue = false;
            }

            if (hasValue) {
                Calendar currentDate = Calendar.getInstance();
                int currentMonth = currentDate.get(Calendar.MONTH) + 1;
                int currentYear = currentDate.get(Calendar.YEAR);
                int currentQuarter = getQuarterOfMonth(currentMonth);
                Calendar cal = Calendar.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(cal, "cal");
                Date parsedDate = DateUtils.getSimpleDateFormat().parse(fieldValue);
                cal.setTime(parsedDate);
                int fieldMonth = cal.get(Calendar.MONTH) + 1;
                int yearsDiff = cal.get(Calendar.YEAR) - currentYear;
                int fieldQuarter = getQuarterOfMonth(fieldMonth);
                int quarterDiff = fieldQuarter - currentQuarter;
                // With the current quarter 4 and a field in quarter 1 of the next year, the count
                // is 1 * 4 + (1 - 4) = 1. A date in the current quarter counts 0 and gives false.
                int totalQuarters = yearsDiff * 4 + quarterDiff;
                if (1 <= totalQuarters && quarters >= totalQuarters) {
                    return true;
                }
            }

            return false;
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Counts quarters back from the current quarter to the field's quarter. The result is true
     * when that count lies from 1 to quarters.
     */
    public static final boolean isWithinQuartersBefore(int quarters, String fieldValue) {
        if (fieldValue == null) {
            Intrinsics.checkNotNullParameter(fieldValue, "fieldValue");
            throw null;
        }
        try {
            boolean result;
            boolean hasValue;
            int length = fieldValue.length();
            boolean notEmpty;
            if (length > 0) {
                notEmpty = true;
            } else {
                notEmpty = false;
            }

            if (notEmpty) {
                hasValue = true;
            } else {
                hasValue = false;
            }

            if (hasValue) {
                Calendar currentDate = Calendar.getInstance();
                int currentMonth = currentDate.get(Calendar.MONTH) + 1;
                int currentYear = currentDate.get(Calendar.YEAR);
                int currentQuarter = getQuarterOfMonth(currentMonth);
                Calendar dateToCheck = Calendar.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(dateToCheck, "cal");
                Date parsedDate = DateUtils.getSimpleDateFormat().parse(fieldValue);
                dateToCheck.setTime(parsedDate);
                int checkMonth = dateToCheck.get(Calendar.MONTH) + 1;
                int checkYear = dateToCheck.get(Calendar.YEAR);
                int checkQuarter = getQuarterOfMonth(checkMonth);
                // The current quarter and any later year are ruled out here. Every other case goes
                // to the counting branch.
                if (currentYear == checkYear && currentQuarter == checkQuarter
                        || currentYear < checkYear) {
                    result = false;
                } else {
                    // Counts back in quarters. With the field in quarter 3 of the previous year
                    // and the current quarter 1: 1 * 4 + 1 - 3 = 2, which passes when quarters is
                    // at least 2.
                    // A later quarter of the current year counts below 1 and gives false.
                    int yearDiff = currentYear - checkYear;
                    int totalQuartersDiff = yearDiff * 4;
                    totalQuartersDiff += currentQuarter;
                    totalQuartersDiff -= checkQuarter;
                    result = 1 <= totalQuartersDiff && totalQuartersDiff <= quarters;
                }
            } else {
                result = false;
            }

            return result;
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Compares years only. The result is true when the field's year is from 1 to years ahead of
     * the current year.
     */
    public static final boolean isWithinYearsAhead(int years, String fieldValue) {
        if (fieldValue == null) {
            Intrinsics.checkNotNullParameter(fieldValue, "fieldValue");
            throw null;
        }
        try {
            boolean hasValue;
            int length = fieldValue.length();
            boolean notEmpty;
            if (length > 0) {
                notEmpty = true;
            } else {
                notEmpty = false;
            }

            if (notEmpty) {
                hasValue = true;
            } else {
                hasValue = false;
            }

            if (hasValue) {
                Calendar currentDate = Calendar.getInstance();
                Calendar compareDate = Calendar.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(compareDate, "cal");
                Date parsedDate = DateUtils.getSimpleDateFormat().parse(fieldValue);
                compareDate.setTime(parsedDate);
                // For example, a field in January of the next year gives 1 even when it is only
                // days away. A field in the current year gives 0 and returns false.
                int yearsValue = compareDate.get(Calendar.YEAR) - currentDate.get(Calendar.YEAR);
                if (1 <= yearsValue && years >= yearsValue) {
                    return true;
                }
            }

            return false;
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Compares years only. The result is true when the field's year is from 1 to years behind the
     * current year.
     */
    public static final boolean isWithinYearsBefore(int years, String fieldValue) {
        if (fieldValue == null) {
            Intrinsics.checkNotNullParameter(fieldValue, "fieldValue");
            throw null;
        }
        try {
            boolean hasValue;
            int length = fieldValue.length();
            boolean notEmpty;
            if (length > 0) {
                notEmpty = true;
            } else {
                notEmpty = false;
            }

            if (notEmpty) {
                hasValue = true;
            } else {
                hasValue = false;
            }

            if (hasValue) {
                Calendar currentDate = Calendar.getInstance();
                Calendar checkDate = Calendar.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(checkDate, "cal");
                Date parsedDate = DateUtils.getSimpleDateFormat().parse(fieldValue);
                checkDate.setTime(parsedDate);
                // For example, a field in December of the previous year gives 1 even when it is
                // only days ago. Any future year gives a negative count and returns false.
                int yearsDiff = currentDate.get(Calendar.YEAR) - checkDate.get(Calendar.YEAR);
                if (1 <= yearsDiff && years >= yearsDiff) {
                    return true;
                }
            }

            return false;
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
    }

    // Quarter (1-4) of a 1-based month, or 0 when the month is out of range.
    public static final int getQuarterOfMonth(int month) {
        // The nested tests each rule out one range and fall through to the next. For example,
        // month 5 fails the first range and sets 2, month 11 keeps the initial 4, and 0 or 13
        // fails all four ranges and sets 0.
        int quarter = 4;
        if (1 > month || 3 < month) {
            if (4 > month || 6 < month) {
                if (7 > month || 9 < month) {
                    if (10 > month || 12 < month) {
                        quarter = 0;
                    }
                } else {
                    quarter = 3;
                }
            } else {
                quarter = 2;
            }
        } else {
            quarter = 1;
        }
        return quarter;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler demands no throws
        // clause. The cast is not checked at run time, so the original checked exception is thrown
        // unchanged. The declared return value is never produced; callers write throw before the
        // call only so the compiler sees the branch end.
        throw (T) thrown;
    }
}
