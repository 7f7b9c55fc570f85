package ralrorix.com.driving.baen;

/**
 * Answer type of ApiStores.geth5, which no screen calls.
 */
public class Advertising {
}
