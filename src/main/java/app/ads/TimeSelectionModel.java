package app.ads;

import java.util.Calendar;

/**
 * Which time input is selected: 10 (Calendar.HOUR) for the hour, 12 (Calendar.MINUTE) for the
 * minute.
 */
public class TimeSelectionModel {
    public int selectionType = Calendar.HOUR;
}
