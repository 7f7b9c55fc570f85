package ralrorix.com.driving.baen;

/**
 * The newest version of the app that the server offers.
 */
public class UpDataApkBen {

    /**
     * An update is offered only if this versionCode is above the installed one. versionName is
     * only displayed.
     */
    private int versionCode;
    private String versionName;
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }
}
