/*
 * Plain mutable holder for an app update check result: a download prefix, an id, an int check
 * value, the current version, an update flag and update text. Each field sits behind a getter and
 * setter with no checks.
 */
package cn.pririrex.www.entities;

public class AppUpdateInfo{
    private String downloadPrefix;
    private String _id;
    private int check;
    /**
     * Kept as an int, so versions compare as numbers; it reads 0 until set.
     */
    private int currentVersion;
    private boolean update;
    private String updateInfo;

    public String getDownloadPrefix(){
        return downloadPrefix;
    }

    public void setDownloadPrefix(String downloadPrefix){
        this.downloadPrefix=downloadPrefix;
    }

    public String get_id(){
        return _id;
    }

    public void set_id(String _id){
        this._id=_id;
    }

    public int getCheck(){
        return check;
    }

    public void setCheck(int check){
        this.check=check;
    }

    public int getCurrentVersion(){
        return currentVersion;
    }

    public void setCurrentVersion(int currentVersion){
        this.currentVersion=currentVersion;
    }

    /**
     * Reads false until setUpdate is called.
     */
    public boolean isUpdate(){
        return update;
    }

    public void setUpdate(boolean update){
        this.update=update;
    }

    public String getUpdateInfo(){
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo){
        this.updateInfo=updateInfo;
    }
}
