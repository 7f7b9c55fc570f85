package ralrorix.com.driving.baen;

/**
 * The place picked for a vehicle: its province and city, and the plate's short name.
 */
public class CityInfoBen {

    /**
     * The province fields are kept but never read out. Only the city and short name have getters.
     */
    private int provinceId;
    private int cityId;
    private String provinceName;
    private String cityName;
    private String shortName;

    /**
     * cityId becomes a vehicle's addressId and the query's city_id. shortName is the plate prefix
     * shown before the plate tail.
     */
    public CityInfoBen(int provinceId, int cityId, String provinceName, String cityName, String shortName) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.shortName = shortName;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getShortName() {
        return shortName;
    }
}
