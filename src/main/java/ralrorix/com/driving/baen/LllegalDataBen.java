/*
 * Holds the parsed violation query answer: a status that NetworkRequestUtils maps to success or to
 * an error code, the record count, two totals, and one HistorysBean per violation.
 */
package ralrorix.com.driving.baen;

import java.util.List;

/**
 * The answer of the violation query: its status, the records and their totals.
 */
public class LllegalDataBen {

    /**
     * Read by NetworkRequestUtils: 2001 means records follow, 2000 means none, and 5008 means the
     * vehicle info was rejected. Any other value ends up as error 500.
     */
    private int status;
    private int count;
    private int total_score;
    private int total_money;
    private List<HistorysBean> historys;

    public int getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }

    public int getTotal_score() {
        return total_score;
    }

    public int getTotal_money() {
        return total_money;
    }

    public List<HistorysBean> getHistorys() {
        return historys;
    }

    /**
     * One violation: the date, city and area where it occurred, its description, the two amounts
     * fen and money, and its status as text.
     */
    public static class HistorysBean {
        private String occur_date;
        private String city_name;
        private String occur_area;
        private String info;
        private int fen;
        private int money;
        private String status;

        public String getOccur_date() {
            return occur_date;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getOccur_area() {
            return occur_area;
        }

        public String getInfo() {
            return info;
        }

        public int getFen() {
            return fen;
        }

        public int getMoney() {
            return money;
        }

        public String getStatus() {
            return status;
        }
    }
}
