// Stand-in for the tracking SDK's tracker type (a marker: the app's RetentionTracker implements it).
package tracking;

public interface Tracker {
}
