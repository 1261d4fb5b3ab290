/*
 * Mutable bean for one region row: six strings are set together in the constructor, each has a
 * getter and setter, and toString lists every field for logging. There is no no-argument
 * constructor, so each instance is built with all six values, any of which may be null.
 */
package huya.com.libdatabase.bean;

/**
 * <p>
 * region表,外插表
 *
 */

public class Region {
    private String regionCode;//地域号
    private String firstLan;//区域名称
    private String secondLan;//二级地域名称
    private String thirdLan;//三级地域名称
    private String bdRegionName;//百度地图区域名称
    private String mobileCode;

    /**
     * Values are stored as given, with no checks.
     */
    public Region(String regionCode, String firstLan, String secondLan, String thirdLan, String bdRegionName, String mobileCode) {
        this.regionCode = regionCode;
        this.firstLan = firstLan;
        this.secondLan = secondLan;
        this.thirdLan = thirdLan;
        this.bdRegionName = bdRegionName;
        this.mobileCode = mobileCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getFirstLan() {
        return firstLan;
    }

    public void setFirstLan(String firstLan) {
        this.firstLan = firstLan;
    }

    public String getSecondLan() {
        return secondLan;
    }

    public void setSecondLan(String secondLan) {
        this.secondLan = secondLan;
    }

    public String getThirdLan() {
        return thirdLan;
    }

    public void setThirdLan(String thirdLan) {
        this.thirdLan = thirdLan;
    }

    public String getBdRegionName() {
        return bdRegionName;
    }

    public void setBdRegionName(String bdRegionName) {
        this.bdRegionName = bdRegionName;
    }

    public String getMobileCode() {
        return mobileCode;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    /**
     * A null field prints as 'null' inside the quotes. Equality stays Object identity, so two
     * regions holding the same values are still distinct objects.
     */
    @Override
    public String toString() {
        return "Region{" +
                "regionCode='" + regionCode + '\'' +
                ", firstLan='" + firstLan + '\'' +
                ", secondLan='" + secondLan + '\'' +
                ", thirdLan='" + thirdLan + '\'' +
                ", bdRegionName='" + bdRegionName + '\'' +
                ", mobileCode='" + mobileCode + '\'' +
                '}';
    }
}
