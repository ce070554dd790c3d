package cn.pririrex.www.entities;

/**
 * The backends' addresses. All of them live under one base address, read from the system property
 * server.url (default http://127.0.0.1:8089), each under its own path prefix.
 */
public class ServerUrls {
    public static final String BASE = System.getProperty("server.url", "http://127.0.0.1:8089");
    public static final String DC = BASE + "/dc";
    public static final String COMMUNITY = BASE + "/community";
    public static final String COMMENT = BASE + "/comment";
    public static final String DF = BASE + "/df";
    public static final String SETTING = BASE + "/setting";
    public static final String AUTH = BASE + "/auth";
    public static final String LIVE = BASE + "/live";
    public static final String PUSH = BASE + "/push";
    public static final String PAY = BASE + "/pay";
    public static final String GROUNDER = BASE + "/grounder";
    public static final String ARS = BASE + "/ars";
    public static final String CMS = BASE + "/cms";
    public static final String DAREN = BASE + "/daren";
    public static final String WEB = BASE + "/web";
    /** Qiniu's form upload, as its zones name an upload host: host[:port]/path. */
    public static final String QINIU_UP = BASE.substring(BASE.indexOf("://") + 3) + "/qiniu";
}
