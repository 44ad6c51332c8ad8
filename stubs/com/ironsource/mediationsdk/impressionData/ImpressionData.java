// Stand-in for ironSource's impression record (not served): the network, ad unit, revenue and precision of one impression.
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
    private final String adNetwork;
    private final String adUnit;
    private final Double revenue;
    private final String precision;

    public ImpressionData(String adNetwork, String adUnit, Double revenue, String precision) {
        this.adNetwork = adNetwork;
        this.adUnit = adUnit;
        this.revenue = revenue;
        this.precision = precision;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public Double getRevenue() {
        return revenue;
    }

    public String getPrecision() {
        return precision;
    }
}
