// Stand-in for the cheshouye violation-query client: one province entry.
package com.cheshouye.api.client.json;

public class ProvinceInfoJson {
    private final int provinceId;
    private final String provinceName, provinceShortName;

    public ProvinceInfoJson(int provinceId, String provinceName, String provinceShortName) {
        this.provinceId = provinceId;
        this.provinceName = provinceName;
        this.provinceShortName = provinceShortName;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvinceShortName() {
        return provinceShortName;
    }
}
