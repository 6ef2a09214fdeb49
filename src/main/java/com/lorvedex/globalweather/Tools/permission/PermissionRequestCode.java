/*
 * Integer request codes per permission group, with ALL at 1000 and individual groups numbered from
 * 1001.
 */
package com.lorvedex.globalweather.Tools.permission;

public interface PermissionRequestCode {

    int CAMERA = 1001;
    int CONTACTS = 1002;
    int LOCATION = 1003;
    int MICROPHONE = 1004;
    int PHONE = 1005;
    int STORAGE = 1006;
    int ALL = 1000;
}
