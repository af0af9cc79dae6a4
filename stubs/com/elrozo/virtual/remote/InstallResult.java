// Stand-in for the sandbox engine's InstallResult: the outcome of one install.
package com.elrozo.virtual.remote;

public class InstallResult {
    public boolean isSuccess;
    public boolean isUpdate;
    public String packageName;
    // The virtual user (0 or 1) of the clone the install made or updated.
    public int userId;
    public String error;
}
