package cn.pririrex.www.manager;

import cn.pririrex.www.entities.WebConfig;

/**
 * Keeps the web pages' domain configuration the server sent at start.
 */
public class WebConfigManager {
    private static final WebConfigManager instance = new WebConfigManager();
    private WebConfig webConfig;

    public static WebConfigManager getInstance() {
        return instance;
    }

    public void setWebConfig(WebConfig webConfig) {
        this.webConfig = webConfig;
    }
}
