/*
 * A JCE struct for the device fields of an account request: deviceId, deviceName, osVersion and
 * platform, as strings at tags 0 to 3. writeTo and readFrom use the same tag order, so a struct
 * written and read back keeps its values. display prints the same four fields.
 */
package huya.com.libcommon.http.udb.util;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The device an account request comes from.
 */
public class DeviceInfo extends JceStruct {
    public String deviceId = "";
    public String deviceName = "";
    public String osVersion = "";
    public String platform = "";

    public DeviceInfo() {
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        // Each string is written only when non-null, so a null field is left out of the output
        // instead of failing the write.
        if (deviceId != null) {
            _os.write(deviceId, 0);
        }
        if (deviceName != null) {
            _os.write(deviceName, 1);
        }
        if (osVersion != null) {
            _os.write(osVersion, 2);
        }
        if (platform != null) {
            _os.write(platform, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is read as optional (false), so a message that lacks a field still decodes.
        deviceId = _is.readString(0, false);
        deviceName = _is.readString(1, false);
        osVersion = _is.readString(2, false);
        platform = _is.readString(3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(deviceId, "deviceId");
        _ds.display(deviceName, "deviceName");
        _ds.display(osVersion, "osVersion");
        _ds.display(platform, "platform");
    }
}
