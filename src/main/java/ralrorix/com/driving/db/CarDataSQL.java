/*
 * A vehicle record that is Serializable, so it can travel in an Intent, and that maps column by
 * column onto DBUtils' car table. save inserts the row and keeps the generated id. delete removes
 * the row by that id, so it only removes anything for an instance that was saved or read from the
 * table.
 */
package ralrorix.com.driving.db;

import java.io.Serializable;

/**
 * One stored vehicle. The add entry at the end of the vehicle list is a CarDataSQL with isAdd set
 * and nothing stored.
 */
public class CarDataSQL implements Serializable {

    /**
     * Zero until save or DBUtils fills it in. SQLite autoincrement ids start at 1, so id 0 matches
     * no row.
     */
    long id;
    String chePaiDiQu;
    String chePaiWeiHao;
    String cheJia;
    String faDongJi;
    String address;
    int addressId;
    boolean isDefault;
    public boolean isAdd;

    public CarDataSQL() {
    }

    public CarDataSQL(String chePaiDiQu, String chePaiWeiHao, String cheJia, String faDongJi, String address, int addressId) {
        this.chePaiDiQu = chePaiDiQu;
        this.chePaiWeiHao = chePaiWeiHao;
        this.cheJia = cheJia;
        this.faDongJi = faDongJi;
        this.address = address;
        this.addressId = addressId;
    }

    public String getChePaiDiQu() {
        return chePaiDiQu;
    }

    public String getChePaiWeiHao() {
        return chePaiWeiHao;
    }

    public String getCheJia() {
        return cheJia;
    }

    public String getFaDongJi() {
        return faDongJi;
    }

    public String getAddress() {
        return address;
    }

    public int getAddressId() {
        return addressId;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void save() {
        id = DBUtils.insert(this);
    }

    public void delete() {
        DBUtils.delete(id);
    }
}
