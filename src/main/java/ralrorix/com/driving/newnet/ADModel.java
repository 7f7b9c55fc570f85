package ralrorix.com.driving.newnet;

/**
 * The splash ad settings: the ad type (1 the ad SDK, 2 an image of ours), the image and its link.
 */
public class ADModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This value is also handed to the listener as indexType. litpic and linkurl are for type
         * 2, the own image.
         */
        private int type;
        private String litpic;
        private String linkurl;

        public int getType() {
            return type;
        }

        public String getLitpic() {
            return litpic;
        }

        public String getLinkurl() {
            return linkurl;
        }
    }
}
