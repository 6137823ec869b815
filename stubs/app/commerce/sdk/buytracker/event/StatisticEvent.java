package app.commerce.sdk.buytracker.event;

/** Stand-in for the commerce SDK (buy tracker statistic event): a plain record. */
public class StatisticEvent {
    public String operateCode;
    public String statObject;
    public String entrance;
    public String tab;
    public int position;
}
