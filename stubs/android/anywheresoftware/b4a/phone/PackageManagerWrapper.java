// Stand-in for the B4A PackageManager object: facts about installed packages.
package anywheresoftware.b4a.phone;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class PackageManagerWrapper {
    /** Throws NameNotFoundException when the package isn't installed. */
    public String GetVersionName(String packageName) throws PackageManager.NameNotFoundException {
        return BA.applicationContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
    }
}
