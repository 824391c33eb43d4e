/*
 * Holds which columns the city picker shows; the show type starts as PRO_CITY_DIS and changes only
 * through setShowType, since the builder passes nothing in.
 */
package com.mivemex.base.view.whell.cityjd;

/**
 * 城市选择器的配置：显示到市(PRO_CITY)还是到区县(PRO_CITY_DIS)
 */
public class JDCityConfig {

    public enum ShowType {
        PRO_CITY, PRO_CITY_DIS
    }

    private ShowType showType = ShowType.PRO_CITY_DIS;

    private JDCityConfig(Builder builder) {
    }

    public ShowType getShowType() {
        return showType;
    }

    public void setShowType(ShowType showType) {
        this.showType = showType;
    }

    public static class Builder {
        public JDCityConfig build() {
            return new JDCityConfig(this);
        }
    }
}
