package cn.pririrex.www.entities.discovery;

import java.util.List;

/**
 * One lottery kind's part of the experts page: its experts (master) and their forecasts (list).
 */
public class DiscoveryExpertSection {
    private List<DiscoveryItem> master;
    private List<DarenForecastListItemInfo> list;

    public List<DiscoveryItem> getMaster() {
        return master;
    }

    public List<DarenForecastListItemInfo> getList() {
        return list;
    }
}
