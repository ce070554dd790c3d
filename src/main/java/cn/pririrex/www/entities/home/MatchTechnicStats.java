/*
 * Holds five technical stat items for a match. MatchLiveDetail names each present item and lists
 * them in the order kql, smcs, szcs, jqcs, fgcs, not in field order. Any field may be null, and a
 * null field is simply not shown.
 */
package cn.pririrex.www.entities.home;

public class MatchTechnicStats {

    private TechnicStatItem smcs;
    private TechnicStatItem szcs;
    private TechnicStatItem jqcs;
    private TechnicStatItem kql;
    private TechnicStatItem fgcs;

    public TechnicStatItem getSmcs() {
        return smcs;
    }

    public void setSmcs(TechnicStatItem smcs) {
        this.smcs = smcs;
    }

    public TechnicStatItem getSzcs() {
        return szcs;
    }

    public void setSzcs(TechnicStatItem szcs) {
        this.szcs = szcs;
    }

    public TechnicStatItem getJqcs() {
        return jqcs;
    }

    public void setJqcs(TechnicStatItem jqcs) {
        this.jqcs = jqcs;
    }

    public TechnicStatItem getKql() {
        return kql;
    }

    public void setKql(TechnicStatItem kql) {
        this.kql = kql;
    }

    public TechnicStatItem getFgcs() {
        return fgcs;
    }

    public void setFgcs(TechnicStatItem fgcs) {
        this.fgcs = fgcs;
    }
}
