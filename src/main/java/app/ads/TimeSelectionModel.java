package app.ads;

/**
 * Which time input is selected: 10 (Calendar.HOUR) for the hour, 12 (Calendar.MINUTE) for the
 * minute.
 */
public class TimeSelectionModel {
    public int selectionType = 10;
}
