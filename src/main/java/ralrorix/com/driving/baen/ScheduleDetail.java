package ralrorix.com.driving.baen;

/**
 * Answer type of the schedule calls in ApiStores, which no screen makes.
 */
public class ScheduleDetail {
}
